/*
 * Recursively removes a directory tree depth-first, deleting children before their parent because
 * a non-empty directory cannot be deleted. listFiles returns null for plain files, so they skip
 * the loop, and a null or missing target does nothing.
 */
package app.core;

import java.io.File;

/**
 * Deletes a cache folder with everything under it.
 */
public class CacheDirCleaner {
    private final File mDir;

    public CacheDirCleaner(File dir) {
        mDir = dir;
    }

    public void clean() {
        delete(mDir);
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
