/*
 * Cancel-button handler for the rank dialog; any press cancels the dialog.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;

class RankCancelListener implements DialogInterface.OnClickListener {
	final SuccessActivity activity;

	RankCancelListener(SuccessActivity successActivity) {

		activity = successActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.cancel();
	}

}
