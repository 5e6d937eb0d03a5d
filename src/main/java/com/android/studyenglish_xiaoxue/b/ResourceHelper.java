/*
 * Finds resource ids by name through reflection on the app's generated R$raw or R$anim class,
 * located via the package name. Any lookup failure is printed and 0 is returned. The good and
 * error sound lookups add a random suffix from 1 to 4.
 */
package com.android.studyenglish_xiaoxue.b;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Random;

/**
 * 资源处理
 * 
 */
public class ResourceHelper {

	public static int randomIndex() {
		Random random = new Random();
		// nextInt(4) yields 0 to 3, so the result is 1 to 4; for example, 2 picks ts_good_3.
		return random.nextInt(4) + 1;
	}

	public static int getGoodSoundId(Context context) {
		int goodSound = 0;
		try {
			Class<?> rClass = Class.forName(context.getPackageName()
					+ ".R$raw");
			String fieldName = "ts_good_" + randomIndex();
			Field aField = rClass.getField(fieldName);
			// R fields are static, so getInt ignores its object argument and passing the Field
			// itself works.
			goodSound = aField.getInt(aField);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodSound;

	}

	public static int getErrorSoundId(Context context) {
		int errorSound = 0;
		try {
			Class<?> rClass = Class.forName(context.getPackageName()
					+ ".R$raw");
			String fieldName = "ts_error_" + randomIndex();
			Field aField = rClass.getField(fieldName);
			errorSound = aField.getInt(aField);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorSound;

	}

	public static int getRawResId(Context context, String resName) {
		int resId = 0;
		try {
			Class<?> rClass = Class.forName(context.getPackageName()
					+ ".R$raw");
			Field aField = rClass.getField(resName);
			resId = aField.getInt(aField);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;

	}

	public static int getAnimResId(Context context, String resName) {
		int resId = 0;
		try {
			Class<?> rClass = Class.forName(context.getPackageName()
					+ ".R$anim");
			Field aField = rClass.getField(resName);
			resId = aField.getInt(aField);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}
}
