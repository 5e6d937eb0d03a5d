/*
 * Handles a click on one unit row: it checks that row's radio button, stores its position as the
 * activity's checkedIndex, and redraws the list.
 */
package com.android.studyenglish_xiaoxue;

import android.view.View;
import android.widget.RadioButton;

class ChapterItemClickListener implements View.OnClickListener {
	final ChapterListAdapter adapter;
	private final int position;

	ChapterItemClickListener(ChapterListAdapter listAdapter, int position) {
		this.adapter = listAdapter;
		this.position = position;

	}

	@Override
	public void onClick(View row) {
		// This is cleared first so that the adapter's getView stops resetting checkedIndex to the
		// saved selection during the redraw below.
		adapter.activity.ignoreCheckChange = false;
		RadioButton radioButton = (RadioButton) row
				.findViewById(R.id.radioButton1);
		radioButton.setChecked(true);
		adapter.activity.checkedIndex = position;
		adapter.notifyDataSetChanged();
	}
}
