/*
 * File stream that, after each chunk written, adds the chunk size to the owning task's progress
 * and posts that total as a single-value update.
 */
package com.android.studyenglish_xiaoxue.b;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressFileOutputStream extends FileOutputStream {
	final FileDownloadTask task;
	public ProgressFileOutputStream(FileDownloadTask task, File file) throws FileNotFoundException {
		super(file);
		this.task = task;
	}
	
	@Override
	public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		// Counted only after the write returns, so a throwing write adds nothing.
		super.write(buffer, byteOffset, byteCount);
		task.progress += byteCount;
        task.postProgress(new Integer[]{task.progress});
	}

}
