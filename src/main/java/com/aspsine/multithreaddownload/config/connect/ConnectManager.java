/*
 * Declares the three network steps a download uses: probing the file size, opening a body stream,
 * and releasing that stream afterwards.
 */
package com.aspsine.multithreaddownload.config.connect;

import java.io.InputStream;
import java.util.Map;

public interface ConnectManager {

    ConnectResult getDownloadFileSize(String url, Map<String, String> headers);

    InputStream getDownloadFileInputStream(String url, Boolean downloadPartedFile, Map<String, String> headers) throws Exception;

    void cleanDownloadFileInputStream(InputStream inputStream);
}
