/*
 * Tests the result screen and the StudyManager rules behind grades, unlocks, pages and scores,
 * with the store driven directly instead of through a game. Each test resets the device and
 * selects mode 2, the first book and unit 1. result() fakes a finished flip game of 20 words with
 * a chosen miss count and opens ResultActivity with type 2. The remaining tests set positions,
 * miss counts and scores by hand and read back the preferences and return values.
 */
package com.android.studyenglish_xiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_xiaoxue.a.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The result screen, and the rules of StudyManager that grades and levels rest on. */
@RunWith(RobolectricTestRunner.class)
public class ResultAndRulesTest {
	Context context;
	StudyManager store;

	@Before
	public void firstBookUnit1() throws Exception {
		Device.fresh();
		context = RuntimeEnvironment.getApplication();
		store = StudyManager.getInstance(context);
		// The review column is ensured before anything queries it.
		store.checkFuxiColumn(context);
		store.setMode(2);
		store.selectBook(0);
		store.getWordLevels(context);
		store.setPageIndex(0);
	}

	/** A flip game of unit 1 played to its end with this many misses. */
	ResultActivity result(int misses) {
		// nextFlip loads the unit, position 20 ends it, and missCount is set directly; with 20
		// words, 2 misses give 90%, 8 give 60% and 9 give 55%.
		store.nextFlip(true, context);
		store.setPosition(20);
		store.missCount = misses;
		return Robolectric.buildActivity(ResultActivity.class,
				new Intent(context, ResultActivity.class).putExtra("type", 2)).setup().get();
	}

