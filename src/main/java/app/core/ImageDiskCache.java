package app.core;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * A disk cache factory that places the cache in a directory under the application's
 * internal cache directory.
 */
public final class ImageDiskCache extends DiskLruCacheFactory {

    /**
     * @param directory The name of the cache subdirectory, or null to use the cache directory itself.
     * @param maxSize     The maximum size in bytes the cache can grow to.
     */
    public ImageDiskCache(final Context context, String directory, long maxSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                // When the platform gives no cache directory, null is passed on rather than a
                // fallback.
                File cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    return null;
                }
                if (directory != null) {
                    // Only builds the path. Nothing here creates the subdirectory on disk.
                    return new File(cacheDir, directory);
                }
                return cacheDir;
            }
        }, maxSize);
    }

    public ImageDiskCache(Context context) {
        // Default limit is 250 * 1024 * 1024 = 262,144,000 bytes, under
        // "image_manager_disk_cache".
        this(context, "image_manager_disk_cache", 250 * 1024 * 1024L);
    }

    public ImageDiskCache(Context context, long maxSize) {
        this(context, "image_manager_disk_cache", maxSize);
    }
}
