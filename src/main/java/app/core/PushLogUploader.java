/*
 * Handles the server's answer to a device-details submission. On success it starts a log upload
 * for the feedback id and time window in the push message's detail, capped by the message's
 * maximum file size. On failure it only logs the server's description. Upload progress is shown as
 * toasts posted to the main thread: the start toast appears only in debuggable builds, the
 * completion toast in every build.
 */
package app.core;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.api.tool.IProgressListener;
import com.dallevex.nftv.report.impl.pushlog.PushLogModule;
import com.dallevex.nftv.report.impl.uploadlog.AddDeviceDetails;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.CollectLogPushMsg;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function.UploadLogTask;
import com.duowan.base.widget.TvToast;

public class PushLogUploader extends AddDeviceDetails {

    public final CollectLogPushMsg.Detail detail;
    public final CollectLogPushMsg msg;

    public PushLogUploader(PushLogModule module, String deviceInfo, CollectLogPushMsg.Detail detail, CollectLogPushMsg msg) {
        super(deviceInfo);
        this.detail = detail;
        this.msg = msg;
    }

    @Override
    public void onResponse(AddDeviceDetailsRsp rsp, boolean fromCache) {
        if (rsp.isAddSucceed()) {
            // The time window and size cap come from the push message that requested the logs.
            UploadLogTask task = new UploadLogTask(detail.getFbId(), detail.getLogBeginTime(), detail.getLogEndTime(), msg.getMaxFileSize());
            task.setProgressListener(new IProgressListener() {
                @Override
                public void onStart() {
                    if (ArkValue.debuggable()) {
                        KHandlerThread.runOnMainThread(() -> TvToast.text("正在收集日志", 3000));
                    }
                }

                @Override
                public void onProgress(long count, long total) {

                }

                @Override
                public void onComplete() {
                    KLog.info("PushLogModule", "upload onComplete");
                    KHandlerThread.runOnMainThread(() -> TvToast.text("反馈成功", 3000));
                }

                @Override
                public void onStop() {

                }
            });
            task.execute();
        } else {
            // On failure nothing is uploaded, no toast is shown and nothing is retried.
            KLog.info("PushLogModule", rsp.getDescription());
        }
    }
}
