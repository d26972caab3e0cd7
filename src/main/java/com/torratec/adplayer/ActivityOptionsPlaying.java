/*
 * Shows the playback options as a list and lets the user edit each entry in a dialog chosen by its
 * list position. Each confirmed edit writes a string into the inherited mSQZConfig, saves it at
 * once and redraws the list. Entries 0, 1 and 3 use single-choice dialogs whose checked item is
 * the stored index. Entries 2, 4 and 6 use digit-only text fields. Entry 5 opens
 * ActivityFileBrowser for an .mp3 file, and the chosen path arrives later in onActivityResult
 * under request code 0.
 */
package com.torratec.adplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

public class ActivityOptionsPlaying extends SQZActivity {
	ListView mListView; // /< 数据列表
	AdapterOptionsPlaying mSQZAdapterGeneral; // /< 播放选项适配器
	/**
	 * Shared by the three text dialogs: each of them replaces it before showing, and its OK
	 * listener reads it later, so it always holds the field of the most recently opened text
	 * dialog.
	 */
	EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_options_general);

		// The adapter reads the same config object, so notifyDataSetChanged after a save is enough
		// to show the new value.
		mSQZAdapterGeneral = new AdapterOptionsPlaying(this, mSQZConfig);
		// This is the same array that supplies dialog titles in the click handler, so list
		// position n and switch case n refer to the same option.
		mSQZAdapterGeneral.setResourceIdTitle(R.array.activity_options_playing_item_title);
		mListView = findViewById(R.id.listViewMain);
		mListView.setAdapter(mSQZAdapterGeneral);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 6 each have a case; any other position falls through the switch
				// and does nothing.
				final String[] strArrayTitles = getResources().getStringArray(R.array.activity_options_playing_item_title);
				switch (position) {
				case 0: {
					// The stored value is an index into the four labels below, defaulting to "0"
					// (no rotation); for example, a stored "2" opens with the 180 option checked.
					int iSelectIndex = Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_SCREEN_ROTATION, "0"));
					new AlertDialog.Builder(ActivityOptionsPlaying.this).setTitle(strArrayTitles[position]).setIcon(android.R.drawable.ic_dialog_info)
							.setSingleChoiceItems(new String[] {//
							getString(R.string.common_screen_rotation_no_rotation),//
									getString(R.string.common_screen_rotation_90),//
									getString(R.string.common_screen_rotation_180),//
									getString(R.string.common_screen_rotation_270)//
							}, iSelectIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A single-choice dialog has no OK button here, so the tap
									// itself commits: choosing the 270 entry saves "3".
									dialog.dismiss();
									mSQZConfig.setOption(SQZCommon.KEY_OPTION_PLAYING_SCREEN_ROTATION, String.valueOf(which));
									mSQZConfig.saveConfigData();
									mSQZAdapterGeneral.notifyDataSetChanged();
								}
							}).setNegativeButton(getString(R.string.common_cancel), null).show();
				}
					break;
				case 1: {
					// Same index scheme with three labels, so stored values run 0 to 2.
					int iSelectIndex = Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_SCALE_METHOD, "0"));
					new AlertDialog.Builder(ActivityOptionsPlaying.this).setTitle(strArrayTitles[position]).setIcon(android.R.drawable.ic_dialog_info)
							.setSingleChoiceItems(new String[] {//
							getString(R.string.common_scale_method_best_fit),//
									getString(R.string.common_scale_method_full_screen),//
									getString(R.string.common_scale_method_no_scale)//
							}, iSelectIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									mSQZConfig.setOption(SQZCommon.KEY_OPTION_PLAYING_SCALE_METHOD, String.valueOf(which));
									mSQZConfig.saveConfigData();
									mSQZAdapterGeneral.notifyDataSetChanged();
								}
							}).setNegativeButton(getString(R.string.common_cancel), null).show();
				}
					break;
				case 2: {
					// A new field is built for each opening and kept in mEditText so the OK
					// listener below can read what was typed.
					mEditText = new EditText(ActivityOptionsPlaying.this);
					mEditText.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL, "10"));
					// Four characters and number-only input limit the value to digits 0 to 9999,
					// with "10" as the default; an empty field is saved as an empty string.
					mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
					mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
					new AlertDialog.Builder(ActivityOptionsPlaying.this).setTitle(strArrayTitles[position]).setIcon(android.R.drawable.ic_dialog_info)
							.setView(mEditText).setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// No dismiss call is needed because the dialog's positive
									// button closes it; Cancel simply closes it without writing.
									mSQZConfig.setOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL, mEditText.getText().toString());
									mSQZConfig.saveConfigData();
									mSQZAdapterGeneral.notifyDataSetChanged();
								}
							}).setNegativeButton(getString(R.string.common_cancel), null).show();
				}
					break;
				case 3: {
					// Six effect labels give stored indexes 0 to 5, in the order listed.
					int iSelectIndex = Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT, "0"));
					new AlertDialog.Builder(ActivityOptionsPlaying.this).setTitle(strArrayTitles[position]).setIcon(android.R.drawable.ic_dialog_info)
							.setSingleChoiceItems(new String[] {//
							getString(R.string.common_switching_method_no_effect),//
									getString(R.string.common_switching_method_fade_in_out),//
									getString(R.string.common_switching_method_left_to_right),//
									getString(R.string.common_switching_method_right_to_left),//
									getString(R.string.common_switching_method_top_to_bottom),//
									getString(R.string.common_switching_method_bottom_to_top)//
							}, iSelectIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									mSQZConfig.setOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT, String.valueOf(which));
									mSQZConfig.saveConfigData();
									mSQZAdapterGeneral.notifyDataSetChanged();
								}
							}).setNegativeButton(getString(R.string.common_cancel), null).show();
				}
					break;
				case 4: {
					mEditText = new EditText(ActivityOptionsPlaying.this);
					mEditText.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT_SPEED, "0"));
					// A one-character limit restricts the speed to a single digit, 0 to 9.
					mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
					mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
					new AlertDialog.Builder(ActivityOptionsPlaying.this).setTitle(strArrayTitles[position]).setIcon(android.R.drawable.ic_dialog_info)
							.setView(mEditText).setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mSQZConfig.setOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT_SPEED, mEditText.getText().toString());
									mSQZConfig.saveConfigData();
									mSQZAdapterGeneral.notifyDataSetChanged();
								}
							}).setNegativeButton(getString(R.string.common_cancel), null).show();
				}
					break;
				case 5: {
					Intent intent = new Intent();
					intent.setClass(ActivityOptionsPlaying.this, ActivityFileBrowser.class);
					// The action and the extension filter are passed as extras for
					// ActivityFileBrowser; request code 0 ties its result to the first branch of
					// onActivityResult.
					intent.setAction("com.torratec.adplayer.SELECT_FILE_ACTION");
					intent.putExtra("com.torratec.adplayer.filterExtension", ".mp3");
					startActivityForResult(intent, 0);
				}
					break;
				case 6: {
					mEditText = new EditText(ActivityOptionsPlaying.this);
					// Volume also takes one digit, 0 to 9, defaulting to "5".
					mEditText.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_MEDIA_SOUND_VOLUME, "5"));
					mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
					mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
					new AlertDialog.Builder(ActivityOptionsPlaying.this).setTitle(strArrayTitles[position]).setIcon(android.R.drawable.ic_dialog_info)
							.setView(mEditText).setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mSQZConfig.setOption(SQZCommon.KEY_OPTION_PLAYING_MEDIA_SOUND_VOLUME, mEditText.getText().toString());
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 comes only from the file browser launched by entry 5; any other code goes to the
		// superclass.
		if (0 == requestCode) {
			// A cancelled browse returns another result code, so the stored music path stays
			// unchanged.
			if (Activity.RESULT_OK == resultCode) {
				// The selected path is read from the result intent's filePathRet extra and stored
				// as the background music option.
				mSQZConfig.setOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_DISPLAY_BACKGROUND_MUSIC, data.getStringExtra("com.torratec.adplayer.filePathRet"));
				mSQZConfig.saveConfigData();
				mSQZAdapterGeneral.notifyDataSetChanged();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
