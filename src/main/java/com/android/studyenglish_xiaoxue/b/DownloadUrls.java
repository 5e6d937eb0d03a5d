/*
 * Holds download locations as mutable static strings. These are zip archives and per-file base
 * folders for pictures and mp3 audio, in a smaller and a full set, plus the external storage root.
 */
package com.android.studyenglish_xiaoxue.b;

import android.os.Environment;

/**
 * 小学片
 * 
 */
public class DownloadUrls {
	/*下载资源内容*/
	public static String xiaoxuePicsZipUrl = "http://downloads.example/app_pic2/xiaoxue/english_pics_xx.zip";
	public static String xiaoxueMp3ZipUrl = "http://downloads.example/app_pic2/xiaoxue/english_mp3_xx.zip";
	/**
	 * Evaluated once when the class loads, and it always ends with a slash.
	 */
	public static String sdCardRoot = Environment.getExternalStorageDirectory() + "/";
	
	public static String xiaoxuePicsBaseUrl = "http://downloads.example/english_pics_xx/";
	public static String xiaoxueMp3BaseUrl = "http://downloads.example/english_mp3_xx/";
	
	public static String allPicsZipUrl = "http://downloads.example/app_pic2/all/english_pics.zip";
	public static String allMp3ZipUrl = "http://downloads.example/app_pic2/all/english_mp3.zip";

}
