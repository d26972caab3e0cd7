/*
 * Shows how many files the playlist builder finds in the configured storage path, in a single
 * status line.
 */
package com.torratec.adplayer;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityStatistics  extends SQZActivity {
	TextView	mTextViewStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		
		mTextViewStatus = findViewById(R.id.textViewStatus);
		
		ArrayList<String> vArrayListFiles = SQZCommonApis.getPlayList(mSQZConfig.getOption(SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH, ""));
		// A null list, when no playlist could be built, is shown as a count of 0.
		if (vArrayListFiles == null){
			mTextViewStatus.setText(getString(R.string.activity_statistics_avaiable_files)+"0");
		}else {
			mTextViewStatus.setText(getString(R.string.activity_statistics_avaiable_files)+String.valueOf(vArrayListFiles.size()));
		}
		
	}
}
