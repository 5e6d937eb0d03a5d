/*
 * Waits one second, then posts message 0 carrying the slot number to the activity's handler; an
 * interrupt during the sleep drops the message.
 */
package com.android.studyenglish_xiaoxue;

class Game4PicturesDelayTask implements Runnable {
    private final int slot;

	Game4PicturesDelayTask(Game4PicturesActivity activity, int slot) {
		// 把要进行的工作通知主程序
		this.activity = activity;
        this.slot = slot;
	}

	public void run() {
		try {
            Thread.sleep(1000);
        	// slot is boxed to an Integer, and the handler casts it back.
        	activity.handler.sendMessage(activity.handler.obtainMessage(0, slot));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	final Game4PicturesActivity activity;
}
