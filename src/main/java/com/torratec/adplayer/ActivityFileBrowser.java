package com.torratec.adplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a file for the playing options' background music row. Lists one folder: ".." to go up,
 * the sub-folders, then the files whose name ends with the filter extension. A tapped file is
 * returned as RESULT_OK with its absolute path; back returns without a result.
 */
public class ActivityFileBrowser extends SQZActivity {
	ListView mListView;
	String mStrFilterExtension;
	// The file behind each row, in the order the rows are shown.
	ArrayList<File> mArrayListFiles = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options_general);

		// The extra must be set and be in lower case. File names are lowercased before endsWith,
		// and a null extension throws as soon as a file is listed.
		mStrFilterExtension = getIntent().getStringExtra("com.torratec.adplayer.filterExtension");
		mListView = findViewById(R.id.listViewMain);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows and mArrayListFiles share positions, so the ".." row gives the parent
				// directory and moves up a level.
				File fileSelected = mArrayListFiles.get(position);
				if (fileSelected.isDirectory()) {
					showFolder(fileSelected);
				} else {
					Intent intent = new Intent();
					intent.putExtra("com.torratec.adplayer.filePathRet", fileSelected.getAbsolutePath());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		showFolder(Environment.getExternalStorageDirectory());
	}

	/* 列出指定目录：上级目录、子目录和符合扩展名的文件 */
	void showFolder(File path) {
		ArrayList<String> arrayListNames = new ArrayList<String>();
		// Both lists are rebuilt together so that row i always shows file i; adding to only one
		// shifts every tap after that row.
		mArrayListFiles.clear();
		// The root has no parent, so it gets no ".." row.
		if (path.getParentFile() != null) {
			mArrayListFiles.add(path.getParentFile());
			arrayListNames.add("..");
		}

		// An unreadable folder lists as empty.
		File[] files = path.listFiles();
		if (files == null) {
			files = new File[0];
		}
		// The sort is by path and is done once; both loops keep its order, so folders come first
		// and files follow.
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				mArrayListFiles.add(file);
				// The trailing separator is how a folder row is told apart from a file row.
				arrayListNames.add(file.getName() + File.separator);
			}
		}
		for (File file : files) {
			if (file.isFile() && file.getName().toLowerCase().endsWith(mStrFilterExtension)) {
				mArrayListFiles.add(file);
				arrayListNames.add(file.getName());
			}
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayListNames));
	}
}
