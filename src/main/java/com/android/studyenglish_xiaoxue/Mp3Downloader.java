/*
 * Fetches one file over HTTP into local storage unless it is already there. It asks the server
 * with a HEAD request, then reads the body over a second connection. download returns 1 when the
 * file is saved and 0 when it already exists. It returns -1 when the server reports Not Found,
 * saving fails or an IOException occurs.
 */
package com.android.studyenglish_xiaoxue;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Mp3Downloader {
	private URL url = null;
	private HttpURLConnection connection = null;
	private final int resultDownloaded = 1;
	private final int resultExists = 0;
	private final int resultNotFound = -1;

	private InputStream openStream(String strUrl) throws IOException {
		url = new URL(strUrl);
		// Stores the GET connection in the field; the HEAD connection in download is a separate
		// local.
		connection = (HttpURLConnection) url.openConnection();
		return connection.getInputStream();
	}

	public int download(String strUrl, String strDir, String strFn) {
		InputStream in = null;
		int ret = resultDownloaded;
		FileStore fs = new FileStore();
		if (fs.fileExists(strDir + strFn)) {
			//如果该mp3单词文件已经存在，则不进行下载
			ret = resultExists;
		} else {
			//如果该mp3单词文件不存在，则打开网络，获得文件流，然后将该文件流写入到文件中
			try {
				url = new URL(strUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("HEAD");
				//如果该mp3单词文件不存在，则mp3下载服务器server返回的信息是"Not Found"
				String responseMessage = connection.getResponseMessage();

				// Compares the status text, not the status code; any other text leads to the GET
				// attempt.
				if (responseMessage.compareTo("Not Found") == 0) {
					Log.d("studyenglish", "strUrl:" + strUrl);
					ret = resultNotFound;
				} else {
					in = openStream(strUrl);
					File file = fs.saveStream(strDir, strFn, in);
					if (file == null) {
						ret = resultNotFound;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				ret = resultNotFound;
			} finally {
				try {
					//关闭网络流
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
}
