package com.torratec.adplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Launcher. Creates the shared SQZConfig, hands it to the application object for every other
 * screen, and shows the main menu.
 */
public class ActivityMain extends SQZActivity {
	/* 菜单项对应的界面，顺序与 activity_main_item_title 一致 */
	static final Class<?>[] ARRAY_MENU_ACTIVITIES = {ActivityPlaying.class, ActivityOptionsGeneral.class,
			ActivityOptionsPlaying.class, ActivityOptionsRemoteUpdate.class, ActivityStatistics.class};

	ListView mListView;
	SQZAdapterGeneral mSQZAdapterGeneral;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Nothing stored yet: the defaults are written, keeping the purchase flag.
		mSQZConfig = new SQZConfig(getApplicationContext());
		// This is also false when stored data cannot be read, which resets everything to the
		// defaults.
		if (!mSQZConfig.loadConfigData()) {
			mSQZConfig.initConfigData();
		}
		// The other screens take the config from here, so it has to be set before any of them is
		// started.
		mSQZAppGlobalVars.setConfig(mSQZConfig);

		// Started by ReceiverBootCompleted: the show starts at once when auto start is enabled.
		if (getIntent().getBooleanExtra(SQZCommon.KEY_FLAG_BOOT_COMPLETE, false)
				&& mSQZConfig.getOption(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT, SQZCommon.KEY_VALUE_DISABLED).equals(SQZCommon.KEY_VALUE_ENABLED)) {
			// ActivityMain stays open, so the menu is still built and remains under the show.
			startActivity(new Intent(this, ActivityPlaying.class));
		}

		setContentView(R.layout.activity_options_general);

		mSQZAdapterGeneral = new SQZAdapterGeneral(this);
		mSQZAdapterGeneral.setResourceIdTitle(R.array.activity_main_item_title);
		mSQZAdapterGeneral.setResourceIdDetails(R.array.activity_main_item_details);
		mSQZAdapterGeneral.setResourceIdLogo(R.array.activity_main_item_logo);
		mListView = findViewById(R.id.listViewMain);
		mListView.setAdapter(mSQZAdapterGeneral);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes ARRAY_MENU_ACTIVITIES directly; a title row without a
				// matching class throws here.
				startActivity(new Intent(ActivityMain.this, ARRAY_MENU_ACTIVITIES[position]));
			}
		});
	}
}
