/*
 * Records the row tapped in a unit dialog, starting from the activity's group value.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;

class GroupChoiceListener implements DialogInterface.OnClickListener {
	final StudyEnglishActivity activity;
	private int selection;

	public int getSelected() {
		return selection;
	}

	GroupChoiceListener(StudyEnglishActivity mainActivity) {

		activity = mainActivity;
		// group is copied once here, so the caller must load it before building this listener.
		selection = activity.group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		selection = which;
	}

}
