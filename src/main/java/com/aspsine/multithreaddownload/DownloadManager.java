/*
 * Runs each download as a Task on the thread pool built by init. download registers the task under
 * its tag. The task connects, picks a resume offset from the stored progress, streams into the
 * file and removes its tag when it ends. pause and cancel only set flags that the read loop checks
 * once per buffer. Speed limits combine each tag's own limit with a global KB/s value split evenly
 * among running tasks. init must run before download, and again after release.
 */
package com.aspsine.multithreaddownload;

import android.content.Context;

import app.core.TaskSpeedLimiter;

import com.aspsine.multithreaddownload.config.DownloadConfiguration;
import com.aspsine.multithreaddownload.config.connect.ConnectManager;
import com.aspsine.multithreaddownload.config.connect.ConnectResult;
import com.aspsine.multithreaddownload.config.connect.HttpURLConnectionManager;
import com.aspsine.multithreaddownload.db.DataBaseManager;
import com.aspsine.multithreaddownload.db.DefaultDataBaseManager;
import com.aspsine.multithreaddownload.db.DownloadThreadInfo;
import com.aspsine.multithreaddownload.util.IOCloseUtils;
import com.aspsine.multithreaddownload.util.L;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads requests to files, one task per tag. Each task's progress is stored (by url) while it
 * runs, so a task started again after a pause or a stop goes on from the stored byte when the
 * server takes ranges and the partial file is still there.
 */
public class DownloadManager {
    /**
     * Each download uses a single stream, so its progress is stored as one row with this id.
     */
    private static final int THREAD_ID = 0;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile DownloadManager sInstance;

    /**
     * Entries are added on the caller's thread and removed on pool threads; the key set also
     * serves as the set of running tasks.
     */
    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();
    private DataBaseManager mDataBaseManager;
    private ConnectManager mConnectManager;
    private ExecutorService mExecutorService;
    /**
     * volatile so that pool threads see changes made on other threads without locking; 0 means no
     * global limit.
     */
    private volatile long mGlobalSpeedLimit;

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the database, connection manager and pool on every call; config must not be null.
     * With an unbounded queue, the executor never grows past the core size, and extra tasks wait
     * in the queue.
     */
    public void init(Context context, DownloadConfiguration config) {
        L.setLogger(config.getLogger());
        mDataBaseManager = new DefaultDataBaseManager();
        mDataBaseManager.init(context);
        mConnectManager = new HttpURLConnectionManager();
        mExecutorService = new ThreadPoolExecutor(config.getDownloadCorePoolSize(), config.getDownloadMaximumPoolSize(),
                60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void download(DownloadRequest request, String tag, CallBack callBack) {
        if (mExecutorService == null) {
            throw new IllegalStateException("DownloadManager.init was not called");
        }
        // A tag that is already running is ignored with a warning, and the second callback is
        // never called.
        if (mTasks.containsKey(tag)) {
            L.w("download task already running: " + tag);
            return;
        }
        Task task = new Task(request, tag, callBack);
        // The task is registered before it is submitted, so isRunning and the share count in
        // speedLimit include it at once.
        mTasks.put(tag, task);
        mExecutorService.submit(task);
    }

    /**
     * Takes effect at the next buffer read. The stored row and the file stay, so a later download
     * of the same url can resume.
     */
    public void pause(String tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            task.paused = true;
        }
    }

    /**
     * Also acts at the next buffer: the task then deletes its stored row and the partial file.
     */
    public void cancel(String tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            task.canceled = true;
        }
    }

    public boolean isRunning(String tag) {
        return mTasks.containsKey(tag);
    }

    public void pauseAll() {
        for (Task task : mTasks.values()) {
            task.paused = true;
        }
    }

    public void cancelAll() {
        for (Task task : mTasks.values()) {
            task.canceled = true;
        }
    }

    public int getDownloadingTaskNumber() {
        return mTasks.size();
    }

    /** Limits all running tasks together to the given KB/s. */
    public void setGlobalSpeedLimit(long speedLimit) {
        // A value of 0 or less turns the limit off, because speedLimit only applies a positive
        // value.
        mGlobalSpeedLimit = speedLimit;
    }

    public void stopGlobalSpeedLimit() {
        mGlobalSpeedLimit = 0;
    }

    /** Limits one task to the given KB/s. */
    public void setTaskSpeedLimit(String tag, long speedLimit) {
        // Limits of 0 or less are ignored; stopTaskSpeedLimit lifts one.
        TaskSpeedLimiter.getInstance().setSpeedLimit(tag, speedLimit);
    }

    public void stopTaskSpeedLimit(String tag) {
        TaskSpeedLimiter.getInstance().removeSpeedLimit(tag);
    }

