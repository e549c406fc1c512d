/*
 * Listens for a log-collection push and, when its conditions pass, registers the device and
 * uploads logs. onStart() subscribes the dispatcher to HySignalPushManager. A matching push is
 * decoded on the main thread into a CollectLogPushMsg and checked by isNeedUploadLog(). If the
 * checks pass, an AddDeviceDetails request runs; if it reports success, an UploadLogTask uploads
 * the log window named in the push. A toast reports either a successful upload or the first failed
 * check.
 */
package com.duowan.biz.pushlog;

import android.text.TextUtils;

import com.dallevex.nftv.protocol.HuYaUdbNotify;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.base.R;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.CollectLogPushMsg;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.UploadLogTask;
import com.duowan.biz.startupload.AddDeviceDetails;
import com.duowan.kiwi.base.transmit.api.IDispatcher;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.hysignal.biz.HySignalPushManager;
import com.dallevex.oak.componentkit.service.AbsXService;

public class PushLogModule extends AbsXService implements IPushLogModule {

    private final static String TAG = "PushLogModule";

    /**
     * Dispatcher handed to the push manager. Link state changes are ignored, and only payloads
     * whose size argument is 2 reach the module's own onTransmit.
     */
    private IDispatcher mDispatcher = new IDispatcher() {
        @Override
        public void onLinkStateChange(boolean isLinkReady) {
        }

        @Override
        public void onTransmit(int iUri, byte[] data, int size) {
            if (size == 2){
                PushLogModule.this.onTransmit(iUri, data);
            }
        }
    };

    /**
     * Subscribing here means no push is handled until the service has started.
     */
    @Override
    public void onStart() {
        super.onStart();
        HySignalPushManager.getInstance().subscribe(mDispatcher);
    }

    /**
     * Acts only on the one URI value it checks; other URIs are dropped without any log.
     */
    private void onTransmit(int iUri, final byte[] data) {
        if (iUri == 10220051) {
            KLog.info(TAG, "onTransmit arrive");
            // The decoding, the checks and any toasts they show all run on the main thread through
            // BaseApp.runOnMainThread.
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The JCE bytes decode into a HuYaUdbNotify whose message string is itself
                    // JSON. That JSON is parsed into a CollectLogPushMsg, whose Detail holds the
                    // feedback id, the log time window and the filters.
                    HuYaUdbNotify beCallNotice = new HuYaUdbNotify();
                    beCallNotice.readFrom(new JceInputStream(data));
                    CollectLogPushMsg collectLogPushMsg = JsonUtils.parseJson(beCallNotice.getsMsg(), CollectLogPushMsg.class);
                    final CollectLogPushMsg.Detail detail = collectLogPushMsg.getDetails();
                    if (isNeedUploadLog(detail)) {
                        KLog.info(TAG, "need upload data");
                        // The device is first registered under the feedback id; the upload can
                        // start only from this request's response.
                        AddDeviceDetails addDeviceDetails = new AddDeviceDetails(detail.getFbId()) {
                            @Override
                            public void onResponse(AddDeviceDetailsRsp response, boolean fromCache) {
                                KLog.info(TAG, "AddDeviceDetails response");
                                // A failed registration only logs the server's description; no
                                // toast and no upload follow.
                                if (response.isAddSucceed()) {
                                    KLog.info(TAG, "begin UploadLogTask");
                                    // The upload window and size cap come straight from the push:
                                    // begin and end times from Detail, and the maximum file size
                                    // from the outer message.
                                    UploadLogTask uploadLogTask = new UploadLogTask(detail.getFbId(), detail.getLogBeginTime(), detail.getLogEndTime(), collectLogPushMsg.getMaxFileSize());
                                    uploadLogTask.execute(new UploadLogTask.UploadLogTaskSuccess() {
                                        @Override
                                        public void success() {
                                            // The success toast is posted to the main handler, so
                                            // it shows on the main thread whichever thread the
                                            // upload reports from.
                                            BaseApp.gMainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TvToast.text("反馈成功", 3000);
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    KLog.info(TAG, response.getDescription());
                                }
                            }
                        };
                        addDeviceDetails.execute();
                    } else {
                        KLog.info(TAG, "not need upload data");
                    }
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, and each failure shows its own
     * toast. The order is missing detail, deadline passed, wrong device type, then app version
     * mismatch.
     */
    private boolean isNeedUploadLog(CollectLogPushMsg.Detail detail) {
        if (detail == null) {
            TvToast.text(R.string.feedback_error);
            return false;
        }
        // The deadline is inclusive: a deadline equal to currentTimeMillis() still passes, and one
        // a millisecond earlier fails.
        boolean isBeforeDeadLine = System.currentTimeMillis() <= detail.getLogDeadlineTime();
        if (!isBeforeDeadLine) {
            TvToast.text(R.string.check_time);
            KLog.info(TAG, "isBeforeDeadLine false");
            return false;
        }
        boolean isMatchDeviceType = detail.isAndroidTVDevice();
        if (!isMatchDeviceType) {
            TvToast.text(R.string.check_details);
            KLog.info(TAG, "isMatchDeviceType false");
            return false;
        }
        // An empty or null version matches every version. Otherwise it must equal
        // ArkValue.versionName() ignoring case, e.g. "1.2.0" matches "1.2.0" but not "1.2.1".
        boolean isMatchAppVersion = TextUtils.isEmpty(detail.getAppVersion()) || ArkValue.versionName().equalsIgnoreCase(detail.getAppVersion());
        if (!isMatchAppVersion) {
            TvToast.text(R.string.check_version);
            KLog.info(TAG, "isMatchAppVersion false");
            return false;
        }
        return true;
    }

}
