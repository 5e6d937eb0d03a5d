/*
 * Downloads one URL into a file on a worker thread while a horizontal progress dialog shows the
 * bytes written, then starts a ZipExtractTask for zip files. onPreExecute sets up the dialog, then
 * doInBackground runs download. download skips the transfer when a file of the same length exists,
 * and otherwise streams through ProgressFileOutputStream. onPostExecute then decides on
 * extraction. progress is shared with the stream, and bytesDownloaded with the finish step; both
 * feed the completeness check.
 */
package com.android.studyenglish_xiaoxue.b;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;

import com.android.studyenglish_xiaoxue.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask{
    private final String tag = "DownLoaderTask";
    private URL url;
    private Context context;
    private ProgressDialog progressDialog;
    private String folderName;
    private String saveDir;
    private File outFile;
    /**
     * Stays -1 unless a copy finished, so the completion check fails after an IOException.
     */
    private long bytesDownloaded = -1;
    /**
     * Package-private so DownloadCancelListener can reset its look.
     */
    Button button;
    private String groupName;
    private String extraInfo;

    /**
     * Running count of bytes written to outFile, advanced by ProgressFileOutputStream on the
     * worker thread.
     */
    int progress = 0;
    private ProgressFileOutputStream outputStream;

    public FileDownloadTask(String url, String outPath, String saveFolder, Button button, String groupName, String extraInfo, Context context) {
		// Without a context no dialog is created, every dialog step below is skipped, and a null
		// context is passed on to ZipExtractTask.
		if (context != null) {
            progressDialog = new ProgressDialog(context);
            this.context = context;
        } else
            progressDialog = null;
        this.button = button;
        this.groupName = groupName;
        this.folderName = saveFolder;
        this.saveDir = outPath;
        this.extraInfo = extraInfo;
        
		try {
			this.url = new URL(url);
			// The output name is the last segment of the URL path; for example, a URL ending in
			// /pics/a.zip saves to outPath/a.zip.
			String fileName = new File(this.url.getFile()).getName();
			this.outFile = new File(outPath, fileName);
			Log.d(tag, "out=" + outPath + ", name=" + fileName + ",mUrl.getFile()=" + this.url.getFile());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    }

    /**
     * Copies until end of stream and returns the bytes written. On an IOException it stops, still
     * closes both streams, and returns the partial count.
     */
    private int copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];

        BufferedInputStream bufferedInput = new BufferedInputStream(input, buffer.length);
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(output, buffer.length);
        int count = 0, n = 0;
        try {
            while (-1 != (n = bufferedInput.read(buffer, 0, buffer.length))) {
                bufferedOutput.write(buffer, 0, n);
                count += n;
            }
            bufferedOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    private long download() {
        // in case of failed downloads, this value is used at the end to return a generic error,
        // -1, as 0 means the file is already there
        int bytesCopied = -1;
        try {
	        URLConnection connection = url.openConnection();
	        // getContentLength is -1 when the size is unknown, and a file's length is never -1, so
	        // an unknown size always downloads again.
	        int length = connection.getContentLength();
	        // check if the file already exits if so returns 0L
			if (outFile.exists() && length == outFile.length()) {
                Log.d(tag, "file " + outFile.getName() + " already exits!!");
				return 0L;
			}
			
	        // opened before the file, so a request that fails leaves no file open or emptied
	        InputStream input = connection.getInputStream();
	        outputStream = new ProgressFileOutputStream(this, outFile);
	        // Two values announce the total: updateProgress uses the second as the dialog maximum,
	        // or switches to indeterminate for -1.
	        publishProgress(new Integer[]{0, length});
	        bytesCopied = copyStream(input, outputStream);
            // Only logged; a short copy is not reported as a failure here.
            if (bytesCopied != length && length != -1) {
                Log.e(tag, "Download incomplete bytesCopied=" + bytesCopied + ", length" + length);
            }
            outputStream.close();
            bytesDownloaded = bytesCopied;
    	} catch (IOException e) {
            e.printStackTrace();
    	}
        return bytesCopied;
    }

	protected Long doDownload(Void... values) {
        return download();
    }

    // lets the output stream report progress, since publishProgress is protected
    void postProgress(Integer[] values) {
        publishProgress(values);
    }

    protected void onDownloadFinished(Long result) {
    	if (progressDialog!= null && progressDialog.isShowing())
            progressDialog.dismiss();
    	if (isCancelled()) {
    		Log.e(tag, "-------cancel=true");
    		button.setBackgroundResource(R.drawable.sy_bottom_btn);
    		button.setText("下载");
    	} else {
    		// Extraction target is the external storage root plus folderName, created when missing
    		// even if no extraction follows.
    		String saveFolder = Environment.getExternalStorageDirectory() + "/" + folderName + "/";
    		File dirFile = new File(saveFolder);
    		if (!dirFile.exists())
    			dirFile.mkdirs();
    		Log.e(tag, "mProgress=" + progress + "------len=" + bytesDownloaded + "------result=" + result);
    		// Extracts when the file was already present (result 0) or when the copied count
    		// equals the bytes the stream wrote. For example, a 5000-byte copy gives 5000 and
    		// 5000. After an IOException both result and bytesDownloaded are -1, so neither test
    		// holds.
    		if ((result == 0 || bytesDownloaded == progress)) {
	    		// The path is rebuilt by plain concatenation, so saveDir must end with a separator
	    		// to name outFile; the test matches .zip anywhere in that path.
	    		if ((saveDir+outFile.getName()).contains(".zip"))
	    			new ZipExtractTask(saveDir+outFile.getName(), saveFolder, button, groupName, extraInfo, context, true).execute(new Void[0]);
    		}
    	}
    }

    protected void updateProgress(Integer... values) {
    	if (progressDialog != null) {
            progressDialog.show();

            // Two values come from download as start and total; one value is the running byte
            // count from the stream.
            if (values.length > 1) {
                int max = values[1];

                if (max == -1)
                    progressDialog.setIndeterminate(true);
                else
                    progressDialog.setMax(max);
            } else
                progressDialog.setProgress(values[0]);
        }
    }

    @Override
	protected Object doInBackground(Object... params) {

		return doDownload((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDownloadFinished((Long)result);

	}

	@Override
	protected void onPreExecute() {
		if (progressDialog != null)
        {
            progressDialog.setCanceledOnTouchOutside(false);
            
            progressDialog.setTitle("下载中...");
            progressDialog.setIcon(android.R.drawable.stat_sys_download);
            progressDialog.setMessage("请耐心等待:)");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Touching outside cannot cancel, but cancelling the dialog resets the button and
            // cancels this task.
            progressDialog.setOnCancelListener(new DownloadCancelListener(FileDownloadTask.this));

            progressDialog.show();
        }

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// publishProgress is only given Integer[] arrays here, which is what this cast expects.
		updateProgress((Integer[])values);

	}
}
