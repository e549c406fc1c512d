/*
 * Creates temp files in the JVM temp directory and records each one so a single clear() call can
 * delete them all. Deletion errors are logged and skipped, and the record list is emptied
 * afterwards either way.
 */
package com.dallevex.cast.http.tempfiles;

import com.dallevex.cast.http.NanoHTTPD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class DefaultTempFileManager implements ITempFileManager {
  private final File tmpdir;

  private final List<ITempFile> tempFiles;

  public DefaultTempFileManager() {
    this.tmpdir = new File(System.getProperty("java.io.tmpdir"));
    if (!tmpdir.exists()) {
      tmpdir.mkdirs();
    }
    this.tempFiles = new ArrayList<>();
  }

  @Override
  public void clear() {
    for (ITempFile file : this.tempFiles) {
      try {
        file.delete();
      } catch (Exception ignored) {
        NanoHTTPD.LOG.log(Level.WARNING, "could not delete file ", ignored);
      }
    }
    this.tempFiles.clear();
  }

  @Override
  public ITempFile createTempFile(String filename_hint) throws Exception {
    // The filename hint is not used; each file is created under tmpdir and kept in tempFiles until
    // clear().
    DefaultTempFile tempFile = new DefaultTempFile(this.tmpdir);
    this.tempFiles.add(tempFile);
    return tempFile;
  }
}
