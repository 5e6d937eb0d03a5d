/*
 * Shows the score screen after a game round and sends the player on from it. onCreate reads the
 * percent from StudyManager and records it as a mic score, which may trigger grade and level
 * toasts. It then picks the medal, face, sound and texts from thresholds at 90, 80 and 60. onClick
 * replays the same page, advances or retries with an activation check that can open PayActivity,
 * or closes. The launching intent needs a "type" int extra: 2, 3 and 5 choose a game screen, and
 * any other value falls back to GameActivity.
 */
package com.android.studyenglish_xiaoxue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_xiaoxue.b.BookPrefs;
import com.android.studyenglish_xiaoxue.b.SoundPlayer;

public class ResultActivity extends BaseActivity implements View.OnClickListener {
	ActivationManager dataHelper;
	StudyManager progress = null;

	/**
	 * Set when the percent is below 60. It hides the medal and next button, and it makes retry
	 * stay on the same page.
	 */
	boolean failed = false;
	private int gameType = 2, level;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		progress = StudyManager.getInstance(this);

		Bundle bundle = getIntent().getExtras();

		gameType = bundle.getInt("type");
		level = BookPrefs.getBookLevel(this);

		ImageView medal = (ImageView) this.findViewById(R.id.image_medal);
		ImageView face = (ImageView) this.findViewById(R.id.image_face);

		TextView title = (TextView) this.findViewById(R.id.label_title);
		TextView score = (TextView) this.findViewById(R.id.label_progress);
		TextView message = (TextView) this.findViewById(R.id.label_message);

		Button retry = (Button) this.findViewById(R.id.btn_retry);
		Button next = (Button) this.findViewById(R.id.btn_next);
		Button quit = (Button) this.findViewById(R.id.btn_quit);

		dataHelper = ActivationManager.getInstance(this);

		retry.setOnClickListener(this);
		next.setOnClickListener(this);
		quit.setOnClickListener(this);

		int percent = progress.getProgressPercent();

		int[] imgIds = {
				R.drawable.gold, R.drawable.silver
		};
		int[] stringIds = { R.string.percent_90, R.string.percent_60 };
		int[] faceIds = {
				R.drawable.face_smile, R.drawable.face_sad, R.drawable.face_cry
		};

		int tier = 0;
		
		// When addMicScore returns true the stored grade is announced. A grade that is a multiple
		// of 10 also announces the level name: grade 20 shows both toasts, while grade 21 shows
		// only the grade.
		if (progress.addMicScore(this, percent)) {
			int grade = progress.loadGrade(this);
			
			String gradeNote = getString(R.string.grade_update_note).replace("%s", grade + "");
			progress.showToast(gradeNote, this);
			
			if ((grade % 10) == 0) {
				String levelNote = getString(R.string.level_update_note).replace("%s",
						progress.loadLevelName(this) + "");
				progress.showToast(levelNote, this);
			}
		}

		face.setImageResource(faceIds[tier]);

		// Tier 0 means gold and the 90 reward text for scores of 90 and up; tier 1 means silver
		// and the 60 text. For example, 85 gives silver, sound 2 and, because it passes, the
		// reward message.
		if (percent < 90)
			tier = 1;

		medal.setImageResource(imgIds[tier]);
		face.setImageResource(faceIds[tier]);

		// Below 60 the crying face replaces the tier face and the round counts as failed.
		if (percent < 60) {
			failed = true;
			face.setImageResource(faceIds[2]);
		}

		if (percent >= 90)
			SoundPlayer.playChapterSound(this, 1);
		else if (percent >= 80)
			SoundPlayer.playChapterSound(this, 2);
		else if (percent >= 60)
			SoundPlayer.playChapterSound(this, 3);
		else
			SoundPlayer.playChapterSound(this, 4);

		if (failed) {
			medal.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			title.setText(getString(R.string.failed));
			message.setText(getString(R.string.failed_test_text));
			retry.setText(getString(R.string.retry));
			quit.setText(getString(R.string.quit));
		} else {
			title.setText(getString(R.string.pass));
			message.setText(getString(R.string.reward) + " "
					+ getString(stringIds[tier]));
			retry.setText(getString(R.string.again));
			next.setText(getString(R.string.retry));
			quit.setText(getString(R.string.quit));
		}

		score.setText(getString(R.string.score) + " " + percent
				+ getString(R.string.score_two));
	}

	@Override
	public void onClick(View v) {
		int gameId;
		
		switch (v.getId()) {
		// Reruns the current page in the same game type. The page index is written back unchanged
		// and no group progress is saved.
		case R.id.btn_next:
			gameId = progress.getPageIndex();
			progress.setPageIndex(gameId);

			if (gameType == 2) {
				Intent i = new Intent(this, GameActivity.class);
				startActivity(i);
			} else if (gameType == 3) {
				Intent i = new Intent(this, Game4PicturesActivity.class);
				startActivity(i);
			} else if (gameType == 5) {
				Intent i = new Intent(this, GamePinxieActivity.class);
				startActivity(i);
			} else {
				Intent i = new Intent(this, GameActivity.class);
				startActivity(i);
			}

			finish();
			break;
		case R.id.btn_retry:
			// A pass moves to the next page and a fail stays. Moving to page 1 or later while the
			// next book is locked opens PayActivity instead. For example, passing page 0 gives
			// gameId 1 and, if locked, the pay screen; failing page 0 keeps gameId 0 and replays.
			gameId = progress.getPageIndex();

			if (failed) {
				progress.setPageIndex(gameId);
			} else {
				progress.setPageIndex(gameId + 1);
				gameId++;
			}

			if (!dataHelper.isNextUnlocked(this, progress.lastBookIndex)
					&& gameId >= 1) {
				startActivity(new Intent(this, PayActivity.class));
				finish();
			} else {
				// Each game type saves level and page to its own group before that game starts.
				if (gameType == 2) {
					progress.saveGroup1(this, level, gameId);

					Intent i = new Intent(this, GameActivity.class);
					startActivity(i);
				} else if (gameType == 3) {
					progress.saveGroup3(this, level, gameId);

					Intent i = new Intent(this, Game4PicturesActivity.class);
					startActivity(i);
				} else if (gameType == 5) {
					progress.saveGroup5(this, level, gameId);

					Intent i = new Intent(this, GamePinxieActivity.class);
					startActivity(i);
				} else {
					progress.saveGroup1(this, level, gameId);

					Intent i = new Intent(this, GameActivity.class);
					startActivity(i);
				}

				finish();
			}

			break;
		// Any other click, here the quit button, closes the screen.
		default:
			finish();
			break;
		}
	}
}
