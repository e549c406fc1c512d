/*
 * Walks a cache directory once when run and records each file's last-modified time in the store's
 * timestamp map. The files' total length and count are added to the store's counters. Files are
 * chosen by a CduFileFilter built with this scanner.
 */
package app.core;

import java.io.File;

public final class DiskCacheScanner implements Runnable {

    public final DiskCache.DiskCacheStore cacheStore;

    public final File directory;

    public DiskCacheScanner(DiskCache.DiskCacheStore cacheStore, File cacheDir) {
        this.cacheStore = cacheStore;
        this.directory = cacheDir;
    }

    @Override
    public final void run() {
        File[] files = directory.listFiles(new CduFileFilter(this));
        // A null listing leaves every store value unchanged; the counters are updated once each,
        // after the loop.
        if (files != null) {
            int totalSize = 0;
            int fileCount = 0;

            for (File file : files) {
                totalSize += file.length();
                fileCount++;
                DiskCache.DiskCacheStore.getFileTimestamps(cacheStore).put(file, file.lastModified());
            }

            DiskCache.DiskCacheStore.getTotalSize(cacheStore).getAndAdd(totalSize);
            DiskCache.DiskCacheStore.getFileCount(cacheStore).getAndAdd(fileCount);
        }
    }

}
