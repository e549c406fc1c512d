// Stand-in for Tinker's ShareFileLockHelper (hot-fix library, not served): an exclusive file lock.
package com.tencent.tinker.loader.shareutil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

public class ShareFileLockHelper implements Closeable {
    private final FileOutputStream out;
    private final FileLock lock;

    private ShareFileLockHelper(File file) throws IOException {
        out = new FileOutputStream(file);
        // Locks in one attempt, while Tinker's retries a failed lock before throwing.
        lock = out.getChannel().lock();
    }

    public static ShareFileLockHelper getFileLock(File file) throws IOException {
        return new ShareFileLockHelper(file);
    }

    @Override
    public void close() throws IOException {
        try {
            lock.release();
        } finally {
            out.close();
        }
    }
}
