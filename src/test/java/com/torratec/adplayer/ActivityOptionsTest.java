package com.torratec.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screens, each opened from the main menu; what they store is read back from the preferences. */
public class ActivityOptionsTest extends AppTestBase {
	static String stored(String strKey) {
		SQZConfig config = new SQZConfig(RuntimeEnvironment.getApplication());
		config.loadConfigData();
		return config.getOption(strKey);
	}

	@Test
	public void playingOptionsChoiceAndTextDialogsStoreTheirValue() {
		ActivityOptionsPlaying activity = open(2, ActivityOptionsPlaying.class).get();
		clickRow(activity, 1);
		shadowOf(latestDialog()).clickOnItem(SQZCommon.SCALE_METHOD_ORIGINAL_SIZE);
		assertEquals("2", stored(SQZCommon.KEY_OPTION_PLAYING_SCALE_METHOD));
		assertEquals(activity.getString(R.string.common_scale_method_no_scale), details(activity, 1));

		clickRow(activity, 2);
		activity.mEditText.setText("25");
		pressOk(latestDialog());
		assertEquals("25", stored(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL));
		assertEquals("25", details(activity, 2));
	}

	@Test
	public void remoteUpdatePortOutsideItsRangeIsRefused() {
		ActivityOptionsRemoteUpdate activity = open(3, ActivityOptionsRemoteUpdate.class).get();
		String strError = activity.getString(R.string.activity_options_remote_update_error_tcp_port_range);
		for (String strPort : new String[] {"70000", ""}) {
			ShadowToast.reset();
			clickRow(activity, 3);
			activity.mEditText.setText(strPort);
			pressOk(latestDialog());
			assertEquals(strError, ShadowToast.getTextOfLatestToast());
			assertEquals("2121", stored(SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_PORT));
		}
		ShadowToast.reset();
		clickRow(activity, 3);
		activity.mEditText.setText("65535");
		pressOk(latestDialog());
		assertNull(ShadowToast.getLatestToast());
		assertEquals("65535", stored(SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_PORT));
		assertEquals("65535", details(activity, 3));
	}

	@Test
	public void generalOptionsToggleAutoStartAndStoreThePath() {
		ActivityOptionsGeneral activity = open(1, ActivityOptionsGeneral.class).get();
		String[] strValues = {"ENABLED", "DISABLED"};
		int[] iTexts = {R.string.common_enabled, R.string.common_disabled};
		for (int i = 0; i < 2; i++) {
			clickRow(activity, 0);
			shadowOf(latestDialog()).clickOnItem(i);
			assertEquals(strValues[i], stored(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT));
			assertEquals(activity.getString(iTexts[i]), details(activity, 0));
		}

		clickRow(activity, 1);
		activity.mEditText.setText("/sdcard/ads");
		pressOk(latestDialog());
		assertEquals("/sdcard/ads", stored(SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH));
		assertEquals("/sdcard/ads", details(activity, 1));
	}

	@Test
	public void statisticsCountsTheSupportedPictures() throws Exception {
		ActivityMain main = startMain();
		main.mSQZConfig.setOption(SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH,
				folder("stats", "a.png", "b.JPG", "c.gif", "d.bmp", "e.txt", "f.mp3").getPath());
		main.mSQZConfig.saveConfigData();
		ActivityStatistics activity = open(4, ActivityStatistics.class).get();
		assertEquals(activity.getString(R.string.activity_statistics_avaiable_files) + "4",
				((TextView) activity.findViewById(R.id.textViewStatus)).getText().toString());
	}
}
