/*
 * Stand-in for the umeng self-update agent, which is not served. There is no update service
 * here: an update check finds nothing, and the two settings have nothing to change.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}
}
