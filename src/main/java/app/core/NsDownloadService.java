/*
 * Implements NSDownloadApi with no behaviour: download, cancel and the speed limit do nothing, and
 * no downloader is ever reported running.
 */
package app.core;

import com.dallevex.mtp.hyns.api.NSDownloadApi;

public class NsDownloadService implements NSDownloadApi {

    @Override
    public void download(NSDownloadApi.DownloadParams downloadParams, String s, NSDownloadCallBack nsDownloadCallBack) {

    }

    @Override
    public void cancel(String s) {

    }

    @Override
    public boolean isDownloaderRunning(String s) {
        return false;
    }

    @Override
    public void setGlobalSpeedLimit(long l) {

    }

}
