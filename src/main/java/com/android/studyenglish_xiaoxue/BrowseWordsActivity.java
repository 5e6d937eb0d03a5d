package com.android.studyenglish_xiaoxue;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_xiaoxue.b.DownloadUrls;

import java.io.File;

/**
 * Word browser for modes 0 and 1: one screen per word of the unit that StudyGroupClickListener
 * loaded. A swipe to another screen sets the position and plays that word's mp3.
 */
public class BrowseWordsActivity extends BaseActivity {

	StudyManager store = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browse_words);

		store = StudyManager.getInstance(this);
		ScrollLayout screens = (ScrollLayout) findViewById(R.id.scrollLayout);
		LayoutInflater inflater = LayoutInflater.from(this);
		String basePath = store.getPicDirectory(); // 图片保存目录

		for (int i = 0; i < StudyManager.loadedWordCount; i++) {
			View screen = inflater.inflate(R.layout.browse_word_item, screens,
					false);
			((TextView) screen.findViewById(R.id.word)).setText(store.words[i]);
			((TextView) screen.findViewById(R.id.phonetic))
					.setText(store.phonetics[i]);
			((TextView) screen.findViewById(R.id.meaning))
					.setText(store.meanings[i]);
			ImageView pictureView = (ImageView) screen
					.findViewById(R.id.pictureView);
			// As in the games, a local picture is used when present, else the picture URL.
			File pictureFile = new File(basePath + File.separator
					+ store.pictures[i]);
			if (pictureFile.exists()) {
				pictureView.setImageDrawable(Drawable.createFromPath(pictureFile
						.getPath()));
			} else {
				imageLoader.displayImage(DownloadUrls.xiaoxuePicsBaseUrl
						+ store.pictures[i], pictureView, imageOptions);
			}
			screens.addView(screen);
		}
		screens.setOnScreenChangeListener(new BrowseWordsListener(this));
	}
}
