/*
 * Serializable holder for a list of media file paths, versioned with the same
 * SQZCommon.SERIALIZE_VERSION as SQZConfigData.
 */
package com.torratec.adplayer;

import java.io.Serializable;
import java.util.ArrayList;

/* 存储媒体文件列表的序列化对象 */
class SQZPlayData implements Serializable {
	private static final long serialVersionUID = SQZCommon.SERIALIZE_VERSION;

	// 本机可用媒体文件列表（路径）
	ArrayList<String> mArrayListMediaFiles = new ArrayList<String>();		
	
	public SQZPlayData() {
	}
}
