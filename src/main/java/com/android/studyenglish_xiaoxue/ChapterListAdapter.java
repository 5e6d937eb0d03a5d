/*
 * Builds each row of the scored unit list that StudyEnglishActivity shows in its icon dialog,
 * using one IndexedScore per row. The row's score char picks its icons: 'A', 'B' and 'C' each mark
 * an open unit with a gold, silver or no badge. Any other char keeps the locked icon and disables
 * the row. A row's radio button is checked only when its position equals the activity's
 * checkedIndex, and ChapterItemClickListener changes that value on a click.
 */
package com.android.studyenglish_xiaoxue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class ChapterListAdapter extends ArrayAdapter {
	final StudyEnglishActivity activity;
	private final LayoutInflater myInflater;

	ChapterListAdapter(StudyEnglishActivity mainActivity, Context context,
			int layoutResourceId, IndexedScore[] items,
			LayoutInflater layoutInflater) {

		super(context, layoutResourceId, items);
		activity = mainActivity;
		myInflater = layoutInflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are recycled, so a row is inflated only when no old view is passed in.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.group_item,
					parent, false);
		}
		// The view is enabled again on every bind because a recycled view may have been disabled
		// earlier for a locked unit.
		convertView.setEnabled(true);
		convertView.setOnClickListener(new ChapterItemClickListener(this,
				position));
		// While the flag is set (from onResume until a row is clicked), each bind copies the saved
		// selection into checkedIndex so the dialog opens on the stored unit.
		if (activity.ignoreCheckChange) {
			activity.checkedIndex = activity.selection;
			notifyDataSetChanged();
		}
		TextView groupTextView = (TextView) convertView
				.findViewById(R.id.groupTitle); // 取得单元标题文本
		ImageView groupIconView = (ImageView) convertView
				.findViewById(R.id.groupIcon); // 取得单元图标图像
		ImageView celebrationIconView = (ImageView) convertView
				.findViewById(R.id.celebrationIcon); // 取得胜利成绩符号图像
		RadioButton radioButton = (RadioButton) convertView
				.findViewById(R.id.radioButton1); // 取得单元单选按钮

		IndexedScore item = (IndexedScore) getItem(position);
		// The unit label's %s gets the 1-based row number, so position 2 shows unit 3.
		String groupTitle = getContext().getString(R.string.unit_label).replace(
				"%s", (position + 1) + "");
		groupTextView.setText(groupTitle);
		int celebrationIconResourceId = R.drawable.celebration;
		// These defaults describe a locked unit; only the three score cases below switch to the
		// open icon.
		int groupIconResourceId = R.drawable.group_locked;
		switch (item.score) {
		case 'C':
			// -1 is a marker for no badge; the check below hides the badge view when it sees it.
			celebrationIconResourceId = -1;
			groupIconResourceId = R.drawable.group_open;
			break;
		case 'B':
			celebrationIconResourceId = R.drawable.silver;
			groupIconResourceId = R.drawable.group_open;
			break;
		case 'A':
			celebrationIconResourceId = R.drawable.gold;
			groupIconResourceId = R.drawable.group_open;
			break;
		default:
			convertView.setEnabled(false);
			break;
		}
		if (celebrationIconResourceId == -1) {
			celebrationIconView.setVisibility(View.GONE);
		} else {
			celebrationIconView.setVisibility(View.VISIBLE);
			celebrationIconView.setImageResource(celebrationIconResourceId);
		}
		groupIconView.setImageResource(groupIconResourceId);
		radioButton.setChecked(activity.checkedIndex == position);

		return convertView;
	}
}
