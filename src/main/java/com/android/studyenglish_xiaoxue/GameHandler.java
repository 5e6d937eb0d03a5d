package com.android.studyenglish_xiaoxue;

import android.os.Handler;
import android.os.Message;

class GameHandler extends Handler {
	GameHandler(GameActivity a) {
        // 让该类知道主程序的行为
		activity = a;
    }

    public void handleMessage(Message m) {
    	super.handleMessage(m);

    	switch (m.what) {
    	case 0:
        	boolean enabled = (Boolean) m.obj;
            activity.loadQuestion(enabled);
        	break;
        case 2:
        	int typeId = (Integer)m.obj;
        	break;
    	}
    }

    final GameActivity activity;
}
