/*
 * Static text helpers: one cuts a URL down to its scheme and host, the other renders a byte count
 * with a 1024-based unit.
 */
package com.fy.fywait.net.download;

import java.text.DecimalFormat;

public class StringUtils {

	public static String getHostName(String urlString) {
		int index = 0;
		String head = "";
		if ((index = urlString.indexOf("://")) != -1) {
			head = urlString.substring(0, index + 3);
			urlString = urlString.substring(index + 3);
		}
		if ((index = urlString.indexOf("/")) != -1) {
			urlString = urlString.substring(0, index + 1);
		}
		return head + urlString;
	}
	
	/**
	 * Each step up divides by 1024 once more, so 1536 gives "1.50KB". Values below 1024, negatives
	 * included, print raw with "bytes", and anything from 1024^4 upward yields "error".
	 */
	public static String getDataSize(long size) {
		DecimalFormat format = new DecimalFormat("###.00");
		return size < 1024 ? size + "bytes" : 
			size < 1024 * 1024 ? format.format(((float) size / 1024)) + "KB" : //KB
				size < 1024 * 1024 * 1024 ? format.format(((float) size / 1024 / 1024)) + "MB" : //MB  
					size < 1024L * 1024 * 1024 * 1024 ? format.format(((float) size / 1024 / 1024 / 1024)) + "GB" : "error";
	}
	
}
