/*
 * Downloads one URL into a file on a background thread by streaming an HTTP GET response through a
 * 4 KB buffer, and reports through a DownLoader.DownLoaderListener. The URL is the first execute
 * parameter and is also the task's result. Callbacks are called directly from doInBackground, so
 * they run on the worker thread, not the UI thread.
 */
package com.duowan.base.utils.http.downloader;

import android.os.AsyncTask;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = "DownLoadTask";
    private static final int BufferSize = 4096;
    private static final int TIMEOUT_CONNECT = 60000; // 1 min
    private static final int TIMEOUT_READ = 60000; // 1 min

    private File mFile;
    private DownLoader.DownLoaderListener mListener;
    private int mReadTimeOut;
    private int mConnectTimeOut;

    public DownLoadTask(File file, DownLoader.DownLoaderListener listener) {
        this(file, listener, TIMEOUT_READ, TIMEOUT_CONNECT);
    }

    public DownLoadTask(File file, DownLoader.DownLoaderListener listener, int readTimeOut, int connectTimeOut) {
        mListener = listener;
        mFile = file;
        // Zero for either timeout means the one-minute default is used.
        mReadTimeOut  = readTimeOut == 0 ? TIMEOUT_READ : readTimeOut;
        mConnectTimeOut = connectTimeOut == 0 ? TIMEOUT_CONNECT : connectTimeOut;
    }

    @Override
    protected String doInBackground(String... params) {
        InputStream is = null;
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        // Stays -1 until a response code arrives, so failures before that report -1. One such
        // failure is a missing or unparsable URL, since a missing one is read as "". Later
        // failures report the HTTP code.
        int errorId = -1;
        boolean success = false;
        try {
            URL url = new URL(ArrayEx.get(params, 0, ""));
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(mConnectTimeOut);
            conn.setReadTimeout(mReadTimeOut);
            conn.connect();
            int code = conn.getResponseCode();
            errorId = code;
            // Any non-200 status is reported once and returns early; the finally block still
            // closes and disconnects.
            if (HttpURLConnection.HTTP_OK != code) {
                KLog.error(TAG, "connect failed code " + code);
                mListener.onFailed(code, mFile);
                return ArrayEx.get(params, 0, "");
            }
            int total = conn.getContentLength();
            int progress = 0;
            is = conn.getInputStream();
            fos = new FileOutputStream(mFile);
            byte[] buffer = new byte[BufferSize];
            int read = 0;
            while (-1 != (read = is.read(buffer))) {
                // Cancellation is checked once per buffer. The thrown exception lands in the
                // catch, so a cancelled download reports onFailed with code 200 and leaves a
                // partly written file.
                if (isCancelled()) {
                    throw new Exception("down load canceled");
                }

                fos.write(buffer, 0, read);
                // getContentLength is -1 when the length is unknown, and then no progress is
                // reported. With total 10000, reads of 4096, 4096 and 1808 report 4096, 8192 and
                // 10000.
                if (total > 0) {
                    progress += read;
                    mListener.onProgress(progress, total);
                }
            }
            success = true;
        } catch (Throwable throwable) {
            KLog.error(TAG, "connect exception " + throwable.toString());
            mListener.onFailed(errorId, mFile);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    KLog.error(TAG, "file output stream close exception " + e.toString());
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    KLog.error(TAG, "input stream connect exception " + e.toString());
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
        // notified only after the file and connection are closed
        if (success) {
            mListener.onSuccess(mFile);
        }
        return ArrayEx.get(params, 0, "");
    }
}
