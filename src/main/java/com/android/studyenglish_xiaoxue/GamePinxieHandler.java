/*
 * Turns message 0 into a loadQuestion call on the activity, on the handler's own thread; other
 * codes are ignored.
 */
package com.android.studyenglish_xiaoxue;

import android.os.Handler;
import android.os.Message;

class GamePinxieHandler extends Handler {
	GamePinxieHandler(GamePinxieActivity activity) {
		// 让该类知道主程序的行为
		this.activity = activity;
    }

    public void handleMessage(Message m) {
    	super.handleMessage(m);

    	switch (m.what) {
    	case 0:
    		activity.loadQuestion();
            break;
    	}
    }

	final GamePinxieActivity activity;
}
