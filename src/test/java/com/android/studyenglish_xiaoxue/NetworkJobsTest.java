/*
 * Exercises the jobs that need the server that Device.fresh starts: activation, the picture and
 * mp3 packs, downloads by word range and the picture loader's network fallback. These jobs run on
 * background threads, so the tests poll with until, which sleeps and drains the main looper so
 * that AsyncTask results, dialogs and toasts are delivered. Each test begins at the launched menu
 * and keeps its store for file-path checks.
 */
package com.android.studyenglish_xiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.studyenglish_xiaoxue.b.DownloadUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** The jobs that talk to the app's servers, here the stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
	StudyEnglishActivity menu;
	StudyManager store;

	@Before
	public void startApp() throws Exception {
		Device.fresh();
		menu = (StudyEnglishActivity) Device.launch().get();
		store = menu.store;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// Makes up to 200 rounds of 50 ms, ten seconds in all; each round idles the main looper so
		// that posted callbacks run before the condition is checked again.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static Activity next(Activity from) throws Exception {
		return Device.next(from);
	}

	GameActivity flipGame() throws Exception {
		// The flip game is reached from the menu button by confirming the unit dialog with its
		// preselected unit.
		return (GameActivity) Device.openUnit(menu, R.id.Grade_option6);
	}

	String priceLabel(PayActivity pay, int book) {
		pay.findViewById(R.id.activity_to_price).performClick();
		Dialog table = ShadowDialog.getLatestDialog();
		// The price label ids are looked up by name, priceLabel1 through priceLabel42, in the
		// table dialog opened by the price button.
		int id = pay.getResources().getIdentifier("priceLabel" + book, "id", pay.getPackageName());
		return ((TextView) table.findViewById(id)).getText().toString();
	}

	@Test
	public void payScreenShowsEveryBookClosedAndActivationIsRefused() throws Exception {
		menu.findViewById(R.id.pay_solution).performClick();
		PayActivity pay = (PayActivity) next(menu);
		// On a fresh device every one of the 42 books is labelled "关闭".
		for (int book = 1; book <= 42; book++) {
			assertEquals("关闭", priceLabel(pay, book));
		}

		pay.findViewById(R.id.activity_to_pay2).performClick();
		PayTwoActivity activate = (PayTwoActivity) next(pay);
		Button submit = (Button) activate.findViewById(R.id.btn_success);
		submit.performClick();
		// A submit with no function chosen only shows a toast.
		assertEquals("请先选择开通的功能，再点击“确定”！", ShadowToast.getTextOfLatestToast());

		RadioButton firstBook = (RadioButton) activate.findViewById(R.id.option_second_e);
		assertEquals(StudyManager.bookNames[0], firstBook.getText().toString());
		firstBook.setChecked(true);
		((EditText) activate.findViewById(R.id.answer_input)).setText("123456");
		submit.performClick();
		assertEquals("激活失败！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A refused code leaves book 1, the first book, locked.
		assertFalse(activate.dataHelper.isUnlocked(activate, 1));

		RadioButton series = (RadioButton) activate.findViewById(R.id.option_first_t);
		assertEquals(StudyManager.bookRangeNames[0], series.getText().toString());
		series.setChecked(true);
		submit.performClick();
		assertEquals("激活失败！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After both refusals, books 1 and 12 still read "关闭" in the price table.
		assertEquals("关闭", priceLabel(pay, 1));
		assertEquals("关闭", priceLabel(pay, 12));
	}

	@Test
	public void packsDownloadWithProgressAndUnzipIntoTheirFolders() throws Exception {
		GameActivity game = flipGame();
		View nextflip = game.findViewById(R.id.nextflip);
		// Before the picture pack is in, the flip game shows the nextflip button; a flip game
		// opened after the download hides it.
		assertEquals(View.VISIBLE, nextflip.getVisibility());
		nextflip.performClick();
		DlZipActivity packs = (DlZipActivity) next(game);

		packs.findViewById(R.id.btnPicsZip).performClick();
		// The download shows a progress dialog as soon as the button is tapped.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		until(() -> packs.picsButton.getText().toString().equals("图片包已下载"));
		assertTrue(new File(store.getPicDirectory(), "apple.jpg").isFile());
		assertEquals(View.GONE, flipGame().findViewById(R.id.nextflip).getVisibility());

		packs.findViewById(R.id.btnMp3Zip).performClick();
		until(() -> packs.mp3Button.getText().toString().equals("MP3包已下载"));
		assertTrue(new File(store.getMp3Directory(), "apple.mp3").isFile());

		String served = DownloadUrls.xiaoxuePicsZipUrl;
		// The URL is pointed at a pack the server does not have, and the finally block restores it
		// so later steps see the served URL.
		DownloadUrls.xiaoxuePicsZipUrl = served.replace("english_pics_xx", "no_such_pack");
		try {
			packs.findViewById(R.id.btnPicsZip).performClick();
			Dialog download = ShadowDialog.getLatestDialog();
			until(() -> !download.isShowing());
			// The latest dialog is still the download dialog, so no unzip dialog was opened, and
			// no zip file was left on the card.
			assertSame("a pack that did not come is unzipped", download, ShadowDialog.getLatestDialog());
			assertFalse(new File(DownloadUrls.sdCardRoot, "no_such_pack.zip").exists());
		} finally {
			DownloadUrls.xiaoxuePicsZipUrl = served;
		}

		// The label is first set to "?", so seeing "下载" afterwards shows that the cancel path
		// wrote it.
		packs.mp3Button.setText("?");
		// A paused executor keeps the task queued, so the dialog's cancel lands before
		// doInBackground starts.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService()); // cancelled before it runs
		packs.findViewById(R.id.btnMp3Zip).performClick();
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下载", packs.mp3Button.getText().toString());
	}

	@Test
	public void rangesFetchTheFilesTheServerHasAndSkipTheRest() throws Exception {
		GameActivity game = flipGame();
		game.findViewById(R.id.nextflip).performClick();
		DlZipActivity packs = (DlZipActivity) next(game);

		packs.findViewById(R.id.btnPics).performClick();
		DlActivity pictures = (DlActivity) next(packs);
		pictures.findViewById(R.id.button1).performClick();
		until(() -> "该图片包下载已经完成！".equals(ShadowToast.getTextOfLatestToast()));
		// The bar moved during the download and is hidden once the download is done.
		assertTrue(pictures.progressBar.getProgress() > 0);
		assertEquals(View.GONE, pictures.progressBar.getVisibility());
		assertTrue(new File(store.getPicDirectory(), "banana.jpg").isFile());
		// banana.jpg in the range is fetched, and able.jpg, which the server does not serve, is
		// skipped without failing the range.
		assertFalse(new File(store.getPicDirectory(), "able.jpg").exists());
		assertFalse(new File(store.getPicDirectory(), "pig.jpg").exists()); // not in range 1
		assertFalse("the UI thread is left interrupted", Thread.currentThread().isInterrupted());

		packs.findViewById(R.id.btnMp3).performClick();
		DlMp3Activity sounds = (DlMp3Activity) next(packs);
		sounds.findViewById(R.id.btnUnit1).performClick();
		until(() -> "该MP3包下载已经完成！".equals(ShadowToast.getTextOfLatestToast()));
		// On the mp3 screen the btnAll view is a progress bar.
		assertTrue(((ProgressBar) sounds.findViewById(R.id.btnAll)).getProgress() > 0);
		assertTrue(new File(store.getMp3Directory(), "banana.mp3").isFile());
		assertFalse(new File(store.getMp3Directory(), "able.mp3").exists());

		// Returns 100 bytes and then throws, so the copy breaks off partway through.
		InputStream breaksOff = new InputStream() {
			int sent;

			@Override
			public int read() throws IOException {
				if (sent++ < 100) {
					return 'x';
				}
				throw new IOException("connection reset");
			}
		};
		// saveStream returns null for the broken stream and deletes what it had written.
		assertNull(new FileStore().saveStream("english_mp3/", "able.mp3", breaksOff));
		assertFalse("a broken-off file is kept", new File(store.getMp3Directory(), "able.mp3").exists());
	}

	@Test
	public void aPictureNotOnTheCardIsLoadedFromThePictureServer() throws Exception {
		GameActivity game = flipGame();
		ImageView picture = (ImageView) game.findViewById(R.id.pictureView);
		// Polls until the image loader has set a drawable from the network, then checks its
		// intrinsic width.
		until(() -> picture.getDrawable() != null);
		assertEquals(64, picture.getDrawable().getIntrinsicWidth());
	}
}
