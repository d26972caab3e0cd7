/*
 * Tests the rules under the screens with no screen open: SQZConfig saving, loading and resetting,
 * the playlist's file filter, and hex encoding both ways.
 */
package com.torratec.adplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The config store, the playlist filter and the hex encoding that the screens rest on. */
public class RulesTest extends AppTestBase {
	@Test
	public void configSavesLoadsAndReinitialisesKeepingThePurchaseFlag() {
		Context context = RuntimeEnvironment.getApplication();
		SQZConfig config = new SQZConfig(context);
		// Nothing is stored yet, so loading fails.
		assertFalse(config.loadConfigData());
		config.setOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL, "42");
		assertTrue(config.saveConfigData());

		SQZConfig reloaded = new SQZConfig(context);
		assertTrue(reloaded.loadConfigData());
		assertEquals("42", reloaded.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL));

		reloaded.setOption(SQZCommon.KEY_OPTION_PURCHASED, "ENABLED");
		// initConfigData must reset the interval to "10" but keep the purchase flag set just
		// before.
		assertTrue(reloaded.initConfigData());
		assertEquals("10", reloaded.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL));
		assertEquals("ENABLED", reloaded.getOption(SQZCommon.KEY_OPTION_PURCHASED));

		context.getSharedPreferences(SQZCommon.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putString(SQZCommon.KEY_CONFIG_DATA, "0badc0de").commit();
		assertFalse(new SQZConfig(context).loadConfigData());
	}

	@Test
	public void playListKeepsSupportedFilesAndIsNullForAMissingFolder() throws Exception {
		File path = folder("list", "a.png", "b.JPG", "c.jpeg", "d.gif.txt");
		// A folder named like a picture must not enter the playlist.
		new File(path, "e.bmp").mkdir();
		List<String> names = new ArrayList<String>();
		for (String strFile : SQZCommonApis.getPlayList(path.getPath())) {
			names.add(new File(strFile).getName());
		}
		Collections.sort(names);
		// Only a.png and b.JPG are kept; c.jpeg, d.gif.txt and the e.bmp folder are dropped, and
		// the names are sorted first because the playlist order is not under test here.
		assertEquals(List.of("a.png", "b.JPG"), names);
		assertNull(SQZCommonApis.getPlayList(new File(path, "missing").getPath()));
	}

	@Test
	public void hexEncodingRoundTrips() {
		byte[] bytes = {0, (byte) 0xab, 0x7f, (byte) 0x80, -1};
		// Each byte becomes two lower-case hex digits, negative bytes as unsigned: 0x80 gives "80"
		// and -1 gives "ff".
		assertEquals("00ab7f80ff", SQZCommonApis.bytesToHexStr(bytes));
		assertArrayEquals(bytes, SQZCommonApis.hexStrToBytes("00ab7f80ff"));
	}
}
