/*
 * Records the last tapped row of the book level dialog, starting at row 0, so the OK handler can
 * read it.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;

class SingleChoiceListener implements DialogInterface.OnClickListener {
	final StudyEnglishActivity activity;
	private int selection;

	public int getSelected() {
		return selection;
	}

	SingleChoiceListener(StudyEnglishActivity mainActivity) {

		activity = mainActivity;
		selection = 0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		selection = which;
	}

}
