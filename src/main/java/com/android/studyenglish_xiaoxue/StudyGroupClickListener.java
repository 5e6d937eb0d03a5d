/*
 * Handles the group-choice dialog. The picked index becomes the store's page index and the
 * activity's lastLevel. It is saved for the current level with saveGroup in mode 1 or saveGroup2
 * in mode 0, and other modes save nothing. Mode 0 then opens the word browser only when launched
 * from the menu or for group 0, and otherwise calls pay. Any other mode always opens the browser.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 闯关选择点击监听器
 */
class StudyGroupClickListener implements DialogInterface.OnClickListener {
	final StudyEnglishActivity activity;
	private final GroupChoiceListener groupPicker;
	private final boolean fromMenu;

	StudyGroupClickListener(StudyEnglishActivity activity,
			GroupChoiceListener groupPicker, boolean fromMenu) {
		this.activity = activity;
		this.groupPicker = groupPicker;
		this.fromMenu = fromMenu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int group = groupPicker.getSelected();
		activity.store.setPageIndex(group);
		activity.lastLevel = group;
		if (activity.store.getMode() == 1) {
			activity.store.saveGroup(activity, activity.level,
					activity.lastLevel);
		} else if (activity.store.getMode() == 0) {
			activity.store.saveGroup2(activity, activity.level,
					activity.lastLevel);
		}
		Log.d("studyenglish", "savegroup:" + activity.lastLevel);
		Log.d("studyenglish", "studytype:" + activity.store.getMode());

		if (activity.store.getMode() == 0) {
			// For example, in mode 0 with group 2 not opened from the menu, the flow goes to pay
			// instead of browsing.
			if (fromMenu || group < 1) {
				activity.showBrowseWordsActivity();
			} else {
				activity.pay();
			}
		} else {
			activity.showBrowseWordsActivity();
		}
	}
}
