/*
 * Sleeps one second, then posts message 0 carrying the boxed firstPicked flag to the activity's
 * handler, where it is cast back to Boolean. An interrupt during the sleep drops the message.
 */
package com.android.studyenglish_xiaoxue;

class GameDelayTask implements Runnable {
    private final boolean firstPicked;

	GameDelayTask(GameActivity activity, boolean firstPicked) {
		// 把要进行的工作通知主程序
		this.activity = activity;
        this.firstPicked = firstPicked;
	}

	public void run() {
		try {
            Thread.sleep(1000);
        	activity.handler.sendMessage(activity.handler.obtainMessage(0, firstPicked));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	final GameActivity activity;
}
