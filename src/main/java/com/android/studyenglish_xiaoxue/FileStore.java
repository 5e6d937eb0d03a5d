/*
 * Saves and checks files under the device's external storage root, with every path given relative
 * to that root. saveStream creates the directory and the file, then copies the input stream into
 * the file in chunks. If a read or write fails, it deletes the partly written file.
 */
package com.android.studyenglish_xiaoxue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStore {
	private String baseDir = null;

	public FileStore() {

		// The trailing slash lets callers pass relative paths such as english_pics/name.jpg by
		// plain concatenation.
		baseDir = Environment.getExternalStorageDirectory() + "/";
	}

	public File createFile(String path) throws IOException {

		File nf = new File(baseDir + path);
		// createNewFile leaves an existing file alone; the FileOutputStream opened on it
		// afterwards truncates it.
		nf.createNewFile();
		return nf;
	}

	public File saveStream(String directory, String filename,
			InputStream inputStream) {

		File nf = null;
		OutputStream outputStream = null;
		try {
			// mkdir creates only the last path element, so the parent of directory must already
			// exist.
			createDir(directory);
			nf = createFile(directory + filename);
			outputStream = new FileOutputStream(nf);
			try {
				// Copies the stream in 36,864-byte chunks until read returns -1 at the end of the
				// stream.
				byte buffer[] = new byte[0x9000];

				do {
					int len = inputStream.read(buffer);
					if (len == -1) {
						break;
					}
					outputStream.write(buffer, 0, len);
				} while (true);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// A file cut off by a failed read or write is not kept.
				nf.delete();
				nf = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				outputStream.close();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		// Null when creating, reading into or writing the file failed.
		return nf;
	}

	public File createDir(String directory) {

		File dir = new File(baseDir + directory);
		dir.mkdir();
		return dir;
	}

	public boolean fileExists(String path) {

		File file = new File(baseDir + path);
		return file.exists();
	}
}
