/*
 * Launches the app's main menu under Robolectric and prints its title, then walks the content view
 * tree depth first. It prints one line for each visible text box, button and image button, so the
 * output lists what the menu offers in layout order.
 */
package com.android.studyenglish_xiaoxue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=StartApp` launches the app on a fresh device and prints what
 * the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The device is reset before launching, so the printout shows the menu as a first start
		// sees it.
		Device.fresh();
		Activity menu = Device.launch().get();
		System.out.println("== " + menu.getTitle() + " ==");
		print(menu.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	private static void print(View v) {
		// A view that is INVISIBLE or GONE ends the walk for its whole subtree, so controls inside
		// a hidden group are never printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof EditText) {
			EditText book = (EditText) v;
			// When the box is empty, the hint is shown in parentheses instead: empty text with
			// hint "x" prints "[book] (x)".
			System.out.println("[book] " + (book.getText().length() > 0 ? book.getText()
					: "(" + book.getHint() + ")"));
		} else if (v instanceof Button) {
			System.out.println("[button] " + ((Button) v).getText());
		} else if (v instanceof ImageButton) {
			System.out.println("[sound button] " + v.getContentDescription());
		} else if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			// Children are visited in index order. Plain text views and image views print nothing.
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
