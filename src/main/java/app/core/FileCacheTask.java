/*
 * A download task variant that writes into a file from its start, with no resume support, no extra
 * HTTP headers, no interruption and empty start and finish hooks.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class FileCacheTask extends FileCacheBase {

    public FileCacheTask(DownloadConfig2 config, DownloadTask task, Downloader2.DownloadListener listener, DownloadConfig downloadConfig, int retry, PriorityTaskExecutor executor) {
        super(config, task, listener, downloadConfig, retry, executor);
    }

    @Override
    public boolean isResumable() {
        return false;
    }

    @Override
    public RandomAccessStorage getFile(File dir, String fileName, long fileLength) throws IOException {
        // The file is opened with mode rwd and positioned at offset 0, so each download writes
        // from the beginning rather than continuing earlier data.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        RandomAccessStorage accessFile = new RandomAccessStorage(file, "rwd");
        accessFile.seek(0L);
        return accessFile;
    }

    @Override
    public Map<String, String> getHttpHeaders(DownloadTask task) {
        return null;
    }

    @Override
    public void onStart(DownloadTask task) {
        // do nothing
    }

    @Override
    public void onFinish(DownloadTask task) {
        // do nothing
    }

    @Override
    public boolean canInterrupted() {
        return false;
    }
}
