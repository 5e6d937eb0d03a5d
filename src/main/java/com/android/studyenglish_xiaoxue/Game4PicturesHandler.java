package com.android.studyenglish_xiaoxue;

import android.os.Handler;
import android.os.Message;

class Game4PicturesHandler extends Handler {
	Game4PicturesHandler(Game4PicturesActivity a) {
        // 让该类知道主程序的行为
		activity = a;
    }

    public void handleMessage(Message m) {
    	super.handleMessage(m);

    	switch (m.what) {
        case 0:
        	int levelType = (Integer) m.obj;
            activity.onIndexReady(levelType);
        	break;
        case 2:
        	int nextLevel = (Integer) m.obj;
        	break; 
        }
    }
    final Game4PicturesActivity activity;
}
