/*
 * Stand-in for the umeng analytics agent, which is not served with the online-config call the
 * app makes. There is no analytics service here: fetching the online config does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}
}
