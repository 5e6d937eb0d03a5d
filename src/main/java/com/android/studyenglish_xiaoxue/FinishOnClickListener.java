/*
 * Dialog button handler that finishes the given activity, whichever button index is clicked.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;

/**
* 结束点击监听器
*
*/
class FinishOnClickListener implements DialogInterface.OnClickListener {
	final StudyEnglishActivity activity;

	FinishOnClickListener(StudyEnglishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
