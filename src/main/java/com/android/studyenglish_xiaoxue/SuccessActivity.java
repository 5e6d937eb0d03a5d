/*
 * Achievement screen that fills five text views from the study manager's saved level name, grade,
 * score, total and honor text. Its button opens a rank dialog that lists all 16 rank titles. The
 * title at the saved level index is tagged as the user's own.
 */
package com.android.studyenglish_xiaoxue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {

	TextView levelText;
	TextView gradeText;
	TextView scoreText;
	TextView totalText;
	TextView honorText;
	StudyManager store = null;

	/**
	 * 显示称号对话框
	 */
	private void showRankDialog() {
		// Titles are in rank order, and each carries its place out of 16.
		String[] items = { "初学菜鸟1/16", "新手上路2/16", "登堂入室3/16", "略有小成4/16",
				"锋芒初露5/16", "渐入佳境6/16", "自成一派7/16", "出类拔萃8/16", "炉火纯青9/16",
				"脱口而出10/16", "功行圆满11/16", "出神入化12/16", "登峰造极13/16", "神功绝世14/16",
				"独孤求败15/16", "笑傲江湖16/16" };

		String[] titles = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "" };
		// The saved level index picks which title is tagged; an index outside 0 to 15 tags none.
		int levelIndex = store.loadLevelIndex(this);
		for (int i = 0; i < 16; i++) {
			if (i == levelIndex)
				titles[i] = items[i] + "-我的称号";
			else
				titles[i] = items[i];
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.rank_title);
		builder.setIcon(android.R.drawable.ic_menu_more);
		// Item taps go to RankListListener and the close button to RankCancelListener.
		builder.setItems(titles, new RankListListener(this));
		builder.setNegativeButton(R.string.dialog_close, new RankCancelListener(
				this));

		builder.create();
		builder.show();
	}

	/**
	 * 回调函数.
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int itemid = v.getId();
		switch (itemid) {
		case R.id.rank_list:
			showRankDialog();
			break;
		}

	}

	/**
	 * 创建响应,如果是onCreate,则页面初始化时运行这个调用.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.success);

		store = StudyManager.getInstance(this);
		levelText = (TextView) findViewById(R.id.countlevel);
		gradeText = (TextView) findViewById(R.id.totalgrade);
		scoreText = (TextView) findViewById(R.id.error_score);
		totalText = (TextView) findViewById(R.id.correct_count);
		honorText = (TextView) findViewById(R.id.headtexttop2);
		findViewById(R.id.rank_list).setOnClickListener(this);
		levelText.setText(this.getString(R.string.title_label)
				+ store.loadLevelName(this));
		gradeText.setText(this.getString(R.string.grade_label)
				+ store.loadGrade(this));
		// The score line shows the saved score over the threshold for the saved level index, so a
		// score of 120 with a threshold of 300 reads 120/300.
		scoreText.setText(this.getString(R.string.score_label)
				+ store.loadMicScore(this) + "/"
				+ store.gradeThresholds[store.loadLevelIndex(this)]);
		totalText.setText(this.getString(R.string.total_label)
				+ store.loadTotalScore(this));
		honorText.setText(store.buildHonorText(this));
	}
}
