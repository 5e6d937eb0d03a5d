/*
 * For message 0, unboxes the Integer in obj and passes it to the activity's onIndexReady; other
 * message codes are ignored.
 */
package com.android.studyenglish_xiaoxue;

import android.os.Handler;
import android.os.Message;

class Game4PicturesHandler extends Handler {
	Game4PicturesHandler(Game4PicturesActivity activity) {
        // 让该类知道主程序的行为
		this.activity = activity;
    }

    public void handleMessage(Message m) {
    	super.handleMessage(m);

    	switch (m.what) {
        case 0:
            activity.onIndexReady((Integer) m.obj);
        	break;
        }
    }
    final Game4PicturesActivity activity;
}
