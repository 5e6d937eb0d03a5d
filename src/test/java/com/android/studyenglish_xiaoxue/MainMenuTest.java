/*
 * Drives the main menu under Robolectric on a freshly reset device, launching the manifest's
 * launcher activity in each test. The tests cover copying the word database and adding its review
 * column on first start, the book picker and its saved choice, the sound toggle, both help pages
 * and the about dialog. State is read back through the activity's store, BookPrefs and
 * Robolectric's dialog and toast shadows.
 */
package com.android.studyenglish_xiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.studyenglish_xiaoxue.b.BookPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Each test starts with the app data folder deleted and both singletons dropped, so
	 * first-start behaviour happens again every time.
	 */
	@Before
	public void freshDevice() throws Exception {
		Device.fresh();
	}

	private static StudyEnglishActivity launch() throws Exception {
		return (StudyEnglishActivity) Device.launch().get();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartCopiesTheWordsAddsTheReviewColumnOnceAndShowsTheSavedBook() throws Exception {
		// The book is saved before the launch, so the menu must show book 28 without any dialog.
		BookPrefs.saveBook(RuntimeEnvironment.getApplication(), StudyManager.bookNames[28], 28);
		StudyEnglishActivity menu = launch();
		assertTrue(new File(Device.APP_DIR, "databases/worddata.db").exists());
		// sum(fuxi = '0') counts the rows whose review flag is '0'; when it equals the row count,
		// every row has the value '0' after the column is added.
		Cursor c = menu.store.database.rawQuery(
				"select count(*), sum(fuxi = '0') from worddata", null);
		c.moveToFirst();
		assertTrue(c.getInt(0) >= 41 + 41 * 4);
		assertEquals(c.getInt(0), c.getInt(1));
		c.close();
		// After the launch, the book option shows the name of the book saved earlier.
		assertEquals(StudyManager.bookNames[28], text(menu, R.id.Grade_option));

		// the next start finds the column there and does not add it again
		Device.forgetSingletons();
		assertEquals(StudyManager.bookNames[28], text(launch(), R.id.Grade_option));
	}

	@Test
	public void chosenBookIsSavedAndShown() throws Exception {
		StudyEnglishActivity menu = launch();
		menu.findViewById(R.id.Grade_option).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The picker lists all 42 books; item 3 is chosen and then confirmed with OK.
		assertEquals(42, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(3);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the dialog click posted, before the asserts read
		// the result.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(StudyManager.bookNames[3], text(menu, R.id.Grade_option));
		assertEquals(StudyManager.bookNames[3], BookPrefs.getBookName(menu));
		assertEquals(3, BookPrefs.getBookLevel(menu));
		// The store's book index follows the saved level.
		assertEquals(3, menu.store.getBookIndex());
	}

	@Test
	public void soundButtonsSaveTheChoiceAndSwap() throws Exception {
		StudyEnglishActivity menu = launch();
		View on = menu.findViewById(R.id.open_ornate);
		View off = menu.findViewById(R.id.open_note);
		// On a fresh start the sound is on: the "on" button shows and the "off" button is hidden.
		assertEquals(View.VISIBLE, on.getVisibility());
		assertEquals(View.GONE, off.getVisibility());

		// Each tap saves the new sound state, 0 for off and 1 for on, swaps which button is
		// visible and shows a toast.
		on.performClick();
		assertEquals(0, menu.store.loadSoundStatus(menu));
		assertEquals(View.GONE, on.getVisibility());
		assertEquals(View.VISIBLE, off.getVisibility());
		assertEquals("声音关闭！", ShadowToast.getTextOfLatestToast());

		off.performClick();
		assertEquals(1, menu.store.loadSoundStatus(menu));
		assertEquals(View.VISIBLE, on.getVisibility());
		assertEquals("声音打开！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpPagesOpen() throws Exception {
		StudyEnglishActivity menu = launch();
		menu.findViewById(R.id.help_solution).performClick();
		// The started intent is only recorded, so the help screen is built from it by hand to
		// check its text.
		Intent help = shadowOf(menu).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		HelpActivity page = org.robolectric.Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		assertEquals(menu.getString(R.string.help_text), text(page, R.id.help_text));

		menu.findViewById(R.id.help_solution2).performClick();
		Intent help2 = shadowOf(menu).getNextStartedActivity();
		Help2Activity page2 = org.robolectric.Robolectric.buildActivity(Help2Activity.class, help2).setup().get();
		assertEquals(menu.getString(R.string.help2_text), text(page2, R.id.help_text));
	}

	@Test
	public void aboutDialogOkClosesTheApp() throws Exception {
		StudyEnglishActivity menu = launch();
		menu.findViewById(R.id.about_this_app).performClick();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.about_text), shadowOf(about).getMessage().toString());
		// OK on the about dialog finishes the menu activity.
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}
}