	static int image(ResultActivity r, int id) {
		// getCreatedFromResId shows which drawable resource an image view was given.
		return shadowOf(((ImageView) r.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(ResultActivity r, int id) {
		return ((TextView) r.findViewById(id)).getText().toString();
	}

	@Test
	public void ninetyAndMoreGetGoldSixtyAndMoreSilverLessFails() {
		// 90% earns gold with a smile; 60% earns silver but with a sad face; 55% fails, hiding the
		// medal and the next button.
		ResultActivity gold = result(2);
		assertEquals("正确率： 90%", text(gold, R.id.label_progress));
		assertEquals(R.drawable.gold, image(gold, R.id.image_medal));
		assertEquals(R.drawable.face_smile, image(gold, R.id.image_face));
		assertEquals("奖励： 金牌一枚！", text(gold, R.id.label_message));

		ResultActivity silver = result(8);
		assertEquals(R.drawable.silver, image(silver, R.id.image_medal));
		assertEquals(R.drawable.face_sad, image(silver, R.id.image_face));
		assertEquals("奖励： 银牌一枚！", text(silver, R.id.label_message));

		ResultActivity failed = result(9);
		assertEquals(View.GONE, failed.findViewById(R.id.image_medal).getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.btn_next).getVisibility());
		assertEquals(R.drawable.face_cry, image(failed, R.id.image_face));
		assertEquals("闯关失败！", text(failed, R.id.label_title));
		assertEquals(context.getString(R.string.failed_test_text), text(failed, R.id.label_message));
	}

	@Test
	public void scoreRaisesTheGradeAndEveryTenthGradeGivesANewTitle() {
		// Starting from grade 9 with 50 mic points, one 90% result leaves grade 10 and 40 points,
		// shows two toasts and ends with the new title levelNames[1].
		store.saveGrade(context, 9);
		store.saveMicScore(context, 50);
		result(2);
		assertEquals(10, store.loadGrade(context));
		assertEquals(40, store.loadMicScore(context));
		assertEquals("恭喜！获得新称号：" + StudyManager.levelNames[1],
				ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void replayRestartsTheUnitNextUnitNeedsActivationQuitCloses() {
		ResultActivity r = result(0);
		// btn_next restarts the flip game at page 0, position 0; btn_retry opens the pay screen;
		// btn_quit finishes.
		r.findViewById(R.id.btn_next).performClick();
		assertEquals(GameActivity.class.getName(),
				shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, store.getPageIndex());
		assertEquals(0, store.getPosition());

		r = result(0);
		r.findViewById(R.id.btn_retry).performClick();
		assertEquals(PayActivity.class.getName(),
				shadowOf(r).getNextStartedActivity().getComponent().getClassName());

		r = result(0);
		r.findViewById(R.id.btn_quit).performClick();
		assertTrue(r.isFinishing());
	}

	String savedUnits() {
		// The unlock state of book 1 is a string in the "gameSetting" preferences, with one letter
		// per unit.
		return context.getSharedPreferences("gameSetting", 0).getString("unlockedInfo_1", "");
	}

	@Test
	public void gradeMergeNeverLowersAReplayAndTheLastUnitOpensNothing() {
		store.setPosition(20);
		store.saveWordUnlockState(context);
		// A unit played at 100% saves the string "ACD".
		assertEquals("ACD", savedUnits());

		store.missCount = 8; // 60%: 'B' does not replace the 'A'
		store.saveWordUnlockState(context);
		assertEquals("ACD", savedUnits());

		store.setPageIndex(1);
		store.setPosition(20);
		store.missCount = 9; // 55%: played, stays open, opens nothing
		store.saveWordUnlockState(context);
		assertEquals("ACD", savedUnits());

		store.setPageIndex(2);
		store.setPosition(StudyManager.loadedWordCount);
		store.saveWordUnlockState(context);
		// Finishing the last unit changes only its own letter, to 'A'; the string stays three
		// letters long.
		assertEquals("ACA", savedUnits());
	}

	@Test
	public void pagesAreTwentyWordsRoundedUpAndReviewCountsOnlyMarkedWords() {
		// 41 words make 3 pages, 20 + 20 + 1; the 4-word book makes 1 page.
		assertEquals(3, store.getPageCount()); // 41 words
		store.selectBook(41);
		assertEquals(1, store.getPageCount()); // 4 words
		store.setMode(0);
		store.selectBook(0);
		// In mode 0 only words marked as reviewed count: none gives 0 pages, and one marked word
		// gives 1 page after the book is selected again.
		assertEquals(0, store.getPageCount());
		store.markReviewed("apple");
		store.selectBook(0);
		assertEquals(1, store.getPageCount());
	}

	@Test
	public void aUnitOfOneWordStillMakesAFlipQuestion() {
		store.setPageIndex(2); // the first book's 41st word stands alone in unit 3
		// A question is built even though the unit has only one word to draw from.
		assertNotNull(store.nextFlip(true, context));
	}

	@Test
	public void questionsWithTheSameWordAndPicturesAreEqual() {
		Question q = new Question(1, 0, "book", 1, 1, "apple", "a.jpg", "b.jpg", "c.jpg", "d.jpg", 1, "apple.mp3", "0");
		// Questions built from identical arguments are equal, and changing only the eleventh
		// argument from 1 to 2 makes them unequal.
		assertEquals(q, new Question(1, 0, "book", 1, 1, "apple", "a.jpg", "b.jpg", "c.jpg", "d.jpg", 1, "apple.mp3", "0"));
		assertNotEquals(q, new Question(1, 0, "book", 1, 1, "apple", "a.jpg", "b.jpg", "c.jpg", "d.jpg", 2, "apple.mp3", "0"));
	}

	@Test
	public void micScoreLevelsUpByTheTierOfTheGradeBeforeTheCall() {
		store.saveGrade(context, 12);
		store.saveMicScore(context, 150);
		// 150 + 300 = 450 points raise the grade by two, to 14, with 50 left over; then 50 + 100 =
		// 150 gives no new grade and returns false.
		assertTrue(store.addMicScore(context, 300));
		assertEquals(14, store.loadGrade(context));
		assertEquals(50, store.loadMicScore(context));

		assertFalse(store.addMicScore(context, 100));
		assertEquals(14, store.loadGrade(context));
		assertEquals(150, store.loadMicScore(context));
		// The total adds up every call's points, 300 + 100, and no level-up takes anything away
		// from it.
		assertEquals(400, store.loadTotalScore(context));
	}
}
