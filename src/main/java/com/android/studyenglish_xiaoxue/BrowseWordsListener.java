/*
 * Handles a pick in a BrowseWordsActivity list by moving the activity's study store to the picked
 * index and playing the audio at that index.
 */
package com.android.studyenglish_xiaoxue;

import android.util.Log;
import android.view.View;

class BrowseWordsListener implements OptionSelectListener {
	final BrowseWordsActivity activity;

	BrowseWordsListener(BrowseWordsActivity browseActivity) {

		activity = browseActivity;
	}

	@Override
	public void onOptionSelected(View currentview, int index) {
		activity.store.setPosition(index);
		Log.d("studyenglish", "currentview " + index);
		activity.store.playAudioAt(index);
	}
}
