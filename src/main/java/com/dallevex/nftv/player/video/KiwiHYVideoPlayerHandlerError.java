/*
 * Decides how a player reacts to a playback error. handleError shows the error directly when the
 * network is down or the URI is not http or https. Otherwise retryPlayIfNeed maps the error code
 * to a fallback decode attempt through onErrorCallBack, whose implementation performs the retry or
 * shows the error. The class keeps no state and cannot be instantiated.
 */
package com.dallevex.nftv.player.video;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.sdk.api.HYConstant;

import java.net.URL;

public class KiwiHYVideoPlayerHandlerError {
    private static final String TAG = "KiwiHYVideoPlayerHandlerError";
    public static void handleError(String uri, int what, int extra, boolean isForceHyCloudHttps, int retryPlayHyCloudHttpCount, onErrorCallBack handlerCall) {
        if (NetworkUtils.isNetworkAvailable()) {
            if(isHttpOrHttps(uri)){
                retryPlayIfNeed(what, extra, isHttp(uri), isForceHyCloudHttps, retryPlayHyCloudHttpCount, handlerCall);
            }else{
                handlerCall.showError(what, extra);
            }
        } else {
            handlerCall.showError(what, extra);
        }

    }

    /**
     * A malformed URI makes new URL throw. The exception is logged and false is returned, and the
     * same holds in isHttpOrHttps.
     */
    private static boolean isHttp(String uri) {
        try {
            URL url = new URL(uri);
            if(!FP.empty(url.getProtocol())){
                return url.getProtocol().equals("http");
            }
        }catch (Exception e) {
            KLog.error(TAG, e);
        }
        return false;
    }

    private static boolean isHttpOrHttps(String uri) {
        try {
            URL url = new URL(uri);
            if(!FP.empty(url.getProtocol())) {
                return url.getProtocol().equals("http")||url.getProtocol().equals("https");
            }
        }catch (Exception e) {
            KLog.error(TAG, e);
        }
        return false;
    }
    private static void retryPlayIfNeed(int what, int extra, boolean isPlayHttp, boolean isForceHyCloudHttps, int retryPlayHyCloudHttpCount, onErrorCallBack handlerCallBack) {
        // Fallback chain: an H.265 hardware failure tries H.264 hardware, an H.264 hardware
        // failure tries H.265 software, and an H.265 software failure tries H.264 software.
        HYConstant.VodErrorCode vodErrorCode = HYConstant.VodErrorCode.valueOf(what);

        KLog.info(TAG, "retryPlayIfNeed  vodErrorCode=%s, extra=%s, forceUseHttps=%s, retryHttpsCount=%s", vodErrorCode, extra, isForceHyCloudHttps, retryPlayHyCloudHttpCount);

        switch (vodErrorCode){
            case H265HardwareDecode:
                handlerCallBack.tryH264Hard(isPlayHttp);
                break;
            case H264HardwareDecode:
                handlerCallBack.tryH265Soft(isPlayHttp);
                break;
            case H265SoftwareDecode:
                handlerCallBack.tryH264Soft(isPlayHttp);
                break;
            default:
                // Other codes retry as H.265 hardware with HTTPS forced only when the current play
                // is http, HTTPS is not already forced and the retry count is above zero.
                // Otherwise the error is shown.
                if(isPlayHttp && !isForceHyCloudHttps && retryPlayHyCloudHttpCount > 0) {
                    handlerCallBack.tryH265Hard(isPlayHttp,true);
                }else{
                    handlerCallBack.showError(what,extra);
                }
                break;
        }
    }
    public interface onErrorCallBack{
        //尝试硬解码 h265
        void tryH265Hard(boolean isPlayHttp, boolean isForceHttps);
        //尝试h264硬解码
        void tryH264Hard(boolean isPlayHttp);
        //尝试软解码h265
        void tryH265Soft(boolean isPlayHttp);
        //尝试h264软解码
        void tryH264Soft(boolean isPlayHttp);
        //视频错误
        void showError(int what, int extra);
    }

    /**
     * The private constructor blocks instantiation, since the class is used only through its
     * static methods.
     */
    private KiwiHYVideoPlayerHandlerError() {
    }
}
