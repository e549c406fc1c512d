/*
 * Downloads one URL to one file on an AsyncTask background thread and reports through a DownLoader
 * listener. doInBackground sends an initial progress call, opens a GET connection with the
 * configured timeouts, streams a 200 response body to the file in 4 KiB chunks while reporting
 * progress, then calls onSuccess or onFailed. All listener calls happen on the background thread
 * inside doInBackground, not on the UI thread.
 */
package com.dallevex.mtp.hyhotfix.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.AppHolder;

public class DownLoadTask extends AsyncTask<String,Integer,String>{

    public static final String TAG = "DownLoadTask";
    /**
     * Both default timeouts are 60 000 ms.
     */
    public static final int TIMEOUT_CONNECT = 1000 * 60;
    public static final int TIMEOUT_READ = 1000 * 60;
    public static final int BufferSize = 1024*4;

    public DownLoader.DownLoaderListener mListener;
    public File mFile;

    public int mConnectTimeOut;
    public int mReadTimeOut;

    public DownLoadTask(File directory, DownLoader.DownLoaderListener listener) {
        this(directory, listener, TIMEOUT_READ, TIMEOUT_CONNECT);
    }

    /**
     * A zero for either timeout falls back to the 60 s default; the delegating constructor passes
     * read then connect, matching this parameter order.
     */
    public DownLoadTask(File directory, DownLoader.DownLoaderListener listener, int readTimeOut, int connectTimeOut) {
        mListener = listener;
        // Despite the parameter name, this is the destination file itself: FileOutputStream
        // creates or truncates it.
        mFile = directory;
        mReadTimeOut = readTimeOut == 0 ? TIMEOUT_READ : readTimeOut;
        mConnectTimeOut = connectTimeOut == 0 ? TIMEOUT_CONNECT : connectTimeOut;
    }

    @Override
    public String doInBackground(String... params) {
        // The first progress call is always (-1, -1), made before any connection is opened.
        mListener.onProgress(-1, -1);
        HttpURLConnection conn = null;
        InputStream input = null;
        FileOutputStream output = null;
        // Stays -1 when a failure happens before a response code is read, so onFailed gets -1 for
        // connection errors.
        int status = -1;
        boolean succeeded = false;
        try {
            URL url = new URL(params[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(mConnectTimeOut);
            conn.setReadTimeout(mReadTimeOut);
            conn.connect();
            status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, goes to onFailed with that
            // code, and the destination file is never opened.
            if (HttpURLConnection.HTTP_OK == status) {
                // getContentLength gives -1 when the server sends no length; then no per-chunk
                // progress is reported, only the initial (-1, -1).
                int contentLength = conn.getContentLength();
                input = conn.getInputStream();
                output = new FileOutputStream(mFile);

                byte[] buffer = new byte[BufferSize];
                int offset = 0;
                int read;
                while ((read = input.read(buffer)) != -1) {

                    // abort the download when the task has been cancelled
                    if (isCancelled()) {
                        // Throwing routes cancellation into the catch below, so a cancelled task
                        // reports onFailed with status 200 and the partly written file is left on
                        // disk.
                        throw new Exception("down load canceled");
                    }

                    output.write(buffer, 0 , read);
                    if (contentLength > 0) {
                        // For a 10000-byte body, chunks of 4096 bytes give progress (4096, 10000),
                        // (8192, 10000), (10000, 10000); real chunk sizes depend on what each read
                        // returns.
                        offset+=read;
                        mListener.onProgress(offset, contentLength);
                    }
                }

                try {
                    // On success the streams and connection are released here; the finally block
                    // closes them again on every path, and close errors are only logged.
                    output.close();
                } catch (IOException e) {
                    AppHolder.logger.error(TAG, "file output stream close exception " + e.toString());
                }
                try {
                    input.close();
                } catch (IOException e) {
                    AppHolder.logger.error(TAG, "input stream connect exception " + e.toString());
                }
                if (conn != null) {
                    conn.disconnect();
                }
                // reported after the try so that listener errors are not treated as download failures
                succeeded = true;
            } else {
                AppHolder.logger.error(TAG, "connect failed code " + status);
                mListener.onFailed(status, mFile);
            }
        } catch (Throwable e) {
            // Any exception, including one thrown by the listener's onProgress, lands here and is
            // reported as a failure with the last status read.
            AppHolder.logger.error(TAG, "connect exception " + e.toString());
            mListener.onFailed(status, mFile);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                AppHolder.logger.error(TAG, "file output stream close exception " + e.toString());
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                AppHolder.logger.error(TAG, "input stream connect exception " + e.toString());
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // onSuccess runs only after the finally block has released the file and connection.
        if (succeeded) {
            mListener.onSuccess(mFile);
        }
        // Returns the requested URL whatever the outcome; results reach callers only through the
        // listener.
        return params[0];
    }
}
