/*
 * Every callback carries the url, so one listener can track several downloads at once; progress
 * arrives as a double percent with a path.
 */
package com.dallevex.sdk.api;

import java.util.Map;

/** Callbacks of a VOD download: its state, its progress, and the types it can be downloaded as. */
public interface IHYVodDownloadListener {
    void onDownloadStatus(String url, HYConstant.DownloadState state);

    void onDownloadProgress(String url, double percent, String path);

    void onDownloadTypes(String url, Map<String, String> types);
}
