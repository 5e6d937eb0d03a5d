/*
 * Sets up a grade, a mic score, a total score and an unlocked-info entry, then opens the
 * achievements page from the intent the main menu starts. It checks the page's title, grade, score
 * and medal texts, then opens the rank list and checks that it marks the player's own title.
 */
package com.android.studyenglish_xiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuccessActivityTest {

	@Test
	public void achievementsShowGradeScoreAndMedalsAndTheRankListMarksMyTitle() throws Exception {
		Device.fresh();
		StudyEnglishActivity menu = (StudyEnglishActivity) Device.launch().get();
		StudyManager store = menu.store;
		// Grade 23 is expected to give title levelNames[2], and a mic score of 50 is shown against
		// 300 as "50/300".
		store.saveGrade(menu, 23);
		store.saveMicScore(menu, 50);
		store.saveTotalScore(menu, 500);
		// The "unlockedInfo_1" entry in the "gameSetting" preferences is what the page reads the
		// first book's medals from; with "ABCD" the book line shows 1 gold and 1 silver.
		menu.getSharedPreferences("gameSetting", 0).edit()
				.putString("unlockedInfo_1", "ABCD").commit();

		menu.findViewById(R.id.success_solution).performClick();
		// The page is built from the intent the menu just started, so it receives whatever extras
		// the menu passes.
		SuccessActivity page = Robolectric.buildActivity(SuccessActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();

		assertEquals("我的称号：" + StudyManager.levelNames[2], text(page, R.id.countlevel));
		assertEquals("我的等级：23", text(page, R.id.totalgrade));
		assertEquals("当前积分：50/300", text(page, R.id.error_score));
		assertEquals("总积分：500", text(page, R.id.correct_count));
		assertTrue(text(page, R.id.headtexttop2).startsWith(
				StudyManager.bookNames[0] + "\n金牌：1    银牌：1"));

		page.findViewById(R.id.rank_list).performClick();
		AlertDialog ranks = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// There are 16 titles, each shown as "name n/16". Only item 2, the entry matching
		// levelNames[2], gets the "-我的称号" suffix; item 3 is shown plain.
		assertEquals(16, ranks.getListView().getAdapter().getCount());
		assertEquals("登堂入室3/16-我的称号", ranks.getListView().getAdapter().getItem(2));
		assertEquals("略有小成4/16", ranks.getListView().getAdapter().getItem(3));
	}

	private static String text(SuccessActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
