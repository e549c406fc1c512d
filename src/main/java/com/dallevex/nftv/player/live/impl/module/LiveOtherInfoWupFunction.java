/*
 * Issues a request for a streamer's order-broadcast info and reports either the response or an
 * error code through an ICallBackResult. A static field holds the most recently constructed
 * request. Each new instance cancels the one before it and takes its place, and only that current
 * instance forwards a success response. cancelGetOtherLivingInfo cancels the current request and
 * clears the field under the class lock.
 */
package com.dallevex.nftv.player.live.impl.module;

import com.duowan.HUYA.GetOrderBroadcastInfoRsp;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ICallBackResult;
import com.dallevex.nftv.wup.wupfunction.WupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;

public class LiveOtherInfoWupFunction {

    private static DetectLiveOtherInfoFunction mDetectLiveOtherFunction;

    /**
     * 是否需要获取预约直播信息
     */
    public static boolean needGetOtherLivingInfo() {
        // Reads a dynamic config switch, passing true as the default for the key.
        return ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_get_order_broadcast_config", true);
    }

    public static synchronized void cancelGetOtherLivingInfo() {
        KLog.debug("LiveInfoWupFunction", "cancelGetLivingInfo");
        if (mDetectLiveOtherFunction != null) {
            mDetectLiveOtherFunction.cancel();
            mDetectLiveOtherFunction = null;
        }
    }

    public static class DetectLiveOtherInfoFunction extends WupFunction.MediaUiWupFunction.DetectLiveOtherInfo {

        ICallBackResult<GetOrderBroadcastInfoRsp> mGetCommonConfigListener;

        /**
         * Registration happens in the constructor, so merely creating an instance supersedes the
         * previous request.
         */
        public DetectLiveOtherInfoFunction(
                ArrayList<String> overseaIps, long anthorId, String streamName, ICallBackResult<GetOrderBroadcastInfoRsp> listener) {
            super(overseaIps, anthorId, streamName);
            mGetCommonConfigListener = listener;

            if (mDetectLiveOtherFunction != null) {
                mDetectLiveOtherFunction.cancel();
            }
            mDetectLiveOtherFunction = this;
        }

        @Override
        public void onResponse(GetOrderBroadcastInfoRsp response, boolean original) {
            super.onResponse(response, original);
            // A response from an instance that is no longer current is logged and dropped after
            // the base class has handled it. This happens when a newer instance replaced it or
            // cancelGetOtherLivingInfo cleared the field.
            if (this != mDetectLiveOtherFunction) {
                KLog.info("LiveInfoWupFunction", "detectLiveOtherInfoFunction request response not same");
                return;
            }
            KLog.info("LiveInfoWupFunction", "detectLiveOtherInfoFunction presenterId=%s streamName=%s",
                    getRequest().anthorId,
                    getRequest().streamName);
            if (mGetCommonConfigListener != null) {
                mGetCommonConfigListener.onCallBackSuccess(response);
            }
        }

        @Override
        public void onError(DataException e, Transporter<?, ?> requestReq) {
            super.onError(e, requestReq);
            // The error code stays 0 unless the cause is a WupError, whose mCode is passed on.
            int code = 0;
            if (e.getCause() instanceof WupError) {
                WupError wupError = (WupError) e.getCause();
                code = wupError.mCode;
            }
            KLog.info("LiveInfoWupFunction", "detectLiveOtherInfoFunction presenterId=%s streamName=%s",
                    getRequest().anthorId,
                    getRequest().streamName);
            // Unlike onResponse, this path has no current-instance check, so an error from a
            // superseded request still reaches its own listener.
            if (mGetCommonConfigListener != null) {
                mGetCommonConfigListener.onCallBackFail(code);
            }
        }

        @Override
        public boolean shouldDeliverInBackground() {
            return true;
        }
    }

}
