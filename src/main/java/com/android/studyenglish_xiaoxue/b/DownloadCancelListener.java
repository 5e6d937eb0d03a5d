/*
 * When the download progress dialog is cancelled, restores the task's button background and label
 * and cancels the task with interruption allowed.
 */
package com.android.studyenglish_xiaoxue.b;

import android.content.DialogInterface;

import com.android.studyenglish_xiaoxue.R;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final FileDownloadTask task;

	DownloadCancelListener(FileDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.button.setBackgroundResource(R.drawable.sy_bottom_btn);
		task.button.setText("下载");
		task.cancel(true);
	}

}
