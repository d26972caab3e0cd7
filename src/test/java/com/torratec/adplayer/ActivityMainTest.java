/*
 * Checks the launcher: its five menu rows and the screen each one starts, that an option saved on
 * one screen comes back when ActivityMain builds a fresh SQZConfig, and that a boot leads to the
 * slideshow only when auto start is enabled.
 */
package com.torratec.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActivityMainTest extends AppTestBase {
	@Test
	public void menuShowsFiveRowsAndEachTapStartsItsScreen() {
		ActivityMain main = startMain();
		String[] strTitles = main.getResources().getStringArray(R.array.activity_main_item_title);
		String[] strDetails = main.getResources().getStringArray(R.array.activity_main_item_details);
		// Expected screens in row order, matching ARRAY_MENU_ACTIVITIES; a change to that array's
		// order must be made here too.
		Class<?>[] screens = {ActivityPlaying.class, ActivityOptionsGeneral.class, ActivityOptionsPlaying.class,
				ActivityOptionsRemoteUpdate.class, ActivityStatistics.class};
		ListView listView = (ListView) main.findViewById(R.id.listViewMain);
		assertEquals(5, listView.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			// Each row view is built fresh from the adapter, so its title, details and logo come
			// from the resource arrays at index i.
			View row = listView.getAdapter().getView(i, null, listView);
			assertEquals(strTitles[i], ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
			assertEquals(strDetails[i], details(main, i));
			ImageView logo = (ImageView) row.findViewById(R.id.imageViewLogo);
			assertEquals(View.VISIBLE, logo.getVisibility());
			assertNotNull(logo.getBackground());
			clickRow(main, i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void optionSavedOnAScreenIsReloadedWhenTheAppStartsAgain() {
		ActivityOptionsGeneral general = open(1, ActivityOptionsGeneral.class).get();
		SQZConfig first = general.mSQZConfig;
		clickRow(general, 0);
		// Item 0 of the auto-start dialog is "enabled", which the dialog saves at once.
		shadowOf(latestDialog()).clickOnItem(0);

		ActivityMain main = startMain();
		// The new launch makes a new SQZConfig, so ENABLED can only come from what the dialog
		// saved.
		assertNotSame(first, main.mSQZAppGlobalVars.getConfig());
		assertEquals("ENABLED", main.mSQZAppGlobalVars.getConfig().getOption(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT));
	}

	@Test
	public void bootStartsMainWhichPlaysOnlyWhenAutoStartIsEnabled() {
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(boot);
		// Exactly one receiver must answer the boot broadcast.
		assertEquals(1, receivers.size());
		for (String strAutoStart : new String[] {"DISABLED", "ENABLED"}) {
			SQZConfig config = startMain().mSQZConfig;
			config.setOption(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT, strAutoStart);
			// Saved before the boot so the ActivityMain started afterwards loads it from storage.
			config.saveConfigData();

			receivers.get(0).onReceive(app, boot);
			Intent start = shadowOf(app).getNextStartedActivity();
			assertEquals(ActivityMain.class.getName(), start.getComponent().getClassName());
			assertTrue(start.getBooleanExtra(SQZCommon.KEY_FLAG_BOOT_COMPLETE, false));
			// The receiver must add FLAG_ACTIVITY_NEW_TASK, since it starts an activity from
			// outside any task.
			assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

			// Running ActivityMain with the receiver's intent shows whether it went on to start
			// the slideshow; with DISABLED nothing starts and the next started activity is null.
			Intent next = shadowOf(Robolectric.buildActivity(ActivityMain.class, start).setup().get()).getNextStartedActivity();
			if (strAutoStart.equals("ENABLED")) {
				assertEquals(ActivityPlaying.class.getName(), next.getComponent().getClassName());
			} else {
				assertNull(next);
			}
		}
	}
}
