package com.torratec.adplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as a person would: from ActivityMain, through its menu rows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static ActivityMain startMain() {
		// setup runs create, start and resume, so the menu is built and clickable.
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	/** Taps a row of the main menu and starts the screen that it asks for. */
	static <T extends Activity> ActivityController<T> open(int iRow, Class<T> cls) {
		ActivityMain main = startMain();
		clickRow(main, iRow);
		// The class is checked before the screen is built, so a wrong menu row fails with its
		// class name.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Stores option pairs (key, value, ...) in the config as saved settings, then opens a menu row's screen. */
	static <T extends Activity> ActivityController<T> openWithOptions(int iRow, Class<T> cls, String... strOptions) {
		ActivityMain main = startMain();
		// Keys and values alternate; an odd count throws on the missing value.
		for (int i = 0; i < strOptions.length; i += 2) {
			main.mSQZConfig.setOption(strOptions[i], strOptions[i + 1]);
		}
		// open starts a new ActivityMain that loads from the preferences, so options not saved
		// here would be lost.
		main.mSQZConfig.saveConfigData();
		return open(iRow, cls);
	}

	static void clickRow(Activity activity, int iRow) {
		ListView listView = (ListView) activity.findViewById(R.id.listViewMain);
		// The row's position is also passed as its id; the view is built fresh for the click.
		listView.performItemClick(listView.getAdapter().getView(iRow, null, listView), iRow, iRow);
	}

	static String details(Activity activity, int iRow) {
		ListView listView = (ListView) activity.findViewById(R.id.listViewMain);
		// The row is built fresh, so the text reflects the adapter's current data.
		return ((TextView) listView.getAdapter().getView(iRow, null, listView).findViewById(R.id.textViewDetails)).getText().toString();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens a row's text dialog, types the text and presses OK. */
	static void typeInRow(Activity activity, int iRow, String strText) {
		clickRow(activity, iRow);
		AlertDialog dialog = latestDialog();
		((EditText) shadowOf(dialog).getView()).setText(strText);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the OK click posted to the main looper, such as the toast or the list
		// refresh.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A fresh folder on external storage holding the named files; ".png" ones are real pictures 10, 20, 30... pixels wide. */
	static File folder(String strName, String... strFiles) throws Exception {
		File path = new File(Environment.getExternalStorageDirectory(), strName);
		path.mkdirs();
		// Only png files advance the width: folder("x", "a.png", "n.txt", "b.png") gives a 10 px
		// wide a.png, an empty n.txt and a 20 px wide b.png, each 8 px high.
		int iWidth = 10;
		for (String strFile : strFiles) {
			// Files that are not png are created empty.
			FileOutputStream out = new FileOutputStream(new File(path, strFile));
			if (strFile.endsWith(".png")) {
				Bitmap.createBitmap(iWidth, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
				iWidth += 10;
			}
			out.close();
		}
		return path;
	}
}
