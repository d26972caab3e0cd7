/*
 * Serializable container for all settings: a string option map and a list of per-device option
 * maps. The constructor fills the map with defaults and creates the default media folder on
 * external storage, so each new instance touches the file system. Java deserialization does not
 * run this constructor, so a loaded copy keeps its saved values.
 */
package com.torratec.adplayer;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

class SQZConfigData implements Serializable {
	/**
	 * Shared with SQZPlayData. If this value changes, data saved earlier no longer deserializes,
	 * and loadConfigData keeps the defaults.
	 */
	private static final long serialVersionUID = SQZCommon.SERIALIZE_VERSION;

	HashMap<String, String> mHashMapOptions = new HashMap<String, String>();
	/**
	 * SQZConfig addresses these entries by list index, so removing one shifts the indexes of those
	 * after it.
	 */
	ArrayList<HashMap<String, String>> mArrayListHashMapUsers = new ArrayList<HashMap<String, String>>();
	
	public SQZConfigData() {
		mHashMapOptions.put(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT, SQZCommon.KEY_VALUE_DISABLED);		// 开机启动标志（ENABLE/DISABLE）
		String strPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "adplayer";
		mHashMapOptions.put(SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH, strPath);											// 广告文件搜索跟踪路径

		// 如果缺省路径不存在则创建该路径
		File pathData = new File(strPath);			
		if (!pathData.exists()) {
			// mkdirs also creates any missing parent folders. The path is stored in the map
			// whether or not it succeeds.
			pathData.mkdirs();
		}

		// Numeric settings are stored as decimal strings, so readers must parse them.
		mHashMapOptions.put(SQZCommon.KEY_OPTION_PLAYING_SCREEN_ROTATION, String.valueOf(SQZCommon.SCREEN_ROTATION_NO_ROTATION));
		mHashMapOptions.put(SQZCommon.KEY_OPTION_PLAYING_SCALE_METHOD, String.valueOf(SQZCommon.SCALE_METHOD_BEST_FIT));
		mHashMapOptions.put(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL, "10");							// 图片切换间隔
		mHashMapOptions.put(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT, String.valueOf(SQZCommon.SWITCHING_EFFECT_NO_EFFECT));
		mHashMapOptions.put(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT_SPEED, "5");							// 切换速度
		mHashMapOptions.put(SQZCommon.KEY_OPTION_PLAYING_PICTURES_DISPLAY_BACKGROUND_MUSIC, "");						// 图片播放时背景音乐
		mHashMapOptions.put(SQZCommon.KEY_OPTION_PLAYING_MEDIA_SOUND_VOLUME, "5");										// 媒体文件回放音量

		mHashMapOptions.put(SQZCommon.KEY_OPTION_REMOTE_UPDATE, SQZCommon.KEY_VALUE_DISABLED);							// 远程升级是否开启（缺省关闭）
		mHashMapOptions.put(SQZCommon.KEY_OPTION_REMOTE_UPDATE_INTERVAL, "60");											// 升级间隔
		mHashMapOptions.put(SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_URL, "");											// 服务器地址
		mHashMapOptions.put(SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_PORT, "2121");									// 服务器端口
		mHashMapOptions.put(SQZCommon.KEY_OPTION_REMOTE_UPDATE_USE_SSL, SQZCommon.KEY_VALUE_DISABLED);					// 是否使用SSL加密标志
		mHashMapOptions.put(SQZCommon.KEY_OPTION_REMOTE_UPDATE_LOGIN_USER_NAME, "anonymous");							// 登陆用户名
		mHashMapOptions.put(SQZCommon.KEY_OPTION_REMOTE_UPDATE_LOGIN_PASSWORD, "");										// 登录密码
		mHashMapOptions.put(SQZCommon.KEY_OPTION_REMOTE_UPDATE_UPLOAD_STATUS, SQZCommon.KEY_VALUE_DISABLED);			
	}
}
