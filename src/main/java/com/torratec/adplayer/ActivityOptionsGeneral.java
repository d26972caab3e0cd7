package com.torratec.adplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Settings screen for the general options; each row opens a dialog that writes one key to
 * mSQZConfig, saves the config and refreshes the list.
 */
public class ActivityOptionsGeneral extends SQZActivity {
	ListView mListView;
	AdapterOptionsGeneral mSQZAdapterGeneral;
	EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options_general);

		// The adapter holds the same config object the dialogs change, so notifyDataSetChanged
		// shows a new value without reloading.
		mSQZAdapterGeneral = new AdapterOptionsGeneral(this, mSQZConfig);
		mSQZAdapterGeneral.setResourceIdTitle(R.array.activity_options_general_item_title);
		mListView = findViewById(R.id.listViewMain);
		mListView.setAdapter(mSQZAdapterGeneral);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cases follow the order of the title array, which also gives the row titles.
				String[] strArrayTitles = getResources().getStringArray(R.array.activity_options_general_item_title);
				// Rows past 1 have no case, and tapping them does nothing.
				switch (position) {
				case 0: {
					// Index 0 is "enabled" and 1 "disabled"; only the exact "ENABLED" selects 0.
					int iSelectIndex = mSQZConfig.getOption(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT, SQZCommon.KEY_VALUE_DISABLED).equals(SQZCommon.KEY_VALUE_ENABLED) ? 0 : 1;
					new AlertDialog.Builder(ActivityOptionsGeneral.this).setTitle(strArrayTitles[position]).setIcon(android.R.drawable.ic_dialog_info)
							.setSingleChoiceItems(new String[] {//
							getString(R.string.common_enabled),//
									getString(R.string.common_disabled)//
							}, iSelectIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A single-choice list does not close its dialog on a tap, so
									// it is closed here.
									dialog.dismiss();
									mSQZConfig.setOption(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT, which == 0 ? SQZCommon.KEY_VALUE_ENABLED : SQZCommon.KEY_VALUE_DISABLED);
									// Without saving, the choice lives only in this config object
									// and is lost on the next start, which loads a fresh config
									// from the preferences.
									mSQZConfig.saveConfigData();
									mSQZAdapterGeneral.notifyDataSetChanged();
								}
							}).setNegativeButton(getString(R.string.common_cancel), null).show();
				}
					break;
				case 1: {
					// The OK handler reads this field at click time, so it sees the box of the
					// most recently opened dialog.
					mEditText = new EditText(ActivityOptionsGeneral.this);
					// With no path stored, the box opens empty.
					mEditText.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH, ""));
					new AlertDialog.Builder(ActivityOptionsGeneral.this).setTitle(strArrayTitles[position]).setIcon(android.R.drawable.ic_dialog_info)
							.setView(mEditText).setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Stored as typed; the player and statistics read the folder
									// each time they start.
									mSQZConfig.setOption(SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH, mEditText.getText().toString());
									mSQZConfig.saveConfigData();
									mSQZAdapterGeneral.notifyDataSetChanged();
								}
							}).setNegativeButton(getString(R.string.common_cancel), null).show();
				}
					break;
				}
			}
		});
	}
}
