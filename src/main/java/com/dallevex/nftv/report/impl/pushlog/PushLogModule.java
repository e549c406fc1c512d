/*
 * Listens on the channel push stream for log-collection pushes and decides whether this device
 * should upload its logs. Once onStart subscribes mDispatcher, every dispatched push reaches
 * onTransmit. Pushes with the collect-log uri are decoded on the main thread from a JCE envelope
 * whose message text is JSON. They are then checked by shouldUploadLog and, if accepted, handed to
 * PushLogUploader with the feedback id and detail.
 */
package com.dallevex.nftv.report.impl.pushlog;

import android.text.TextUtils;

import com.dallevex.nftv.protocol.HuYaUdbNotify;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.report.api.pushlog.IPushLogModule;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.CollectLogPushMsg;
import com.dallevex.nftv.transmit.api.IChannelMsgPusher;
import com.dallevex.nftv.transmit.api.IDispatcher;
import com.dallevex.nftv.ui.R;
import com.dallevex.oak.componentkit.service.AbsXService;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.PushLogUploader;
import com.duowan.base.widget.TvToast;

public class PushLogModule extends AbsXService implements IPushLogModule {
    public static final String TAG = "PushLogModule";

    /**
     * Forwards every push to onTransmit and drops the length argument, so the whole payload array
     * is decoded; subscription changes are ignored.
     */
    public IDispatcher mDispatcher = new IDispatcher() {

        @Override
        public void onDispatch(int uri, byte[] payload, int len) {
            onTransmit(uri, payload);
        }

        @Override
        public void onSubscribeChanged(boolean isEmpty) {

        }
    };

    /**
     * Accepts a detail only if the current time is at or before its deadline, it targets Android
     * TV devices, and its app version is empty or equals this build's version name ignoring case.
     * A null detail also shows an error toast, which the other rejections do not.
     */
    public final boolean shouldUploadLog(CollectLogPushMsg.Detail detail) {
        if (null == detail) {
            TvToast.text(R.string.feedback_error);
            return false;
        }

        long now = System.currentTimeMillis();
        boolean isBeforeDeadLine = now <= detail.getLogDeadlineTime();
        KLog.info(TAG, "=====isNeedUploadLog:%s, %s=======", now, detail);
        if (!isBeforeDeadLine) {
            KLog.info(TAG, "isBeforeDeadLine false");
            return false;
        }

        if (!detail.isAndroidTVDevice()) {
            KLog.info(TAG, "isMatchDeviceType false");
            return false;
        }

        // An empty version in the push acts as a wildcard that matches any build.
        boolean isMatchAppVersion = TextUtils.isEmpty(detail.getAppVersion()) || ArkValue.versionName().equalsIgnoreCase(detail.getAppVersion());
        if (!isMatchAppVersion) {
            KLog.info(TAG, "isMatchAppVersion false");
            return false;
        }

        return true;
    }

    public final void onTransmit(int uri, byte[] payload) {
        if (uri == 10220051) {//收集日志推送
            KLog.info(TAG, "onTransmit arrive");
            // Decoding, the checks and starting the uploader all run on the main thread, so the
            // toast in shouldUploadLog is shown from that thread.
            BaseApp.runOnMainThread(() -> {
                HuYaUdbNotify udbNotify = new HuYaUdbNotify();
                udbNotify.readFrom(new JceInputStream(payload));
                CollectLogPushMsg pushMsg = JsonUtils.parseJson(udbNotify.getsMsg(), CollectLogPushMsg.class);
                // A push whose text cannot be parsed is ignored.
                if (pushMsg == null) {
                    KLog.info(TAG, "pushMsg parse failed");
                    return;
                }
                CollectLogPushMsg.Detail detail = pushMsg.getDetails();
                if (shouldUploadLog(detail)) {
                    KLog.info(TAG, "need upload data");
                    new PushLogUploader(PushLogModule.this, detail.getFbId(), detail, pushMsg).execute();
                } else {
                    KLog.info(TAG, "not need upload data");
                }
            });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        //订阅推送
        ServiceCenter.getService(IChannelMsgPusher.class).subscribe(mDispatcher);
    }
}
