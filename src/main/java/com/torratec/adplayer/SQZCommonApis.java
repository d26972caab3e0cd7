/*
 * Static helpers that list supported media files in a folder, read the device's IPv4 address, and
 * convert objects to and from strings. The object conversion uses Java serialization:
 * objectToString and stringToObject pass the bytes through bytesToHexStr and hexStrToBytes, which
 * are inverses. Each helper except the two hex converters catches failures and returns null or ""
 * instead of throwing.
 */
package com.torratec.adplayer;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

class SQZCommonApis {
	/* 通过指定路径获取媒体文件列表 
	 * 返回值：
	 *   null		: 路径不合法
	 *  not null   : 返回的媒体文件列表，列表长度为0，表示无媒体媒体文件  */
	static public ArrayList<String> getPlayList(String strPath) {
		ArrayList<String> arrayListResult = null;
		File pathData = null;
		
		try {
			// A null path makes the File constructor throw NullPointerException, so the method
			// returns null.
			pathData = new File(strPath);
		} catch (Exception e) {
			return arrayListResult;
		}

		// The extension match is a case-insensitive suffix test, because the name is lower-cased
		// first. listFiles returns null for a path that is not a readable directory, and the
		// result then stays null. File order is whatever listFiles gives; it is not sorted.
		File[] filesData = pathData.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				if (pathname.isFile()) {
					String strName = pathname.getName().toLowerCase();
					for (int iIndex = 0; iIndex < SQZCommon.ARRAY_SUPPORTED_FILE_EXT.length; iIndex++) {
						if (strName.endsWith(SQZCommon.ARRAY_SUPPORTED_FILE_EXT[iIndex])) {
							return true;
						}
					}
				}
				
				return false;
			}
		});
		
		if (filesData != null ) {
			arrayListResult = new ArrayList<String>();
			for (int iIndex = 0; iIndex<filesData.length; iIndex++) {
				arrayListResult.add(filesData[iIndex].getAbsolutePath());
			}
		}

		return arrayListResult;
	}
	
	
    /* 获取本机的IP地址(需要加上相应的权限) */
    static public String getWifiIPAddress(Context context) {
        String strIpAddress = "";

        try {
	        //获取wifi服务
	        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        
	        WifiInfo wifiInfo = wifiMan.getConnectionInfo();   
	        int ipAddress = wifiInfo.getIpAddress();   
	        // 未获取到IP地址时返回空字符串
	        if (ipAddress != 0) {
	        // The mask after each shift drops sign-extended bits, so octets above 127 stay
	        // positive.
	        strIpAddress = (ipAddress & 0xFF) + "." + 
	        		(ipAddress >> 8 & 0xFF) + "." + 
	        		(ipAddress >> 16 & 0xFF) + "." + 
	        		(ipAddress >> 24 & 0xFF);   
	        }
        } catch (Exception e) {
        }

        return strIpAddress;
    }
    
    
	public static String getIpAddress() {
    	try {
    		for (Enumeration<NetworkInterface> enNetI = NetworkInterface
    					.getNetworkInterfaces(); enNetI.hasMoreElements();) {
    			NetworkInterface netI = enNetI.nextElement();
    			for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); 
    					enumIpAddr.hasMoreElements();) {
    				InetAddress inetAddress = enumIpAddr.nextElement();
    				// Returns the first non-loopback IPv4 address in interface enumeration order.
    				// IPv6 addresses are skipped.
    				if (inetAddress != null && inetAddress instanceof Inet4Address 
    						&& !inetAddress.isLoopbackAddress()) {
    					return inetAddress.getHostAddress();
    				}
    			}
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	// "" when no such address exists or the enumeration throws.
    	return "";
    }

    
    /* 将字节数组转换为16进制字符串，每个字节对应两个16进制字符 */
    static public String bytesToHexStr(byte[] bArray) {
        String lookup = "0123456789abcdef";
        StringBuffer hexStr = new StringBuffer(bArray.length * 2);
        
        for (int i = 0; i < bArray.length; i++){
                // The byte is promoted to a sign-extended int, and the mask keeps only the high
                // nibble. For example, byte -1 (0xFF) gives "ff" and 0x0A gives "0a".
                hexStr.append(lookup.charAt((bArray[i] >>> 4) & 0x0f)); 
                hexStr.append(lookup.charAt(bArray[i] & 0x0f)); 
        }
        return hexStr.toString();
    }

    
    /* 将16进制字符串转换为字节数组，每两个16进制字符存放在一个字节内 */
    static public byte[] hexStrToBytes(String hexStr){
        // An odd trailing character is dropped: "abc" gives the single byte 0xab. Non-hex input
        // throws NumberFormatException, and "ff" parses to 255, which casts to -1.
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i<bytes.length; i++) {
            bytes[i] = (byte)Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
    
    
	/* 将对象序列化为String 数据 */
	static public String objectToString(Object object) {
		String strData = null;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			
			oos.writeObject(object);
			// close() flushes the object stream, so toByteArray sees the complete serialized data.
			oos.close();
			strData = SQZCommonApis.bytesToHexStr(baos.toByteArray());
		} catch (Exception e) {
		}

		// Stays null when serialization fails, for example for an object that is not Serializable.
		return strData;
	}
	

	/* 将序列化为String 数据反序列化为对象 */
	static public Object stringToObject(String strData) {
		Object object = null;
		
		try {
			byte[] byteInput = SQZCommonApis.hexStrToBytes(strData);
			ByteArrayInputStream bais = new ByteArrayInputStream(byteInput);
			ObjectInputStream ois = new ObjectInputStream(bais);

			object = ois.readObject();
			ois.close();
		} catch (Exception e) {
		}
		
		// null on any failure, such as null or malformed hex, corrupt data, or an unknown class.
		// Callers must check for null and cast.
		return object;
	}
}
