/*
 * Shows the remote-update settings as a list and edits one setting per tapped row through a
 * dialog. The list adapter and every dialog read and write the same inherited mSQZConfig object.
 * Each confirmed edit goes through the same three calls in order: setOption, then saveConfigData,
 * then notifyDataSetChanged on the adapter so the row shows the new value. On/off settings use a
 * single-choice list, and the other settings use a text box held in the shared mEditText field.
 */
package com.torratec.adplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Keeps no state of its own beyond three view references; every setting value lives in the config
 * object it inherits.
 */
public class ActivityOptionsRemoteUpdate
	extends SQZActivity {
	/**
	 * Replaced with a fresh EditText each time a text dialog opens. The OK listeners read this
	 * field when clicked rather than holding their own reference, so they read the most recently
	 * created box.
	 */
	EditText mEditText;
	ListView mListView;
	/**
	 * Built from the same config object that the dialogs change. It only redraws its rows when
	 * notifyDataSetChanged is called after a save.
	 */
	AdapterOptionsRemoteUpdate mSQZAdapterGeneral;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options_remote_update);
		
		// Passing mSQZConfig here lets the rows show whatever values the dialogs last stored in
		// that object.
		mSQZAdapterGeneral = new AdapterOptionsRemoteUpdate(this, mSQZConfig);
		// The same title array is looked up again on each click, so a row's label and its dialog
		// title come from one index.
		mSQZAdapterGeneral.setResourceIdTitle(R.array.activity_options_remote_update_item_title);
		
		mListView = findViewById(R.id.listViewMain);
		mListView.setAdapter(mSQZAdapterGeneral);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position is used directly as an index into the titles, so the array needs an
				// entry for every row that can be tapped.
				String[] strArrayTitles = getResources().getStringArray(R.array.activity_options_remote_update_item_title);
				// Each case ties one row position to one option key. A position outside 0 to 7
				// matches no case and the click does nothing.
				switch (position) {
					case 0:
					{
						int iSelectIndex;
						// Preselects the current state. If the option is missing, the default
						// DISABLED gives index 1, and any stored value other than ENABLED also
						// selects "disabled".
						if (	mSQZConfig.
									getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE, SQZCommon.KEY_VALUE_DISABLED).
									equals(SQZCommon.KEY_VALUE_ENABLED)) {
							iSelectIndex = 0;
						} else {
							iSelectIndex = 1;
						}
						// Has no OK button: tapping an entry applies it at once, and Cancel leaves
						// the option as it was.
						new AlertDialog.Builder(ActivityOptionsRemoteUpdate.this)
								.setTitle(strArrayTitles[position])
								.setIcon(android.R.drawable.ic_dialog_info)
								.setSingleChoiceItems(
										new String[]{
												getString(R.string.common_enabled),
												getString(R.string.common_disabled)
										},
										iSelectIndex,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												// A single-choice list does not close on its own
												// when an item is tapped, so the dialog is dismissed
												// here before the change is stored.
												dialog.dismiss();
												// Which follows the item array order: index 0 is the
												// enabled label and index 1 is the disabled label.
												if (which == 0) {
													mSQZConfig.setOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE, SQZCommon.KEY_VALUE_ENABLED);
												} else {
													mSQZConfig.setOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE, SQZCommon.KEY_VALUE_DISABLED);
												}
												// Saving follows setOption, and the adapter refresh
												// comes last, so the row is redrawn only after the
												// new value is in place.
												mSQZConfig.saveConfigData();
												mSQZAdapterGeneral.notifyDataSetChanged();
											}
										}
								)
								.setNegativeButton(getString(R.string.common_cancel), null)
								.show();
					}
					break;
					case 1:
					{
						mEditText = new EditText(ActivityOptionsRemoteUpdate.this);
						mEditText.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_INTERVAL));
						// The length filter and numeric keyboard limit input to at most four
						// characters of digits, so the largest value that can be typed is 9999.
						mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
						mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
						new AlertDialog.Builder(ActivityOptionsRemoteUpdate.this)
							.setTitle(strArrayTitles[position])
							.setIcon(android.R.drawable.ic_dialog_info)
							.setView(mEditText)
							.setPositiveButton(
								getString(R.string.common_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Stores the raw text without parsing, so an empty box is
										// saved as an empty string.
										mSQZConfig.setOption(
											SQZCommon.KEY_OPTION_REMOTE_UPDATE_INTERVAL,
											mEditText.getText().toString()
										);
										mSQZConfig.saveConfigData();
										mSQZAdapterGeneral.notifyDataSetChanged();
									}
								}
							).setNegativeButton(getString(R.string.common_cancel), null)
							.show();
					}
					break;
					case 2:
					{
						mEditText = new EditText(ActivityOptionsRemoteUpdate.this);
						// The hint appears only while the box is empty, for example when no server
						// address has been set yet.
						mEditText.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_URL));
						mEditText.setHint(getString(R.string.activity_options_remote_update_server_hint));
						new AlertDialog.Builder(ActivityOptionsRemoteUpdate.this)
                                .setTitle(strArrayTitles[position])
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setView(mEditText)
                                .setPositiveButton(
									getString(R.string.common_ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mSQZConfig.setOption(
                                                SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_URL,
													mEditText.getText().toString()
											);
											mSQZConfig.saveConfigData();
											mSQZAdapterGeneral.notifyDataSetChanged();
										}
									}
                                ).setNegativeButton(getString(R.string.common_cancel), null)
                                .show();
					}
					break;
					case 3:
					{
						mEditText = new EditText(ActivityOptionsRemoteUpdate.this);
						// Falls back to "2121" when no port has been stored, so the box is never
						// blank on first use.
						mEditText.setText(mSQZConfig.getOption(
							SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_PORT,
								"2121"
						));
						// Five digits allow up to 99999, so values from 65536 to 99999 can be
						// typed and must be caught by the range check below.
						mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
						mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
						new AlertDialog.Builder(ActivityOptionsRemoteUpdate.this)
							.setTitle(strArrayTitles[position])
							.setIcon(android.R.drawable.ic_dialog_info)
							.setView(mEditText)
							.setPositiveButton(
								getString(R.string.common_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Parsing rejects bad input before anything is stored. For
										// "70000" the range check fails. For an empty box valueOf
										// throws and the catch shows the same message. In both
										// cases the method returns without saving, and the dialog
										// still closes because the positive button dismisses it.
										try {
                                            int iTCPPort = Integer.valueOf(mEditText.getText().toString());
                                            if (	iTCPPort < 0 ||
                                                iTCPPort > 65535) {
                                            Toast.makeText(ActivityOptionsRemoteUpdate.this,
                                                    getText(R.string.activity_options_remote_update_error_tcp_port_range), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                        } catch (Exception e) {
                                            Toast.makeText(ActivityOptionsRemoteUpdate.this,
                                                getText(R.string.activity_options_remote_update_error_tcp_port_range), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
										// Saves the text as typed rather than the parsed number,
										// so "0080" passes the check as 80 but is stored as
										// "0080".
										mSQZConfig.setOption(
                                            SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_PORT,
												mEditText.getText().toString()
										);
										mSQZConfig.saveConfigData();
										mSQZAdapterGeneral.notifyDataSetChanged();
									}
								}
							).setNegativeButton(getString(R.string.common_cancel), null)
							.show();
					}
					break;
					case 4:
					{
						int iSelectIndex;
						// Follows the same preselect rule as the first toggle: a missing value or
						// anything other than ENABLED starts on "disabled".
						if (	mSQZConfig.
									getOption(
											SQZCommon.KEY_OPTION_REMOTE_UPDATE_USE_SSL,
											SQZCommon.KEY_VALUE_DISABLED).
									equals(SQZCommon.KEY_VALUE_ENABLED)) {
							iSelectIndex = 0;
						} else {
							iSelectIndex = 1;
						}
						new AlertDialog.Builder(ActivityOptionsRemoteUpdate.this)
                                .setTitle(strArrayTitles[position])
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setSingleChoiceItems(
                                        new String[]{
                                                getString(R.string.common_enabled),
                                                getString(R.string.common_disabled)
                                        },
                                        iSelectIndex,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Dismissed first for the same reason as the first
                                                // toggle, because tapping a list entry does not
                                                // close the dialog.
                                                dialog.dismiss();
                                                if (which == 0) {
                                                    mSQZConfig.setOption(
                                                            SQZCommon.KEY_OPTION_REMOTE_UPDATE_USE_SSL,
                                                            SQZCommon.KEY_VALUE_ENABLED
                                                    );
                                                } else {
                                                    mSQZConfig.setOption(
                                                            SQZCommon.KEY_OPTION_REMOTE_UPDATE_USE_SSL,
                                                            SQZCommon.KEY_VALUE_DISABLED
                                                    );
                                                }
                                                mSQZConfig.saveConfigData();
                                                mSQZAdapterGeneral.notifyDataSetChanged();
                                            }
                                        }
                                )
                                .setNegativeButton(getString(R.string.common_cancel), null)
                                .show();
					}
					break;
					case 5:
					{
						mEditText = new EditText(ActivityOptionsRemoteUpdate.this);
						// Shows "anonymous" when no user name has been stored; pressing OK without
						// editing then saves that text as the option.
						mEditText.setText(mSQZConfig.getOption(
							SQZCommon.KEY_OPTION_REMOTE_UPDATE_LOGIN_USER_NAME,
							"anonymous"
						));
						new AlertDialog.Builder(ActivityOptionsRemoteUpdate.this)
                                .setTitle(strArrayTitles[position])
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setView(mEditText)
                                .setPositiveButton(
									getString(R.string.common_ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mSQZConfig.setOption(
                                                SQZCommon.KEY_OPTION_REMOTE_UPDATE_LOGIN_USER_NAME,
													mEditText.getText().toString()
											);
											mSQZConfig.saveConfigData();
											mSQZAdapterGeneral.notifyDataSetChanged();
										}
									}
                                ).setNegativeButton(getString(R.string.common_cancel), null)
                                .show();
					}
					break;
					case 6:
					{
						mEditText = new EditText(ActivityOptionsRemoteUpdate.this);
						// Defaults to an empty string, so the box opens blank when no password is
						// stored, and OK on a blank box stores an empty value.
						mEditText.setText(mSQZConfig.getOption(
							SQZCommon.KEY_OPTION_REMOTE_UPDATE_LOGIN_PASSWORD,
							""
						));
						new AlertDialog.Builder(ActivityOptionsRemoteUpdate.this)
                                .setTitle(strArrayTitles[position])
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setView(mEditText)
                                .setPositiveButton(
									getString(R.string.common_ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Saved exactly as typed, with no length limit or
											// check, and then refreshed in the list like the other
											// text settings.
											mSQZConfig.setOption(
                                                SQZCommon.KEY_OPTION_REMOTE_UPDATE_LOGIN_PASSWORD,
													mEditText.getText().toString()
											);
											mSQZConfig.saveConfigData();
											mSQZAdapterGeneral.notifyDataSetChanged();
										}
									}
                                ).setNegativeButton(getString(R.string.common_cancel), null)
                                .show();
					}
					break;
					case 7:
					{
						int iSelectIndex;
						// Follows the same toggle pattern as rows 0 and 4, applied to the
						// upload-status option with DISABLED as the default when unset.
						if (	mSQZConfig.
								getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_UPLOAD_STATUS, SQZCommon.KEY_VALUE_DISABLED).
								equals(SQZCommon.KEY_VALUE_ENABLED)) {
							iSelectIndex = 0;
						} else {
							iSelectIndex = 1;
						}
						new AlertDialog.Builder(ActivityOptionsRemoteUpdate.this)
								.setTitle(strArrayTitles[position])
								.setIcon(android.R.drawable.ic_dialog_info)
								.setSingleChoiceItems(
										new String[]{
												getString(R.string.common_enabled),
												getString(R.string.common_disabled)
										},
										iSelectIndex,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												// Tapping an entry closes the dialog here and
												// applies the choice at once, as in the other two
												// toggles.
												dialog.dismiss();
												if (which == 0) {
													mSQZConfig.setOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_UPLOAD_STATUS, SQZCommon.KEY_VALUE_ENABLED);
												} else {
													mSQZConfig.setOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_UPLOAD_STATUS, SQZCommon.KEY_VALUE_DISABLED);
												}
												// Saved and refreshed in the same order as every
												// other setting in this list.
												mSQZConfig.saveConfigData();
												mSQZAdapterGeneral.notifyDataSetChanged();
											}
										}
								)
								.setNegativeButton(getString(R.string.common_cancel), null)
								.show();
					}
					break;
				}
			}
		});
	}
}
