/*
 * Downloads count word sound files in turn from one of seven word lists, chosen by unitIndex.
 * Before each file it updates the activity's shared progress field. It posts 265 to
 * progressHandler after every 20 files and 264 after the last one. A failure on one file is caught
 * and printed, and the loop moves on.
 */
package com.android.studyenglish_xiaoxue;

import android.os.Message;

class Mp3DownloadTask implements Runnable {

	private final int count;
	/**
	 * Divisor that turns item count into progress with integer division: with count 200 and factor
	 * 2, progress runs 0, 1, 1, 2 and so on up to 100.
	 */
	private final int factor;
	private final int unitIndex;
	private final Mp3Downloader mp3Downloader;
	final DlMp3Activity activity;

	Mp3DownloadTask(DlMp3Activity activity, int count, int factor, int unitIndex,
			Mp3Downloader mp3Downloader) {
		// 把要进行的工作通知主程序
		this.activity = activity;
		this.count = count;
		this.factor = factor;
		this.unitIndex = unitIndex;
		this.mp3Downloader = mp3Downloader;
	}

	public void run() {
		int k = 0;
		for (int i = 0; i < count; i++) {
			try {
				// 设置每个单词装载时的进度
				activity.progress = (i + 1) / factor;
				// A unitIndex outside 1 to 7 downloads nothing but still counts the item and sends
				// the messages. i must stay within the chosen word list, or the exception skips
				// that item's messages.
				switch (unitIndex) {
				case 1:
					// 装载第1部分单词的mp3文件
					mp3Downloader.download("http://www.mp3-download.example/english_mp3_xx/"
							+ DlMp3Activity.wordsPart1[i] + ".mp3", "english_mp3/",
							DlMp3Activity.wordsPart1[i] + ".mp3");
					break;
				case 2:
					// 装载第2部分单词的mp3文件
					mp3Downloader.download("http://www.mp3-download.example/english_mp3_xx/"
							+ DlMp3Activity.wordsPart2[i] + ".mp3", "english_mp3/",
							DlMp3Activity.wordsPart2[i] + ".mp3");
					break;
				case 3:
					// 装载第3部分单词的mp3文件
					mp3Downloader.download("http://www.mp3-download.example/english_mp3_xx/"
							+ DlMp3Activity.wordsPart3[i] + ".mp3", "english_mp3/",
							DlMp3Activity.wordsPart3[i] + ".mp3");
					break;
				case 4:
					// 装载第4部分单词的mp3文件
					mp3Downloader.download("http://www.mp3-download.example/english_mp3_xx/"
							+ DlMp3Activity.wordsPart4[i] + ".mp3", "english_mp3/",
							DlMp3Activity.wordsPart4[i] + ".mp3");
					break;
				case 5:
					// 装载第5部分单词的mp3文件
					mp3Downloader.download("http://www.mp3-download.example/english_mp3_xx/"
							+ DlMp3Activity.wordsPart5[i] + ".mp3", "english_mp3/",
							DlMp3Activity.wordsPart5[i] + ".mp3");
					break;
				case 6:
					// 装载第6部分单词的mp3文件
					mp3Downloader.download("http://www.mp3-download.example/english_mp3_xx/"
							+ DlMp3Activity.wordsPart6[i] + ".mp3", "english_mp3/",
							DlMp3Activity.wordsPart6[i] + ".mp3");
					break;
				case 7:
					// 装载第7部分单词的mp3文件
					mp3Downloader.download("http://www.mp3-download.example/english_mp3_xx/"
							+ DlMp3Activity.wordsPart7[i] + ".mp3", "english_mp3/",
							DlMp3Activity.wordsPart7[i] + ".mp3");
					break;
				}
				//更新任务栏上的进度条
				k++;
				// With count 45, 265 goes out after items 20 and 40, and 264 after item 45. A
				// count of 0 sends nothing, and a failure on the last item means 264 is never
				// sent.
				if (i < (count - 1)) {
					if (k == 20) {
						Message m = new Message();
						m.what = 265;
						activity.progressHandler.sendMessage(m);
						k = 0;
					}
				} else {
					// 下载完毕，通知主程序
					Message m = new Message();
					m.what = 264;
					activity.progressHandler.sendMessage(m);
				}
			} catch (Exception e) {
				e.printStackTrace();				
			}
		}
	}
}
