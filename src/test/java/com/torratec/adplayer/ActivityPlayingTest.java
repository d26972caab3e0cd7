package com.torratec.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ActivityPlayingTest extends AppTestBase {
	/** Sets the storage path (and any other option pairs) in the config, then opens Play from the menu. */
	static ActivityController<ActivityPlaying> play(String strPath, String... strOptions) {
		// copyOf adds two null slots for the storage path pair. Pairs are applied in order, so
		// this path overrides any storage path in strOptions.
		String[] strAll = Arrays.copyOf(strOptions, strOptions.length + 2);
		strAll[strOptions.length] = SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH;
		strAll[strOptions.length + 1] = strPath;
		return openWithOptions(0, ActivityPlaying.class, strAll);
	}

	/** Lets the pacing thread and the UI thread run until the screen finishes or the time is up. */
	static void runFor(ActivityPlaying activity, long lMillis) throws Exception {
		// Real time is used because the pacing thread keeps its own clock; idle runs what it
		// posted to the main looper.
		long lEnd = System.currentTimeMillis() + lMillis;
		while (!activity.isFinishing() && System.currentTimeMillis() < lEnd) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Ends the screen as a device does, and waits for its pacing thread to see that and end. */
	static void stop(ActivityController<ActivityPlaying> controller) throws Exception {
		controller.pause().stop().destroy();
		// The wait gives the pacing thread time to see the destroy and end, so it does not run on
		// into the next case.
		Thread.sleep(1500);
	}

	/**
	 * Records the width of each picture newly put on screen. Robolectric's ViewAnimator keeps its own
	 * displayed index, so a new picture is looked for in either child of the switcher.
	 */
	static void collectShown(ActivityPlaying activity, Set<Drawable> seen, List<Integer> shown) {
		for (int i = 0; i < activity.mImageSwitcher.getChildCount(); i++) {
			Drawable drawable = ((ImageView) activity.mImageSwitcher.getChildAt(i)).getDrawable();
			// The set compares by identity, so each drawable is recorded once. A picture decoded
			// again is a new drawable and is recorded again.
			if (drawable != null && seen.add(drawable) && shown != null) {
				shown.add(((BitmapDrawable) drawable).getBitmap().getWidth());
			}
		}
	}

	@Test
	public void showsThePicturesOneAfterAnotherWithinTheUnpurchasedLimit() throws Exception {
		File path = folder("show", "a.png", "b.png", "c.png", "d.png", "notes.txt");
		// Switching every second at the fastest effect speed fits five pictures well within the 20
		// s limit.
		ActivityController<ActivityPlaying> controller = play(path.getPath(),
				SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL, "1",
				SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT_SPEED, "9");
		ActivityPlaying activity = controller.get();
		Set<Drawable> seen = Collections.newSetFromMap(new IdentityHashMap<Drawable, Boolean>());
		// Whatever is already on screen is marked seen but not recorded, so only pictures put up
		// during the run count.
		collectShown(activity, seen, null);
		List<Integer> shown = new ArrayList<Integer>();
		long lEnd = System.currentTimeMillis() + 20000;
		while (shown.size() < 5 && System.currentTimeMillis() < lEnd) {
			runFor(activity, 100);
			collectShown(activity, seen, shown);
		}
		stop(controller);

		// Pictures in the playlist's order; the fourth is never shown while unpurchased.
		List<Integer> expected = new ArrayList<Integer>();
		for (String strFile : SQZCommonApis.getPlayList(path.getPath())) {
			expected.add(BitmapFactory.decodeFile(strFile).getWidth());
		}
		// notes.txt is left out, so the four png files remain.
		assertEquals(4, expected.size());
		// Widths identify the pictures. With a playlist p0..p3, the screen shows p0, p1, p2, p0,
		// p1, wrapping after the third.
		assertEquals(List.of(expected.get(0), expected.get(1), expected.get(2), expected.get(0), expected.get(1)), shown);
	}

	@Test
	public void missingAndEmptyFoldersEndTheScreenWithTheirToast() throws Exception {
		// A missing folder gives a null playlist and the error toast. A folder holding only
		// notes.txt gives an empty playlist and the "no files" toast.
		String[][] cases = {{new File(folder("empty").getPath(), "missing").getPath(), "activity_playing_error_get_file_list"},
				{folder("empty", "notes.txt").getPath(), "activity_playing_no_files_to_play"}};
		for (String[] oneCase : cases) {
			ActivityController<ActivityPlaying> controller = play(oneCase[0]);
			ActivityPlaying activity = controller.get();
			runFor(activity, 5000);
			// A finished screen may wait a while for its destroy: its pacing thread must post nothing more.
			for (int i = 0; i < 20; i++) {
				Thread.sleep(100);
				idle();
			}
			controller.pause().stop().destroy();
			assertTrue(activity.isFinishing());
			// The expected toast is looked up by resource name.
			int iString = activity.getResources().getIdentifier(oneCase[1], "string", activity.getPackageName());
			assertEquals(activity.getString(iString), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void eachScaleMethodGivesItsScaleType() throws Exception {
		// The index is the stored scale method: 0 is FIT_CENTER, 1 is FIT_XY and 2 is CENTER.
		ImageView.ScaleType[] scaleTypes = {ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER};
		String strPath = folder("scale", "a.png").getPath();
		for (int i = 0; i < scaleTypes.length; i++) {
			ActivityController<ActivityPlaying> controller = play(strPath, SQZCommon.KEY_OPTION_PLAYING_SCALE_METHOD, String.valueOf(i));
			// Both children of the switcher must carry the scale type, since either may show the
			// next picture.
			for (int iChild = 0; iChild < 2; iChild++) {
				assertEquals(scaleTypes[i], ((ImageView) controller.get().mImageSwitcher.getChildAt(iChild)).getScaleType());
			}
			stop(controller);
		}
	}
}
