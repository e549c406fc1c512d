/*
 * Handles the end of a mobile update download. On completion it checks the saved file against the
 * response's MD5 and sends the result to the helper's success or failure handler. On failure it
 * notifies the helper only while an explicit download is active, and it reads helper state through
 * the helper's static bridge methods.
 */
package app.core;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.aspsine.multithreaddownload.DownloadException;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.util.downloadservice.entity.AppDownloadInfo;

public class MobileDownloadCallback extends UpgradeDownloadHelper.DownloadProgressListener {

    public final UpgradeDownloadHelper helper;
    public final GetMobileUpdateInfoRsp rsp;
    public final AppDownloadInfo info;

    public MobileDownloadCallback(UpgradeDownloadHelper helper, GetMobileUpdateInfoRsp rsp, AppDownloadInfo info) {
        // The qualified super call binds the inherited listener to this helper, so its logging and
        // progress reads see this helper's download status.
        helper.super();
        this.helper = helper;
        this.rsp = rsp;
        this.info = info;
    }

    @Override
    public void onCompleted() {

        KLog.info("DownloadHelper", "downloadApp, onCompleted, mDownloadStatus = %d", UpgradeDownloadHelper.getDownloadStatus(helper));

        if (UpgradeDownloadHelper.verifyDownloadedFile(helper, rsp.getMd5(), info)) {
            UpgradeDownloadHelper.notifyMobileSuccess(helper, rsp);
        } else {
            UpgradeDownloadHelper.notifyMobileFailure(helper, rsp);
        }
    }

    @Override
    public void onFailed(DownloadException e) {
        // The inherited handler only logs; an implicit failure stops there without cleanup or
        // popup change.
        super.onFailed(e);
        if (UpgradeDownloadHelper.explicitDownloadScheduled(helper)) {
            UpgradeDownloadHelper.notifyMobileFailure(helper, rsp);
        }
    }
}
