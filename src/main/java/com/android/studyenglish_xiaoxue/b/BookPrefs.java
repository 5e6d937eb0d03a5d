/*
 * Reads and writes the current book name and level in the private common_share preferences file.
 * saveBook writes both keys in one commit. Readers fall back to an empty name and level 0 when
 * nothing is saved.
 */
package com.android.studyenglish_xiaoxue.b;

import android.content.Context;
import android.content.SharedPreferences;

public class BookPrefs {

	/**
	 * 读取课本名
	 * 
	 * @param context
	 */
	public static String getBookName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"common_share", Context.MODE_PRIVATE);
		return prefs.getString("book_name", "");
	}

	/**
	 * 保存课本名
	 * 
	 * @param context
	 */
	public static void saveBook(Context context, String bookName, int level) {
		SharedPreferences prefs = context.getSharedPreferences(
				"common_share", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("book_name", bookName);
		editor.putInt("book_level", level);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}

	/**
	 * 读取课本难度
	 * 
	 * @param context
	 */
	public static int getBookLevel(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"common_share", Context.MODE_PRIVATE);
		return prefs.getInt("book_level", 0);
	}

}
