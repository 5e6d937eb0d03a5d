package com.android.studyenglish_xiaoxue;

import android.os.Handler;
import android.os.Message;

class GamePinxieHandler extends Handler {
	GamePinxieHandler(GamePinxieActivity a) {
		// 让该类知道主程序的行为
		activity = a;
    }

    public void handleMessage(Message m) {
    	super.handleMessage(m);

    	switch (m.what) {
    	case 0:
    		activity.loadQuestion();
            break;
    	case 2:
    		((Integer) m.obj).intValue();
    		break;
    	}
    }

	final GamePinxieActivity activity;
}
