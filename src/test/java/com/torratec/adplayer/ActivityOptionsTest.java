/*
 * Drives each settings screen through its row dialogs and checks every value twice, in a freshly
 * loaded SQZConfig and in the row's details text; the port test also checks the refusal toast, and
 * the statistics test the picture count.
 */
package com.torratec.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screens, each opened from the main menu; what they store is read back from the preferences. */
public class ActivityOptionsTest extends AppTestBase {
	static String stored(String strKey) {
		// A new SQZConfig loaded from the preferences shows what was saved, not what the screen's
		// config holds in memory.
		SQZConfig config = new SQZConfig(RuntimeEnvironment.getApplication());
		config.loadConfigData();
		return config.getOption(strKey);
	}

	/** The value is in the preferences and the row shows it. */
	static void assertStoredAndShown(String strValue, String strKey, String strShown, Activity activity, int iRow) {
		assertEquals(strValue, stored(strKey));
		assertEquals(strShown, details(activity, iRow));
	}

	@Test
	public void playingOptionsChoiceAndTextDialogsStoreTheirValue() {
		ActivityOptionsPlaying activity = open(2, ActivityOptionsPlaying.class).get();
		clickRow(activity, 1);
		// Picking the original-size item must store "2" while the row shows the no-scale text.
		shadowOf(latestDialog()).clickOnItem(SQZCommon.SCALE_METHOD_ORIGINAL_SIZE);
		assertStoredAndShown("2", SQZCommon.KEY_OPTION_PLAYING_SCALE_METHOD, activity.getString(R.string.common_scale_method_no_scale), activity, 1);

		// Typed text is stored as is: "25" becomes the switching interval.
		typeInRow(activity, 2, "25");
		assertStoredAndShown("25", SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL, "25", activity, 2);
	}

	@Test
	public void remoteUpdatePortOutsideItsRangeIsRefused() {
		ActivityOptionsRemoteUpdate activity = open(3, ActivityOptionsRemoteUpdate.class).get();
		String strError = activity.getString(R.string.activity_options_remote_update_error_tcp_port_range);
		// A port above 65535 and an empty entry are both refused with the range toast, leaving the
		// stored and shown port at 2121.
		for (String strPort : new String[] {"70000", ""}) {
			// Cleared each round so the toast check sees only this entry's toast.
			ShadowToast.reset();
			typeInRow(activity, 3, strPort);
			assertEquals(strError, ShadowToast.getTextOfLatestToast());
			assertStoredAndShown("2121", SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_PORT, "2121", activity, 3);
		}
		ShadowToast.reset();
		typeInRow(activity, 3, "65535");
		// 65535 is accepted: no toast at all, and the value is saved.
		assertNull(ShadowToast.getLatestToast());
		assertStoredAndShown("65535", SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_PORT, "65535", activity, 3);
	}

	@Test
	public void generalOptionsToggleAutoStartAndStoreThePath() {
		ActivityOptionsGeneral activity = open(1, ActivityOptionsGeneral.class).get();
		String[] strValues = {"ENABLED", "DISABLED"};
		int[] iTexts = {R.string.common_enabled, R.string.common_disabled};
		for (int i = 0; i < 2; i++) {
			clickRow(activity, 0);
			// Item 0 must save ENABLED and item 1 DISABLED, each shown with its own text.
			shadowOf(latestDialog()).clickOnItem(i);
			assertStoredAndShown(strValues[i], SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT, activity.getString(iTexts[i]), activity, 0);
		}

		typeInRow(activity, 1, "/sdcard/ads");
		assertStoredAndShown("/sdcard/ads", SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH, "/sdcard/ads", activity, 1);
	}

	@Test
	public void statisticsCountsTheSupportedPictures() throws Exception {
		ActivityStatistics activity = openWithOptions(4, ActivityStatistics.class, SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH,
				folder("stats", "a.png", "b.JPG", "c.gif", "d.bmp", "e.txt", "f.mp3").getPath()).get();
		assertEquals(activity.getString(R.string.activity_statistics_avaiable_files) + "4",
				((TextView) activity.findViewById(R.id.textViewStatus)).getText().toString());
	}
}
