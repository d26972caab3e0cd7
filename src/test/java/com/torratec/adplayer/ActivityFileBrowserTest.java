/*
 * Drives the background-music picker end to end: the playing options open it for a result, the
 * test walks its folder list, hands its answer back to the options, and then checks that a
 * slideshow plays the chosen file looping.
 */
package com.torratec.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ActivityFileBrowserTest extends AppTestBase {
	/**
	 * Reads each row's text from the adapter, so the order can be compared directly with what
	 * showFolder built.
	 */
	static List<String> rows(Activity activity) {
		ListView listView = (ListView) activity.findViewById(R.id.listViewMain);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			names.add(listView.getAdapter().getItem(i).toString());
		}
		return names;
	}

	/** Row 5 of the playing options starts the picker; the picker's answer goes back to the options. */
	static ActivityFileBrowser pick(ActivityOptionsPlaying options) {
		clickRow(options, 5);
		// The browser is built from the very intent the options asked a result for, so it sees
		// whatever extras the options put in it.
		Intent request = shadowOf(options).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ActivityFileBrowser.class, request).setup().get();
	}

	static void answer(ActivityOptionsPlaying options, ActivityFileBrowser browser) {
		ShadowActivity shadowBrowser = shadowOf(browser);
		assertTrue(browser.isFinishing());
		// The browser's own intent is passed as the request being answered; the result code and
		// intent it set reach the options as if it had returned.
		shadowOf(options).receiveResult(browser.getIntent(), shadowBrowser.getResultCode(), shadowBrowser.getResultIntent());
	}

	@Test
	public void picksBackgroundMusicThatTheSlideshowPlaysLooping() throws Exception {
		File music = folder("music", "notes.txt", "Song.MP3");
		String strPath = new File(music, "Song.MP3").getAbsolutePath();
		ActivityOptionsPlaying options = open(2, ActivityOptionsPlaying.class).get();

		ActivityFileBrowser browser = pick(options);
		assertEquals("..", rows(browser).get(0));
		// The start folder has a parent, so row 0 is ".."; folder rows carry a trailing separator,
		// hence the lookup by "music" plus the separator.
		clickRow(browser, rows(browser).indexOf("music" + File.separator));
		// notes.txt is filtered out while Song.MP3 stays, because showFolder lower-cases each name
		// before the extension test.
		assertEquals(List.of("..", "Song.MP3"), rows(browser));
		clickRow(browser, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
		answer(options, browser);
		assertEquals(strPath, details(options, 5));

		browser = pick(options);
		// Back finishes the picker without a result, so the code is RESULT_CANCELED and the stored
		// path must stay as it was.
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(browser).getResultCode());
		answer(options, browser);
		assertEquals(strPath, details(options, 5));

		// Registers a 5000 ms duration for the chosen path so the shadow media player can prepare
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(strPath), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ActivityController<ActivityPlaying> controller = ActivityPlayingTest.play(folder("show", "a.png").getPath());
		ActivityPlayingTest.runFor(controller.get(), 1000);
		MediaPlayer player = controller.get().mMediaPlayerBackgroundMusic;
		assertEquals(DataSource.toDataSource(strPath), ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource());
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		ActivityPlayingTest.stop(controller);
	}
}
