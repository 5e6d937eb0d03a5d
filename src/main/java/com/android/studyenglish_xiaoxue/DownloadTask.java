/*
 * Downloads count picture files one after another through an Mp3Downloader, taking the file names
 * from whichever of DlActivity's seven word arrays choice selects. During the loop it writes a
 * progress value into the activity and posts messages to the activity's handler. It posts a 265
 * message after every 20 downloads, which refreshes the progress bar, and a 264 message after the
 * last item, which hides the bar and shows the done toast. A download that throws is printed and
 * skipped, and the loop goes on to the next word.
 */
package com.android.studyenglish_xiaoxue;

import android.os.Message;

class DownloadTask implements Runnable {
	final DlActivity activity;
	private final Mp3Downloader myDownloader;
	private final int count;
	private final int progressCount;
	private final int choice;

	DownloadTask(DlActivity dlActivity, int count, int progressCount,
			int choice, Mp3Downloader myDownloader) {

		activity = dlActivity;
		this.count = count;
		this.progressCount = progressCount;
		this.choice = choice;
		this.myDownloader = myDownloader;
	}

	@Override
	public void run() {

		int temp = 0;
		String baseUrl = "http://www.wordpics.example/english_pics_xx/";
		String relativePath = "english_pics/";
		int i = 0;
		while (i < count) {
			try {
				// This is integer division: with progressCount 10, items 0 to 8 give 0, items 9 to
				// 18 give 1, and so on.
				activity.progress = (i + 1) / progressCount;
				// A choice outside 1 to 7 downloads nothing, but the counting and messages below
				// still run for each index.
				switch (choice) {
				case 1:
					// Each file is fetched from the base URL plus the word plus .jpg and stored
					// under english_pics/ with the same name.
					this.myDownloader.download(baseUrl
							+ DlActivity.wordsAtoChurch[i] + ".jpg",
							relativePath, DlActivity.wordsAtoChurch[i] + ".jpg");
					break;
				case 2:
					this.myDownloader.download(baseUrl
							+ DlActivity.wordsCigaretteToFeltpen[i] + ".jpg",
							relativePath, DlActivity.wordsCigaretteToFeltpen[i]
									+ ".jpg");
					break;
				case 3:
					this.myDownloader.download(baseUrl
							+ DlActivity.wordsFenceToInnerMongolia[i] + ".jpg",
							relativePath,
							DlActivity.wordsFenceToInnerMongolia[i] + ".jpg");
					break;
				case 4:
					this.myDownloader.download(baseUrl
							+ DlActivity.wordsInsectToNineteen[i] + ".jpg",
							relativePath,
							DlActivity.wordsInsectToNineteen[i] + ".jpg");
					break;
				case 5:
					this.myDownloader.download(baseUrl
							+ DlActivity.wordsNinetyToRow[i] + ".jpg",
							relativePath, DlActivity.wordsNinetyToRow[i]
									+ ".jpg");
					break;
				case 6:
					this.myDownloader.download(baseUrl
							+ DlActivity.wordsRowaboatToTail[i] + ".jpg",
							relativePath,
							DlActivity.wordsRowaboatToTail[i] + ".jpg");
					break;
				case 7:
					this.myDownloader.download(baseUrl
							+ DlActivity.wordsTakeToZoo[i] + ".jpg",
							relativePath, DlActivity.wordsTakeToZoo[i] + ".jpg");
					break;
				}
				// Worked case: for count 45, refresh messages go out after the 20th and 40th items
				// and the completion message after the 45th. An exception in download skips this
				// bookkeeping, so if the last item fails, no completion message is sent.
				temp++;
				if (i < count - 1) {
					if (temp == 20) {
						Message m = new Message();
						m.what = 265;
						activity.handler.sendMessage(m);
						temp = 0;
					}
				} else {
					Message m = new Message();
					m.what = 264;
					activity.handler.sendMessage(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			i++;
		}
	}
}
