/*
 * Base activity that hides the title bar, fetches the shared SQZConfig from the application
 * object, shows no options menu, and sends the Back key through onClickBack, which finishes the
 * activity.
 */
package com.torratec.adplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

public class SQZActivity extends Activity {
	SQZAppGlobalVars mSQZAppGlobalVars = null;
	SQZConfig mSQZConfig = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);        			// 不显示程序的标题栏
        
		// The cast works only when the manifest names SQZAppGlobalVars as the application class.
		// mSQZConfig stays null if setConfig was never called.
		mSQZAppGlobalVars = ((SQZAppGlobalVars)getApplicationContext());
		mSQZConfig = mSQZAppGlobalVars.getConfig();
	}
	
	/* 不显示可选设置菜单 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				/* 处理返回键按下后的处理方法 */
				onClickBack(null);
				// onClickBack has already called finish(); super then applies the default Back
				// handling and supplies the return value.
				bResult = super.onKeyDown(keyCode, event);
				break;
			}

			default:
				bResult = super.onKeyDown(keyCode, event);
		}
        
		return bResult;
	}
	
	public void onClickBack(View view) {
		finish();
	}
}
