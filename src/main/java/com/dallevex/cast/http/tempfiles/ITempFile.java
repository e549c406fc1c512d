/*
 * A temporary file for request data: write through open, then name or delete it.
 */
package com.dallevex.cast.http.tempfiles;

import java.io.OutputStream;

public interface ITempFile {
    void delete() throws Exception;

    String getName();

    OutputStream open() throws Exception;
}
