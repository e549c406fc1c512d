/*
 * Keeps one uploader per file key and forwards every uploader callback to the single response
 * object given at construction. The upload, stop, cancel and query calls are synchronized on the
 * manager. An upload creates and registers an uploader only when none is stored for the key, and
 * it does nothing while that uploader is running. The finish, stop and cancel callbacks remove the
 * key from the map, so a later upload for that key starts with a new uploader.
 */
package com.dallevex.sdk.upload;

import android.support.annotation.NonNull;

import com.duowan.ark.util.thread.KThread;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadManager implements Uploader.OnUploaderListener {
    public final static String TAG = "UploadManager";

    public ExecutorService mExecutor;
    public UploadResponse mUploadResponse;

    /**
     * Keyed by the file id from getFid and kept in insertion order; entries leave only through
     * onFinish, onStop and onCancel.
     */
    public Map<String, Uploader> mUploaderMap = new LinkedHashMap<String, Uploader>();

    /**
     * Static, so the thread counter is shared by every manager in the process.
     */
    public final static ThreadFactory sThreadFactory = new ThreadFactory() {
        public final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(@NonNull Runnable r) {
            String threadName = "UploadManager #" + this.mCount.getAndIncrement();
            Thread kThread = new KThread(r, threadName);
            kThread.setName("hy_upload_manager");
            return kThread;
        }
    };

    public UploadManager(UploadResponse callback, boolean isTest) {
        this.mUploadResponse = callback;
        // A static flag, so the last manager constructed decides the host for all chunk uploads in
        // UploadTaskImpl.
        HttpConst.mUseTestDemain = isTest;
        // No core threads, no upper limit and a SynchronousQueue: each submitted task is handed
        // straight to an idle thread or a new one, and idle threads end after 60 seconds.
        this.mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), sThreadFactory);
    }

    /**
     * If no uploader is running for the file id, the cancel goes with the params to a new
     * UploaderImpl that is not put in the map.
     */
    public synchronized void cancelUpload(UploadParam uploadInfo) {
        YCLog.info(TAG, "cancelUpload key=%s", uploadInfo.getFid());
        Uploader uploader = mUploaderMap.get(uploadInfo.getFid());
        if (uploader == null || !uploader.isUploading()) {
            uploader = new UploaderImpl(this);
            uploader.cancel(uploadInfo);
            return;
        }

        uploader.cancel();
    }

    public ExecutorService getExecutorService() {
        return this.mExecutor;
    }

    public void onCancel(String key, String vid) {
        mUploaderMap.remove(key);
        mUploadResponse.onCancel(vid);
    }

    public void onError(String id, String url, int type, int code, String message) {
        mUploadResponse.onError(id, url, type, code, message);
    }

    public void onFinish(String key, int speed, String message) {
        YCLog.info(TAG, "onFinish remove upload and delete file key=%s", key);
        // Reports only while the key is still mapped, so a second finish for the same key is
        // dropped.
        if (mUploaderMap != null && mUploaderMap.containsKey(key)) {
            mUploaderMap.remove(key);
            if (mUploadResponse != null) {
                mUploadResponse.onFinish(key, speed, message);
            }
        }

    }


    public void onProgress(String key, int progress) {
        mUploadResponse.onProgress(key, progress);
    }

    public void onQueryProgress(String key, int progress) {
        mUploadResponse.onQueryProgress(key, progress);
    }

    public void onStop(String key) {
        mUploaderMap.remove(key);
        mUploadResponse.onStop(key);
    }

    public void onUploadInit(String key, String vid) {
        mUploadResponse.onUploadInit(key, vid);
    }

    public synchronized void queryUpload(UploadParam uploadInfo) {
        YCLog.info(TAG, "queryUpload vid=%s", uploadInfo.getVid());
        // Looks up by video id, unlike the other calls that use the file id; the fallback uploader
        // is not registered.
        Uploader uploader = mUploaderMap.get(uploadInfo.getVid());
        if (uploader == null) {
            uploader = new UploaderImpl(this);
        }

        uploader.query(uploadInfo);
    }

    public synchronized void stopUpload(String key) {
        YCLog.info(TAG, "stopUpload key=%s", key);
        Uploader uploader = mUploaderMap.get(key);
        if (uploader != null && uploader.isUploading()) {
            uploader.stop();
        } else {
            // With nothing running, onStop is called directly so the entry is still removed and
            // the caller still gets onStop.
            onStop(key);
        }
    }

    public synchronized void upload(UploadParam uploadInfo) {
        String key = uploadInfo.getFid();
        boolean isExist = false;
        Uploader uploader = null;
        YCLog.info(TAG, "upload key=%s", key);
        if (mUploaderMap.containsKey(key)) {
            uploader = mUploaderMap.get(key);
            // A key mapped to null leaves isExist false, so a new uploader replaces the null
            // entry.
            if (uploader != null) {
                isExist = true;
                YCLog.info(TAG, "Task has exist");
                if (uploader.isUploading()) {
                    YCLog.info(TAG, "Task has been started!");
                    return;
                }
            }
        }

        if (!isExist) {
            uploader = new UploaderImpl(this);
            mUploaderMap.put(key, uploader);
        }

        // An idle existing uploader, for example one that failed or was stopped, is restarted with
        // the new params.
        uploader.start(uploadInfo);
    }
}
