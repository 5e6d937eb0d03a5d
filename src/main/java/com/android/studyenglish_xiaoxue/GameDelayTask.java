package com.android.studyenglish_xiaoxue;

class GameDelayTask implements Runnable {
    private final boolean flag;

	GameDelayTask(GameActivity a, boolean _flag) {
		// 把要进行的工作通知主程序
		activity = a;
        flag = _flag;
	}

	public void run() {
		try {
            Thread.sleep(1000);
        	activity.handler.sendMessage(activity.handler.obtainMessage(0, flag));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	final GameActivity activity;
}
