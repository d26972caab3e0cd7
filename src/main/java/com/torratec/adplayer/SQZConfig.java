/*
 * Holds the app's settings in one SQZConfigData and stores it in SharedPreferences as a hex string
 * of its Java serialization, under a single key. Options live in a string map that getOption and
 * setOption read and write in memory only. The user-list methods and initConfigData write through
 * to storage, so setOption changes persist only when saveConfigData runs. loadConfigData replaces
 * the in-memory data with the stored copy, and leaves the current data in place when nothing is
 * stored or decoding fails.
 */
package com.torratec.adplayer;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/* Android应用程序配置操作类 */
public class SQZConfig {
	final String PREFERENCE_NAME = SQZCommon.PREFERENCE_NAME;
	final String KEY_CONFIG_DATA = SQZCommon.KEY_CONFIG_DATA;

	Context mContextBase = null;						// 本类操作的上下文对象
	SQZConfigData mSQZConfigData = null;

	
	public SQZConfig(Context base) {
		mContextBase = base;
		
		// The constructor defaults of SQZConfigData apply until loadConfigData succeeds.
		mSQZConfigData = new SQZConfigData();
	}

	
	/* 设置配置项 */
	void setOption(String strKey, String strValue) {
		mSQZConfigData.mHashMapOptions.put(strKey, strValue);
	}

	
	/* 获取配置项 */
	String getOption(String strKey) {
		String strResult = null;
		
		if (!mSQZConfigData.mHashMapOptions.containsKey(strKey)) {
			strResult = null;
		} else {
			strResult = mSQZConfigData.mHashMapOptions.get(strKey);
		}
		
		return strResult;
	}

	
	/* 获取配置项，如果配置项不存在，则直接返回默认值 */
	String getOption(String strKey, String strDefault) {
		// A stored value wins even when it is empty: a key mapped to "" returns "", not
		// strDefault.
		if (mSQZConfigData.mHashMapOptions.containsKey(strKey)) {
			strDefault = mSQZConfigData.mHashMapOptions.get(strKey);
		} 
		
		return strDefault;
	}

	
	/* 设置设备用户配置项 */
	boolean setUserOptions(int iIndex, HashMap<String, String> hashMapUserOptions) {
		// 新增媒体设备
		if (iIndex == -1) {
			// An index of -1 appends. Any other index replaces that entry, and ArrayList.set
			// throws IndexOutOfBoundsException if the index is out of range.
			mSQZConfigData.mArrayListHashMapUsers.add(hashMapUserOptions);
		} else {
			// 修改设备选项
			mSQZConfigData.mArrayListHashMapUsers.set(iIndex, hashMapUserOptions);
		}	

		// The in-memory change remains even when the save returns false.
		return saveConfigData();
	}

	
	/* 删除设备用户配置项 */
	boolean removeUserOptions(int iIndex) {
		boolean bResult = false;

		// An out-of-range index returns false and writes nothing.
		if (iIndex >=0 && iIndex < mSQZConfigData.mArrayListHashMapUsers.size()) {
			mSQZConfigData.mArrayListHashMapUsers.remove(iIndex);
			bResult = saveConfigData();
		}
		
		return bResult;
	}
	

	/* 初始化配置选项 */
	boolean initConfigData() {
		boolean bResult = true;
		// The purchase flag is read before the reset so that it survives it; it defaults to
		// disabled when absent.
		String strPurchased = getOption(SQZCommon.KEY_OPTION_PURCHASED, SQZCommon.KEY_VALUE_DISABLED);
		
		// Every other option returns to its default and the user list is emptied.
		mSQZConfigData = new SQZConfigData();
		
		// 保存是否已经购买的信息
		setOption(SQZCommon.KEY_OPTION_PURCHASED, strPurchased);
		
		bResult = saveConfigData();
		
		return bResult;
	}
	
	
	/* 从SharedPreferences 加载配置数据到该类相应成员里 */
	boolean loadConfigData() {
		boolean bLoaded = false;

		SharedPreferences spOptions = mContextBase.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		
		/* 将配置选显数据加载到内存变量里 */
		String strInputData = spOptions.getString(KEY_CONFIG_DATA, "");
		// An empty string means nothing has been saved yet, so the method returns false with the
		// current data unchanged.
		if(strInputData.equals("")) {
			return bLoaded;
		}

		try {
			byte[] byteInput = SQZCommonApis.hexStrToBytes(strInputData);
			ByteArrayInputStream bais = new ByteArrayInputStream(byteInput);
			ObjectInputStream ois = new ObjectInputStream(bais);

			// readObject or the cast throws before the assignment, so a failed load keeps the
			// previous data. The stored serialVersionUID must match SQZCommon.SERIALIZE_VERSION.
			mSQZConfigData = (SQZConfigData) ois.readObject();
			ois.close();
			
			bLoaded = true;
		} catch (Exception e) {
		}
		return bLoaded;
	}
	

	/* 保存配置数据到SharedPreferences */
	boolean saveConfigData() {
		boolean bSaved = false;
		String strEncodedConfigData = "";		// 序列化后的配置数据

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
		
			oos.writeObject(mSQZConfigData);
			// Closing flushes the stream before toByteArray reads it.
			oos.close();
			
			strEncodedConfigData = SQZCommonApis.bytesToHexStr(baos.toByteArray());
		} catch (Exception e) {
			return bSaved;
		}

		SharedPreferences spOptions = mContextBase.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spOptions.edit();	

		/* 将更改保存到硬盘中 */
		editor.putString(KEY_CONFIG_DATA, strEncodedConfigData);
		// commit() writes synchronously and returns whether the write succeeded.
		bSaved = editor.commit();

		return bSaved;
	}
}
