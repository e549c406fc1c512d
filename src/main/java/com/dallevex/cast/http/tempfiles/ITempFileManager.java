/*
 * A source of ITempFile objects created from a file-name hint, with a clear operation.
 */
package com.dallevex.cast.http.tempfiles;

public interface ITempFileManager {
    void clear();

    ITempFile createTempFile(String filename_hint) throws Exception;
}
