/*
 * Sleeps 1.5 seconds, then posts an empty message 0 to the activity's handler; an interrupt during
 * the sleep drops the message.
 */
package com.android.studyenglish_xiaoxue;

class GamePinxieDelayTask implements Runnable {
	GamePinxieDelayTask(GamePinxieActivity activity) {
		// 把要进行的工作通知主程序
		this.activity = activity;
	}

	public void run() {
		try {
            Thread.sleep(1500);
        	activity.handler.sendMessage(activity.handler.obtainMessage(0));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	final GamePinxieActivity activity;
}
