package com.android.studyenglish_xiaoxue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.android.studyenglish_xiaoxue.b.DownloadUrls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * A fresh device for each run: the app's data folder made anew, as an installer does, and the
 * two singletons dropped, so the app copies its word database and starts as on a first start;
 * and the stand-in for the app's servers running.
 */
final class Device {
	static final File APP_DIR = new File("/data/data/com.android.studyenglish_xiaoxue");

	static void fresh() throws Exception {
		forgetSingletons();
		delete(APP_DIR);
		APP_DIR.mkdirs();
		// a device's card root stays put; each test here has a card of its own
		DownloadUrls.sdCardRoot = Environment.getExternalStorageDirectory() + "/";
		StubServer.start();
	}

	/** As after the app's process ends: the next start builds both singletons again. */
	static void forgetSingletons() throws Exception {
		Field field = StudyManager.class.getDeclaredField("instance");
		field.setAccessible(true);
		StudyManager old = (StudyManager) field.get(null);
		if (old != null && old.database != null) {
			old.database.close();
		}
		field.set(null, null);
		field = ActivationManager.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		f.delete();
	}

	/** Starts the manifest's LAUNCHER activity, as the home screen does. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		Class<Activity> start = (Class<Activity>) Class.forName(intent
				.getComponent().getClassName());
		return Robolectric.buildActivity(start, intent).setup();
	}

	/** Opens the screen that the last one started. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was opened", intent);
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** A menu button, then OK on the unit dialog with its preselected unit. */
	static Activity openUnit(Activity menu, int menuButton) throws Exception {
		menu.findViewById(menuButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return next(menu);
	}
}
