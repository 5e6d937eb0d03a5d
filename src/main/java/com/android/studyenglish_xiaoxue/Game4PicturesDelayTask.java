package com.android.studyenglish_xiaoxue;

class Game4PicturesDelayTask implements Runnable {
    private final int index;

	Game4PicturesDelayTask(Game4PicturesActivity a, int _index) {
		// 把要进行的工作通知主程序
		activity = a;
        index = _index;
	}

	public void run() {
		try {
            Thread.sleep(1000);
        	activity.handler.sendMessage(activity.handler.obtainMessage(0, index));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	final Game4PicturesActivity activity;
}
