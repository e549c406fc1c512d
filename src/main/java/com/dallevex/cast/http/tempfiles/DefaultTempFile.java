/*
 * A temporary file whose output stream is opened at construction and stays open until delete.
 */
package com.dallevex.cast.http.tempfiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A temporary file for a request body, created in the given directory.
 */
public class DefaultTempFile implements ITempFile {
    private final File file;
    private final OutputStream fstream;

    public DefaultTempFile(File tempdir) throws java.io.IOException {
        // Created in tempdir with the prefix "NanoHTTPD-"; the constructor throws if the file
        // cannot be created.
        this.file = File.createTempFile("NanoHTTPD-", "", tempdir);
        this.fstream = new FileOutputStream(this.file);
    }

    @Override
    public void delete() throws Exception {
        // The stream is closed before the file is removed, and a failed removal throws an
        // Exception naming the absolute path.
        fstream.close();
        if (!this.file.delete()) {
            throw new Exception("could not delete temporary file: " + this.file.getAbsolutePath());
        }
    }

    @Override
    public String getName() {
        return this.file.getAbsolutePath();
    }

    @Override
    public OutputStream open() throws Exception {
        // Every call returns the same stream.
        return this.fstream;
    }
}
