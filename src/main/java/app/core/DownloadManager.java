package app.core;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download manager the download service drives. Each request runs on the multithreaddownload
 * DownloadManager under its tag (initialised by DownloadUtils.initDownloadConfig); this class keeps
 * the tags still downloading, for pause-all, cancel-all and the task count, and holds a task to
 * its speed limit (TaskSpeedLimiter, else the global limit, in KB/s) by waiting between
 * progress reports on the download thread.
 */
public class DownloadManager {

    private static final DownloadManager sInstance = new DownloadManager();

    private final Set<String> mTags = ConcurrentHashMap.newKeySet();
    private volatile long mGlobalSpeedLimit;

    public static DownloadManager getInstance() {
        return sInstance;
    }

    private static com.aspsine.multithreaddownload.DownloadManager engine() {
        return com.aspsine.multithreaddownload.DownloadManager.getInstance();
    }

    public void download(DownloadRequest request, final String tag, final DownloadListener2 listener) {
        mTags.add(tag);
        engine().download(request, tag, new CallBack() {
            private long mStartTime;
            private long mStartBytes = -1;

            @Override
            public void onStarted() {
                listener.onStarted();
            }

            @Override
            public void onConnecting() {
                listener.onConnecting();
            }

            @Override
            public void onConnected(long total, boolean isRangeSupport) {
                listener.onConnected(total, isRangeSupport);
            }

            @Override
            public void onProgress(long finished, long total, float progress) {
                listener.onProgress(finished, total, progress);
                long limit = TaskSpeedLimiter.getInstance().hasSpeedLimit(tag)
                        ? (long) TaskSpeedLimiter.getInstance().getSpeedLimit(tag) : mGlobalSpeedLimit;
                long now = System.currentTimeMillis();
                if (limit <= 0 || mStartBytes < 0) {
                    mStartBytes = finished;
                    mStartTime = now;
                    return;
                }
                long due = (finished - mStartBytes) * 1000 / (limit * 1024);
                long wait = due - (now - mStartTime);
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

            @Override
            public void onCompleted() {
                mTags.remove(tag);
                listener.onCompleted();
            }

            @Override
            public void onDownloadPaused() {
                mTags.remove(tag);
                listener.onDownloadPaused();
            }

            @Override
            public void onDownloadCanceled() {
                mTags.remove(tag);
                listener.onDownloadCanceled();
            }

            @Override
            public void onFailed(DownloadException e) {
                mTags.remove(tag);
                listener.onFailed(e);
            }
        });
    }

    public void pause(String tag) {
        engine().pause(tag);
    }

    public void cancel(String tag) {
        engine().cancel(tag);
    }

    public void pauseAll() {
        for (String tag : mTags) {
            engine().pause(tag);
        }
    }

    public void cancelAll() {
        for (String tag : mTags) {
            engine().cancel(tag);
        }
    }

    public int getDownloadingTaskNumber() {
        return mTags.size();
    }

    public void setGlobalSpeedLimit(long speedLimit) {
        mGlobalSpeedLimit = speedLimit;
    }

    public void stopGlobalSpeedLimit() {
        mGlobalSpeedLimit = 0;
    }

    public void setTaskSpeedLimit(String tag, long speedLimit) {
        TaskSpeedLimiter.getInstance().setSpeedLimit(tag, speedLimit);
    }

    public void stopTaskSpeedLimit(String tag) {
        TaskSpeedLimiter.getInstance().removeSpeedLimit(tag);
    }
}
