/*
 * Stand-in for the umeng self-update agent, which is not served. There is no update service
 * here: an update check finds nothing, and the two settings only take their values.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	static boolean updateOnlyWifi = true;
	static boolean updateAutoPopup = true;

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}
}
