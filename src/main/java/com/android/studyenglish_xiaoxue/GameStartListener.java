/*
 * Handles OK in the scored unit dialog. When clocked is false, any unit after the first opens
 * PayActivity instead. Otherwise it makes the checked unit the store's page index, opens the game
 * for the store's mode, and saves the unit with that mode's save method.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;

class GameStartListener implements DialogInterface.OnClickListener {
	final StudyEnglishActivity activity;
	private final GroupChoiceListener groupDialog;
	private final boolean clocked;

	GameStartListener(StudyEnglishActivity mainActivity, GroupChoiceListener gd, boolean clocked) {

		activity = mainActivity;
		groupDialog = gd;
		this.clocked = clocked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The unit used comes from the activity's checkedIndex, which the row click handler keeps
		// up to date, not from this return value.
		groupDialog.getSelected();
		int item = activity.checkedIndex;
		if (!clocked && item >= 1)
			activity.pay();
		else {
			activity.store.setPageIndex(item);
			int iMode = activity.store.getMode();
			if (iMode == 2) {
				activity.showGameActivity();
				activity.store.saveGroup1(activity, activity.level, item);
			} else if (iMode == 3) {
				activity.showGame4PicturesActivity();
				activity.store.saveGroup3(activity, activity.level, item);
			}else if (iMode == 5) {
				activity.showGamePinxieActivity();
				activity.store.saveGroup5(activity, activity.level, item);
			} else {
				activity.store.saveGroup1(activity, activity.level, item);
				activity.showGameActivity();
			}
		}
	}
}
