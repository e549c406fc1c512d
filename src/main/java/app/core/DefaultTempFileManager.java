/*
 * Creates temporary files in the JVM's java.io.tmpdir directory and deletes all of them together
 * on clear(). The directory is created if it does not exist. Every file from createTempFile is
 * recorded, so clear() can delete each one and then forget the whole list.
 */
package app.core;

import com.dallevex.cast.http.NanoHTTPD;
import com.dallevex.cast.http.tempfiles.ITempFile;
import com.dallevex.cast.http.tempfiles.ITempFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class DefaultTempFileManager implements ITempFileManager {

    public final File tempDir;

    public final List<ITempFile> tempFiles;

    public DefaultTempFileManager() {
        this.tempDir = new File(System.getProperty("java.io.tmpdir"));
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        this.tempFiles = new ArrayList<ITempFile>();
    }

    @Override
    public void clear() {
        for (ITempFile file : tempFiles) {
            try {
                // A failed delete is logged and skipped, so the remaining files are still deleted
                // and the list is still emptied.
                file.delete();
            } catch (Exception ignored) {
                NanoHTTPD.LOG.log(Level.WARNING, "could not delete file ", ignored);
            }
        }
        tempFiles.clear();
    }

    @Override
    public ITempFile createTempFile(String filename_hint) throws Exception {
        // The filename hint is not used. Every file is built from tempDir alone.
        DefaultTempFile tempFile = new DefaultTempFile(this.tempDir);
        tempFiles.add(tempFile);
        return tempFile;
    }
}
