/*
 * Drives each study mode from the main menu under Robolectric and checks its effects on the app's
 * StudyManager: screens shown, sounds played, miss counts, review flags in the word database, and
 * the activity started at the end. Each test starts from a reset device and a freshly launched
 * menu and keeps that menu's store. The helpers pace the taps in a set order: later() waits out
 * the tap guard between taps, and waitForDelayTask() sleeps past a game's delay and then runs the
 * main looper so the posted message is handled.
 */
package com.android.studyenglish_xiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The study jobs, each from the main menu on the first book of the bundled word database. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
	/**
	 * Both fields are set anew before each test by startApp.
	 */
	StudyEnglishActivity menu;
	StudyManager store;

	@Before
	public void startApp() throws Exception {
		// The expected values below assume this reset: unit one of the first book, "1/20" and a
		// miss count of 1.
		Device.fresh();
		menu = (StudyEnglishActivity) Device.launch().get();
		store = menu.store;
	}

	static void idle() {
		// Runs the tasks queued on the main looper, so posted messages, toasts and started
		// activities take effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a game's delay task post its message, then handles it. */
	static void waitForDelayTask(long millis) throws InterruptedException {
		// This is a real sleep with 300 ms of slack: waitForDelayTask(1000) sleeps 1300 ms, so the
		// delay task has posted its message before idle handles it.
		Thread.sleep(millis + 300);
		idle();
	}

	/** Lets the 800 ms guard on taps pass. */
	static void later() throws InterruptedException {
		// 850 ms is 50 ms past the 800 ms guard, so the next tap counts as a new one.
		Thread.sleep(850);
	}

	Activity openUnit(int menuButton) throws Exception {
		return Device.openUnit(menu, menuButton);
	}

	String fuxi(String word) {
		// Returns the word's review flag as text; the tests read "1" when the word is marked and
		// "0" when it is not. The word must exist, because getString on an empty cursor throws.
		Cursor c = store.database.rawQuery("select fuxi from worddata where word = ?",
				new String[] { word });
		c.moveToFirst();
		String flag = c.getString(0);
		c.close();
		return flag;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	String mp3(String file) {
		return store.getMp3Directory() + File.separator + file;
	}

	/** The device can play this mp3, and it is on the card. */
	String playableMp3(String file) throws Exception {
		String path = mp3(file);
		// An empty file is enough to exist on the card. The registered MediaInfo has a duration of
		// 100 ms and no preparation delay, so the shadow player can prepare and start it.
		new File(path).createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		return path;
	}

	void assertPlaying(String path) {
		// Passes only when the store's player holds exactly this path and is in the STARTED state.
		assertNotNull(store.mediaPlayer);
		assertEquals(DataSource.toDataSource(path),
				shadowOf(store.mediaPlayer).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(store.mediaPlayer).getState());
	}

	static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at x=400, moves to 300 and lifts at 100, all at y=100. That is 300
		// px to the left within 20 ms.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void browseShowsTheUnitOneScreenAWordAndASwipePlaysTheNextWord() throws Exception {
		// banana.mp3 is made playable beforehand because the swipe moves from word 0 (apple) to
		// word 1, whose sound it should start.
		String banana = playableMp3("banana.mp3");
		BrowseWordsActivity browse = (BrowseWordsActivity) openUnit(R.id.Grade_option1);
		ScrollLayout screens = (ScrollLayout) browse.findViewById(R.id.scrollLayout);
		// Unit one has 20 screens, one for each word.
		assertEquals(20, screens.getChildCount());
		View first = screens.getChildAt(0);
		assertEquals("apple", ((TextView) first.findViewById(R.id.word)).getText().toString());
		assertEquals("[ˈæpl]", ((TextView) first.findViewById(R.id.phonetic)).getText().toString());
		assertEquals("苹果", ((TextView) first.findViewById(R.id.meaning)).getText().toString());

		swipeLeft(screens);
		assertEquals(1, store.getPosition());
		assertPlaying(banana);
	}

	@Test
	public void reviewListsTheMissedWordAndAUnitPastTheFirstGoesToPay() throws Exception {
		GameActivity game = (GameActivity) openUnit(R.id.Grade_option6);
		// The word on screen is captured before the wrong tap, so it can be compared with the
		// review list afterwards.
		String shown = store.getPreviousWord();
		tapWrong(game);

		BrowseWordsActivity review = (BrowseWordsActivity) openUnit(R.id.browsewords_option);
		ScrollLayout screens = (ScrollLayout) review.findViewById(R.id.scrollLayout);
		// One wrong tap leaves exactly one word to review, so the review shows a single screen.
		assertEquals(1, screens.getChildCount());
		assertEquals(shown, ((TextView) screens.getChildAt(0).findViewById(R.id.word))
				.getText().toString());

		// Marking the first 21 words of the first book as reviewed makes the review's unit dialog
		// list 2 units. Picking item 1, the one past the first unit, and confirming starts
		// PayActivity rather than a review.
		for (int i = 0; i < 21; i++) {
			store.markReviewed(wordOfBook(i));
		}
		menu.findViewById(R.id.browsewords_option).performClick();
		AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, units.getListView().getAdapter().getCount());
		shadowOf(units).clickOnItem(1);
		units.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(PayActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	String wordOfBook(int i) {
		// Returns the i-th word of the first book in [index] order; the offset goes in as a string
		// parameter.
		Cursor c = store.database.rawQuery(
				"select word from worddata where wordtype = ? order by [index] limit 1 offset ?",
				new String[] { StudyManager.bookNames[0], "" + i });
		c.moveToFirst();
		String word = c.getString(0);
		c.close();
		return word;
	}

	/** Taps the picture that is not the word. */
	void tapWrong(GameActivity game) throws InterruptedException {
		// isFlipped decides which of the two picture views holds the word's picture. When flipped,
		// the wrong one is extraPictureView; otherwise it is pictureView.
		game.findViewById(store.isFlipped() ? R.id.extraPictureView : R.id.pictureView)
				.performClick();
		later();
	}

	void tapRight(GameActivity game) throws InterruptedException {
		game.findViewById(store.isFlipped() ? R.id.pictureView : R.id.extraPictureView)
				.performClick();
		later();
	}

	@Test
	public void flipGameMovesOnAfterARightTapCountsAMissOnceAndEndsOnTheResult() throws Exception {
		GameActivity game = (GameActivity) openUnit(R.id.Grade_option6);
		assertEquals("1/20", text(game, R.id.count));
		String first = store.getPreviousWord();

		tapWrong(game);
		// The second wrong tap on the same question adds no miss, so the count stays at 1.
		tapWrong(game);
		assertEquals(1, store.getMissCount());
		assertEquals("答错 1", text(game, R.id.score));
		assertEquals(first + " 选错了！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", fuxi(first));

		tapRight(game);
		tapRight(game); // before the next question comes: loads no second one
		// The right answer loads the next question only after the game's 1000 ms delay.
		waitForDelayTask(1000);
		assertEquals("2/20", text(game, R.id.count));
		assertEquals(1, store.getMissCount());

		// These 19 loads show questions 3 to 20, and the last one runs past 20, which ends the
		// game. With one miss out of 20 the progress is (20-1)/20 = 95%.
		for (int i = 2; i <= 20; i++) {
			game.loadQuestion(store.isFlipped());
		}
		assertTrue(game.isFinishing());
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(2, result.getIntExtra("type", 0));
		assertEquals(95, store.getProgressPercent());
	}

	@Test
	public void fourPictureGameTakesTheRightSlotAndCountsAWrongOneOnce() throws Exception {
		Game4PicturesActivity game = (Game4PicturesActivity) openUnit(R.id.Grade_option7);
		assertEquals("1/20", text(game, R.id.count));
		assertEquals("apple", text(game, R.id.meaning));
		int right = store.getChoiceType();
		// Slots run 1 to 4, and this takes the next slot round the ring: right 2 gives 3, and
		// right 4 gives 1. pictureViews is indexed by slot minus 1.
		int wrong = right % 4 + 1;

		game.pictureViews[wrong - 1].performClick();
		later();
		game.pictureViews[wrong - 1].performClick();
		later();
		assertEquals(1, store.getMissCount());
		assertEquals("答错 1", text(game, R.id.score));
		assertEquals("1", fuxi("apple"));

		game.pictureViews[right - 1].performClick();
		later();
		game.pictureViews[right - 1].performClick();
		waitForDelayTask(1000);
		assertEquals("2/20", text(game, R.id.count));
		assertEquals(1, store.getMissCount());

		for (int i = 2; i <= 20; i++) {
			// As in the flip game, 19 calls run past question 20 and finish with a result of type
			// 3.
			game.onIndexReady(store.getChoiceType());
		}
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(3, result.getIntExtra("type", 0));
	}

	void spell(GamePinxieActivity game, String typed) throws InterruptedException {
		((EditText) game.findViewById(R.id.input)).setText(typed);
		// Each check is followed by a 1500 ms wait, so the next word has loaded before the next
		// entry.
		game.findViewById(R.id.check).performClick();
		waitForDelayTask(1500);
	}

	@Test
	public void spellingTakesTheWordAlsoWithoutSpacesOrHyphensAndAWrongOneMovesOnWithAMiss()
			throws Exception {
		GamePinxieActivity game = (GamePinxieActivity) openUnit(R.id.Grade_option8);
		assertEquals("苹果", text(game, R.id.meaning));
		((EditText) game.findViewById(R.id.input)).setText("apple");
		game.findViewById(R.id.check).performClick();
		later();
		// This check comes before the next word has loaded, so it counts nothing, and after the
		// wait the count is only 2/20.
		spell(game, "apple"); // a second check before the next word loads counts nothing
		assertEquals("2/20", text(game, R.id.count));
		// "ba-na na" is accepted for banana, which shows that hyphens and spaces are dropped
		// before comparing.
		spell(game, "ba-na na");
		assertEquals("3/20", text(game, R.id.count));
		spell(game, "bag(s)");
		assertEquals(0, store.getMissCount());

		// "Book" with a capital counts as a miss. The game still moves on to 5/20 and flags "book"
		// for review.
		spell(game, "Book");
		assertEquals("5/20", text(game, R.id.count));
		assertEquals(1, store.getMissCount());
		assertEquals("1", fuxi("book"));
	}

	@Test
	public void reviewButtonsSetAndClearTheShownWordsFlagAndSpeakPlaysIt() throws Exception {
		String apple = playableMp3("apple.mp3");
		GameActivity game = (GameActivity) openUnit(R.id.Grade_option6);
		View mark = game.findViewById(R.id.correct);
		View unmark = game.findViewById(R.id.wrong);

		// The mark button sets the flag to "1", shows a toast and swaps itself for the unmark
		// button. Unmarking reverses all three.
		mark.performClick();
		assertEquals("1", fuxi("apple"));
		assertEquals("已加入生词本！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, unmark.getVisibility());
		assertEquals(View.GONE, mark.getVisibility());

		unmark.performClick();
		assertEquals("0", fuxi("apple"));
		assertEquals("已从生词本删除！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, mark.getVisibility());

		game.findViewById(R.id.speak).performClick();
		assertPlaying(apple);
	}

	/** The icon list's row for a unit, as the dialog draws it. */
	View unitRow(int menuButton, int unit) {
		// The menu button opens the unit dialog, and the adapter builds the row fresh, without a
		// recycled view.
		menu.findViewById(menuButton).performClick();
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		return list.getAdapter().getView(unit, null, list);
	}

	static int icon(View row, int id) {
		ImageView v = (ImageView) row.findViewById(id);
		// Returns the resource id the visible drawable was created from, or -1 when the icon is
		// hidden.
		return v.getVisibility() == View.VISIBLE ? shadowOf(v.getDrawable()).getCreatedFromResId() : -1;
	}

	@Test
	public void afterAGameTheUnitListShowsItsGradeAndTheNextUnitOpens() throws Exception {
		View row = unitRow(R.id.Grade_option6, 1);
		// Before any play, the second unit is locked and its row cannot be chosen.
		assertEquals(R.drawable.group_locked, icon(row, R.id.groupIcon));
		assertFalse(row.isEnabled());

		GameActivity game = (GameActivity) openUnit(R.id.Grade_option6);
		// Twenty loads with no taps at all: 19 bring questions 2 to 20 and the 20th ends the game
		// with no misses, which earns the gold icon for unit one.
		for (int i = 1; i <= 20; i++) {
			game.loadQuestion(store.isFlipped());
		}
		View played = unitRow(R.id.Grade_option6, 0);
		assertEquals(R.drawable.group_open, icon(played, R.id.groupIcon));
		assertEquals(R.drawable.gold, icon(played, R.id.celebrationIcon));
		View opened = unitRow(R.id.Grade_option6, 1);
		assertEquals(R.drawable.group_open, icon(opened, R.id.groupIcon));
		assertEquals(-1, icon(opened, R.id.celebrationIcon));
		assertTrue(opened.isEnabled());
		assertEquals(R.drawable.group_locked, icon(unitRow(R.id.Grade_option6, 2), R.id.groupIcon));
	}
}
