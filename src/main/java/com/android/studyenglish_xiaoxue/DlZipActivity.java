package com.android.studyenglish_xiaoxue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.studyenglish_xiaoxue.b.DownloadUrls;
import com.android.studyenglish_xiaoxue.b.FileDownloadTask;

/**
 * Download screen opened from the flip game: the picture pack and the mp3 pack, each downloaded
 * into the storage root and unzipped into its folder, and the two screens that fetch files by
 * word range.
 */
public class DlZipActivity extends BaseActivity implements View.OnClickListener {

	Button picsButton;
	Button mp3Button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_zip);

		picsButton = (Button) findViewById(R.id.btnPicsZip);
		mp3Button = (Button) findViewById(R.id.btnMp3Zip);
		picsButton.setOnClickListener(this);
		mp3Button.setOnClickListener(this);
		findViewById(R.id.btnPics).setOnClickListener(this);
		findViewById(R.id.btnMp3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPicsZip:
			new FileDownloadTask(DownloadUrls.xiaoxuePicsZipUrl,
					DownloadUrls.sdCardRoot, "english_pics", picsButton,
					getString(R.string.pics_zip), "", this).execute(new Void[0]);
			break;
		case R.id.btnMp3Zip:
			new FileDownloadTask(DownloadUrls.xiaoxueMp3ZipUrl,
					DownloadUrls.sdCardRoot, "english_mp3", mp3Button,
					getString(R.string.mp3_zip), "", this).execute(new Void[0]);
			break;
		case R.id.btnPics:
			startActivity(new Intent(this, DlActivity.class));
			break;
		case R.id.btnMp3:
			startActivity(new Intent(this, DlMp3Activity.class));
			break;
		}
	}
}
