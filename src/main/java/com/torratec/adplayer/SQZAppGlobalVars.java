package com.torratec.adplayer;

import android.app.Application;

/* 
 * 
 * 全局变量底层实现类（由于Android系统的特殊性，此处为实现全局变量） 
 * 
 * 注意：在AndroidManifest.xml中需要有下面的设置 
 * <application  
 *      android:icon="@drawable/icon"  
 *      android:label="@string/app_name"  
 *      android:name=".SQZAppGlobalVars">  
 * 
 */ 

public class SQZAppGlobalVars extends Application {
	private SQZConfig mSQZConfig;

	public SQZConfig getConfig() {
		return mSQZConfig;
	}

	public void setConfig(SQZConfig sqzConfig) {
		mSQZConfig = sqzConfig;
	}		
}
