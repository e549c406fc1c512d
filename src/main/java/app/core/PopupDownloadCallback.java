/*
 * Handles the end of an update popup download. On completion it checks the saved file against the
 * response's sMd5 and sends the result to the helper's popup success or failure handler. On
 * failure it notifies the helper only while an explicit download is active, and it reads helper
 * state through the helper's static bridge methods.
 */
package app.core;

import com.duowan.HUYA.GetNFTVUpdatePopupWindowRsp;
import com.aspsine.multithreaddownload.DownloadException;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.util.downloadservice.entity.AppDownloadInfo;

public class PopupDownloadCallback extends UpgradeDownloadHelper.DownloadProgressListener {

    public final UpgradeDownloadHelper helper;
    public final GetNFTVUpdatePopupWindowRsp rsp;
    public final AppDownloadInfo info;

    public PopupDownloadCallback(UpgradeDownloadHelper helper, GetNFTVUpdatePopupWindowRsp rsp, AppDownloadInfo info) {
        // The qualified super call binds the inherited listener to this helper, so its progress
        // and logging use this helper's download status.
        helper.super();
        this.helper = helper;
        this.rsp = rsp;
        this.info = info;
    }

    @Override
    public void onCompleted() {

        KLog.info("DownloadHelper", "downloadApp2, onCompleted, mDownloadStatus = %d", UpgradeDownloadHelper.getDownloadStatus(helper));

        if (UpgradeDownloadHelper.verifyDownloadedFile(helper, rsp.sMd5, info)) {
            UpgradeDownloadHelper.notifyPopupSuccess(helper, rsp);
        } else {
            UpgradeDownloadHelper.notifyPopupFailure(helper, rsp);
        }
    }

    @Override
    public void onFailed(DownloadException e) {
        // The inherited handler only logs; the popup failure path runs only for explicit
        // downloads.
        super.onFailed(e);
        if (UpgradeDownloadHelper.explicitDownloadScheduled(helper)) {
            UpgradeDownloadHelper.notifyPopupFailure(helper, rsp);
        }
    }
}
