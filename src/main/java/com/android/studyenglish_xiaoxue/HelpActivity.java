/*
 * Shows the first help page by reusing the shared help layout and filling its text view with the
 * help_text string.
 */
package com.android.studyenglish_xiaoxue;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 帮助：学习方式和课本选择
 */
public class HelpActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		((TextView) findViewById(R.id.help_text)).setText(R.string.help_text);
	}
}
