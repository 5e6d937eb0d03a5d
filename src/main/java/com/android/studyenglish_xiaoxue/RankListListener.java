/*
 * Item handler for the rank title list; tapping a title does nothing, so the list is for display
 * only.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;

class RankListListener implements DialogInterface.OnClickListener {
	final SuccessActivity activity;

	RankListListener(SuccessActivity successActivity) {

		activity = successActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
	}

}
