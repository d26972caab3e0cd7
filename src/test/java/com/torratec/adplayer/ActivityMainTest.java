package com.torratec.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ActivityMainTest extends AppTestBase {
	@Test
	public void menuShowsFiveRowsAndEachTapStartsItsScreen() {
		ActivityMain main = startMain();
		String[] strTitles = main.getResources().getStringArray(R.array.activity_main_item_title);
		String[] strDetails = main.getResources().getStringArray(R.array.activity_main_item_details);
		Class<?>[] screens = {ActivityPlaying.class, ActivityOptionsGeneral.class, ActivityOptionsPlaying.class,
				ActivityOptionsRemoteUpdate.class, ActivityStatistics.class};
		ListView listView = (ListView) main.findViewById(R.id.listViewMain);
		assertEquals(5, listView.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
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
		shadowOf(latestDialog()).clickOnItem(0);

		ActivityMain main = startMain();
		assertNotSame(first, main.mSQZAppGlobalVars.getConfig());
		assertEquals("ENABLED", main.mSQZAppGlobalVars.getConfig().getOption(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT));
	}
}
