package com.android.studyenglish_xiaoxue;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadHandler extends Handler {
	final DlActivity activity;

	DownloadHandler(DlActivity dlActivity) {

		activity = dlActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// 265 moves the bar to activity.progress, and 264 marks completion.
		case 265:
			
			if (!Thread.currentThread().isInterrupted()) {
				activity.progressBar.setProgress(activity.progress);
			}
			break;
		case 264:
			activity.progressBar.setVisibility(View.GONE);
			activity.showToast("该图片包下载已经完成！");
			// Drops the progress updates still queued; the UI thread itself is left as it was.
			removeMessages(265);
			break;
		}
		super.handleMessage(msg);
	}
}