    /** Stops every task and the download threads; init must run again before the next download. */
    public void release() {
        cancelAll();
        if (mExecutorService != null) {
            // shutdownNow interrupts the running threads; a task sleeping in its throttle then
            // ends through onFailed rather than onDownloadCanceled.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /** The KB/s a task may use now: its own limit, or its share of the global one, 0 for none. */
    private long speedLimit(String tag) {
        long limit = TaskSpeedLimiter.getInstance().getSpeedLimit(tag);
        long global = mGlobalSpeedLimit;
        if (global > 0) {
            // Example: 1000 KB/s global with 3 running tasks gives a share of 333 each. A task's
            // own limit of 200 wins as the smaller value. Dividing by at least 1 avoids division
            // by zero, and the share never drops below 1.
            long share = Math.max(1, global / Math.max(1, mTasks.size()));
            limit = limit > 0 ? Math.min(limit, share) : share;
        }
        return limit;
    }

    /**
     * One download. pause and cancel write its flags from other threads while the loop reads them,
     * hence volatile.
     */
    private class Task implements Runnable {
        final DownloadRequest request;
        final String tag;
        final CallBack callBack;
        volatile boolean paused;
        volatile boolean canceled;

        Task(DownloadRequest request, String tag, CallBack callBack) {
            this.request = request;
            this.tag = tag;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            // Any exception reaches onFailed, and finally frees the tag however run ends.
            try {
                callBack.onStarted();
                callBack.onConnecting();
                download();
            } catch (DownloadException e) {
                callBack.onFailed(e);
            } catch (Exception e) {
                // Other exceptions are wrapped with code -1 and kept as the cause; a null message
                // becomes the text "null".
                callBack.onFailed(new DownloadException(-1, String.valueOf(e.getMessage()), e));
            } finally {
                mTasks.remove(tag);
            }
        }

        private void download() throws Exception {
            String url = request.getUri();
            Map<String, String> headers = new HashMap<>();
            // The first request probes the size and range support with a full-range header.
            headers.put("Range", "bytes=0-");
            ConnectResult connect = mConnectManager.getDownloadFileSize(url, headers);
            if (connect == null || !connect.isSuccess()) {
                // Gives -108 for a null or unsuccessful probe result; the fail reason is appended
                // when there is a result.
                throw new DownloadException(-108, "connect fail " + (connect == null ? "" : connect.getFailReason()));
            }
            long length = connect.getDownloadFileSizeByte();
            boolean rangeSupport = connect.isAcceptRanges();
            callBack.onConnected(length, rangeSupport);

            File folder = request.getFolder();
            // exists is checked first because mkdirs returns false when the folder is already
            // there.
            if (!folder.exists() && !folder.mkdirs()) {
                throw new DownloadException(-109, "can not create folder " + folder);
            }
            File file = new File(folder, String.valueOf(request.getName()));

            long finished = 0;
            List<DownloadThreadInfo> infos = mDataBaseManager.getThreadInfoList(url);
            // Resumes only when not overwriting, ranges are supported, a row is stored and the
            // file still exists. The offset is capped by the file's real length: a stored 5000
            // with a 4096-byte file resumes at 4096.
            if (!request.isOverwrite() && rangeSupport && infos != null && !infos.isEmpty() && file.exists()) {
                finished = Math.min(infos.get(0).getFinished(), file.length());
            } else {
                // Otherwise, any old row is replaced by a fresh one covering 0 to length-1 with
                // nothing finished.
                mDataBaseManager.delete(url);
                mDataBaseManager.insert(new DownloadThreadInfo(THREAD_ID, url, 0, length - 1, 0));
            }
            L.d("download " + url + " from " + finished + " of " + length);

            Map<String, String> rangeHeaders = new HashMap<>();
            // Without range support no header is sent and the stream starts at byte 0, which
            // matches finished being 0 on that branch.
            if (rangeSupport) {
                rangeHeaders.put("Range", "bytes=" + finished + "-" + (length - 1));
            }
            InputStream in = mConnectManager.getDownloadFileInputStream(url, rangeSupport, rangeHeaders);
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                // Mode "rw" keeps the existing content, so earlier bytes stay and writing
                // continues at the offset.
                raf.seek(finished);
                byte[] buffer = new byte[8 * 1024];
                int len;
                final long startTime = System.currentTimeMillis();
                final long startFinished = finished;
                while ((len = in.read(buffer)) != -1) {
                    // Cancel drops the stored row and the partial file before reporting, so
                    // nothing can resume; the buffer just read is thrown away.
                    if (canceled) {
                        mDataBaseManager.delete(url);
                        raf.close();
                        file.delete();
                        callBack.onDownloadCanceled();
                        return;
                    }
                    // Pause keeps the row and the file. The buffer just read is not written, so
                    // the stored offset still matches the file.
                    if (paused) {
                        callBack.onDownloadPaused();
                        return;
                    }
                    raf.write(buffer, 0, len);
                    finished += len;
                    // The row is updated after every write, so it always equals the bytes written
                    // so far.
                    mDataBaseManager.update(THREAD_ID, url, finished);
                    // Percent from 0 to 100 of the whole file; for example, 4096 of 8192 bytes
                    // gives 50.
                    callBack.onProgress(finished, length, finished * 100f / length);
                    // The limit is read for every buffer, so changes apply to running tasks at
                    // once.
                    long limit = speedLimit(tag);
                    if (limit > 0) {
                        // Sleeps until the bytes read so far fit the limit.
                        long due = (finished - startFinished) * 1000 / (limit * 1024);
                        // Example: 512 KB read at 256 KB/s is due at 2000 ms; if 1500 ms have
                        // passed, the thread sleeps 500 ms. Only bytes read in this run count, not
                        // the resumed offset.
                        long spent = System.currentTimeMillis() - startTime;
                        if (due > spent) {
                            Thread.sleep(due - spent);
                        }
                    }
                }
            } finally {
                // Runs on every exit, including the pause and cancel returns and exceptions.
                mConnectManager.cleanDownloadFileInputStream(in);
                IOCloseUtils.close(raf);
            }
            // A stream that ends early fails with -110 but keeps its row, so a retry can resume.
            if (finished != length) {
                throw new DownloadException(-110, "download incomplete " + finished + "/" + length);
            }
            // The row is removed only after a full download.
            mDataBaseManager.delete(url);
            callBack.onCompleted();
        }
    }
}
