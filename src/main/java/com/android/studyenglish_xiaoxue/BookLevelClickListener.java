/*
 * Applies the book picked in a single-choice dialog: the picked index selects a name from the
 * books array and is stored on the activity, in the store and in BookPrefs before the field is
 * refreshed.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;
import android.util.Log;

import com.android.studyenglish_xiaoxue.b.BookPrefs;

/**
* 课本和难度点击监听器
*
*/
class BookLevelClickListener implements DialogInterface.OnClickListener {
	final StudyEnglishActivity activity;
	private final SingleChoiceListener levelPicker;

	BookLevelClickListener(StudyEnglishActivity activity,
			SingleChoiceListener levelPicker) {
		this.activity = activity;
		this.levelPicker = levelPicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int level = levelPicker.getSelected();
		String book = activity.getResources().getStringArray(
				R.array.books)[level];
		activity.level = level;
		Log.d("studyenglish", "dlevel:" + activity.level);
		activity.store.selectBook(level);

		BookPrefs.saveBook(activity.context, book, level);

		// Reads the name back from preferences, so the field shows what saveBook just committed.
		activity.inputField.setText(BookPrefs
				.getBookName(activity.context));
		activity.hideIme();
	}

}
