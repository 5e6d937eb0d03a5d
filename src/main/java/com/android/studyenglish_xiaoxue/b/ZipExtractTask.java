/*
 * Extracts every entry of a zip file into an output folder on a background thread. If asked, it
 * shows a horizontal progress dialog, and it finally labels the given button. doInBackground
 * publishes the entry total once as a two-value update, then the running count as one-value
 * updates; onProgressUpdate tells the two apart by their length. The count returned decides the
 * button text.
 */
package com.android.studyenglish_xiaoxue.b;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips a downloaded pack into its folder, with a progress dialog when showDialog is set, and
 * then shows on the button that the pack is in (or "下载" again when nothing could be unzipped).
 */
public class ZipExtractTask extends AsyncTask<Void, Integer, Integer> {
	private final File zipFile;
	private final File outDir;
	private final Button button;
	private final String groupName;
	private ProgressDialog progressDialog;

	public ZipExtractTask(String zipPath, String outPath, Button button,
			String groupName, String extraInfo, Context context,
			boolean showDialog) {
		zipFile = new File(zipPath);
		outDir = new File(outPath);
		this.button = button;
		this.groupName = groupName;
		// The dialog exists only when one is asked for and a context is given; every later
		// callback checks it for null.
		if (showDialog && context != null) {
			progressDialog = new ProgressDialog(context);
		}
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog != null) {
			progressDialog.setTitle("解压中...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int count = 0;
		try {
			ZipFile zip = new ZipFile(zipFile);
			// A zip with 5 entries publishes (0, 5), which sets the maximum, then 1 through 5 as
			// each entry is done.
			publishProgress(0, zip.size());
			Enumeration<? extends ZipEntry> entries = zip.entries();
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(outDir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					// The parent folders are created here as well, because a file entry may come
					// before its directory entry or have none at all.
					out.getParentFile().mkdirs();
					InputStream in = zip.getInputStream(entry);
					FileOutputStream fos = new FileOutputStream(out);
					int n;
					while ((n = in.read(buffer)) != -1) {
						fos.write(buffer, 0, n);
					}
					fos.close();
					in.close();
				}
				// Directory entries are counted too, so the count matches zip.size() when every
				// entry succeeds.
				publishProgress(++count);
			}
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (progressDialog != null) {
			if (values.length > 1) {
				progressDialog.setMax(values[1]);
			} else {
				progressDialog.setProgress(values[0]);
			}
		}
	}

	@Override
	protected void onPostExecute(Integer count) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Any entry extracted counts as success: with the pics_zip label the button reads
		// "图片包已下载", while a count of zero puts "下载" back.
		button.setText(count > 0 ? groupName + "已下载" : "下载");
	}
}
