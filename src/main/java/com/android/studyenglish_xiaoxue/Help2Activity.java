/*
 * Shows the second help page by reusing the help layout and filling its text view with the
 * help2_text string.
 */
package com.android.studyenglish_xiaoxue;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 帮助：激活和下载
 */
public class Help2Activity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		((TextView) findViewById(R.id.help_text)).setText(R.string.help2_text);
	}
}
