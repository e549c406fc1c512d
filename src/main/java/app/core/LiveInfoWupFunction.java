/*
 * Tracks the most recently created detect-live-other-info WUP request in the static
 * currentRequest. Creating a DetectLiveOtherInfoRequest cancels the current request and installs
 * the new one. A late response from a replaced request is therefore logged and dropped instead of
 * reaching its callback. cancelGetLivingInfo cancels and clears the current request.
 * isOrderBroadcastEnabled reads a dynamic-config switch.
 */
package app.core;

import com.duowan.HUYA.GetOrderBroadcastInfoRsp;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ICallBackResult;
import com.dallevex.nftv.wup.wupfunction.WupFunction;

import java.util.ArrayList;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class LiveInfoWupFunction {

    /**
     * Holds the most recently constructed request, or null after cancelGetLivingInfo.
     */
    public static DetectLiveOtherInfoRequest currentRequest;

    public static DetectLiveOtherInfoRequest getCurrentRequest() {
        return currentRequest;
    }

    /**
     * Returns the value it just assigned.
     */
    public static DetectLiveOtherInfoRequest setCurrentRequest(DetectLiveOtherInfoRequest currentRequest) {
        return LiveInfoWupFunction.currentRequest = currentRequest;
    }

    public static class DetectLiveOtherInfoRequest extends WupFunction.MediaUiWupFunction.DetectLiveOtherInfo {
        public ICallBackResult<GetOrderBroadcastInfoRsp> callback;

        public DetectLiveOtherInfoRequest(ArrayList<String> aPresenterId, long anchorId, String streamName, ICallBackResult<GetOrderBroadcastInfoRsp> callback) {
            super(aPresenterId, anchorId, streamName);
            this.callback = callback;
            // Runs in the constructor, before any send. Merely building a request replaces and
            // cancels the previous one, even if the new one is never executed.
            if (getCurrentRequest() != null)
                getCurrentRequest().cancel();
            setCurrentRequest(this);
        }

        @Override
        public void onResponse(GetOrderBroadcastInfoRsp getOrderBroadcastInfoRsp, boolean b) {
            super.onResponse(getOrderBroadcastInfoRsp, b);

            // Only the current request delivers. After cancelGetLivingInfo clears currentRequest,
            // no response passes this check.
            if (this != getCurrentRequest()) {
                KLog.info("LiveInfoWupFunction", "detectLiveOtherInfoFunction request response not same");
                return;
            }

            KLog.info("LiveInfoWupFunction", "detectLiveOtherInfoFunction presenterId=%s streamName=%s", getRequest().anthorId, getRequest().streamName);
            if (callback != null)
                callback.onCallBackSuccess(getOrderBroadcastInfoRsp);
        }

        @Override
        public void onError(DataException error, Transporter<?, ?> transporter) {
            super.onError(error, transporter);

            // The code stays 0 unless the exception's cause is a WupError, whose mCode is
            // forwarded. Unlike onResponse, this path has no current-request check, so errors
            // reach the callback even from a replaced request.
            int errorCode = 0;
            Throwable cause = error.getCause();
            if (cause instanceof WupError) {
                WupError wupError = (WupError) cause;
                errorCode = wupError.mCode;
            }

            KLog.info("LiveInfoWupFunction", "detectLiveOtherInfoFunction presenterId=%s streamName=%s", getRequest().anthorId, getRequest().streamName);
            if (callback != null)
                callback.onCallBackFail(errorCode);
        }

        @Override
        public boolean shouldDeliverInBackground() {
            return true;
        }

    }

    /**
     * Cancels and forgets the current request. It does nothing when none is set.
     */
    public static synchronized void cancelGetLivingInfo() {
        KLog.debug("LiveInfoWupFunction", "cancelGetLivingInfo");
        if (getCurrentRequest() != null) {
            getCurrentRequest().cancel();
            setCurrentRequest(null);
        }
    }

    /**
     * 是否允许获取预埋信息
     */
    public static boolean isOrderBroadcastEnabled() {
        // Looked up on every call, with true passed as the default for the config key.
        return ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_get_order_broadcast_config", true);
    }

}
