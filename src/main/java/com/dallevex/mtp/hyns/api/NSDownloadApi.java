/*
 * Declares download operations keyed by a string tag: download starts work for a tag,
 * isDownloaderRunning queries that tag, cancel targets it, and setGlobalSpeedLimit applies one
 * limit across all downloads. The NSApi annotation names NSDownloadProtocol as the protocol class
 * tied to this interface.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.protocol.NSDownloadProtocol;

import java.io.File;

@NSApi(NSDownloadProtocol.class)
public interface NSDownloadApi {
    /**
     * 下载参数
     */
    static class DownloadParams {
        public DownloadParams() {
        }

        public DownloadParams(String url, String tag, File destinationDir, CharSequence title, CharSequence description, boolean needWifi) {

        }
    }

    /**
     * Declares no methods, so any object implementing it can be passed to download.
     */
    interface NSDownloadCallBack {

    }

    /**
     * 下载
     */
    void download(DownloadParams downloadParams, String tag, NSDownloadCallBack callback);

    /**
     * 下载状态查询
     */
    boolean isDownloaderRunning(String tag);

    /**
     * 取消
     */
    void cancel(String tag);

    /**
     * 下载速率控制
     */
    void setGlobalSpeedLimit(long globalLimitedSpeed);
}
