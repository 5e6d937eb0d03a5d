/*
 * Applies the download task's messages to the activity: 265 copies activity.progress into the
 * progress bar, and 264 hides the bar and shows a toast.
 */
package com.android.studyenglish_xiaoxue;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Mp3DownloadHandler extends Handler {
	Mp3DownloadHandler(DlMp3Activity activity) {
        // 让该类知道主程序的行为
		this.activity = activity;
    }

    public void handleMessage(Message m) {
        switch (m.what) {
          case 264:
        	// 下载完毕，隐藏任务栏上的进度条
        	activity.progressBar.setVisibility(View.GONE);
        	activity.showToast("该MP3包下载已经完成！");
        	// Drops any 265 still queued, so a late progress update cannot follow the completion.
        	removeMessages(265);
            break;
          case 265:
        	// 单词库装载者的工作，更新任务栏上的进度条
        	if (!Thread.currentThread().isInterrupted()){
        		activity.progressBar.setProgress(activity.progress);
        	}
        	break;
        }

        super.handleMessage(m);
    }

    final DlMp3Activity activity;
}
