/*
 * Enumerates the live-stream alert states, pairing each with a display type and, where one is
 * needed, a prebuilt parameter object holding its text resource and options. Progress states carry
 * a progress parameter with an operate listener that does nothing. Error states carry an error
 * parameter whose flag controls the retry option. States with a null parameter carry none. The
 * static factories below build these parameters while the constants are initialized.
 */
package com.dallevex.nftv.live.alert;

import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.base.AlertParamBase;
import com.dallevex.nftv.live.alert.widget.AlertErrorDialog;
import com.dallevex.nftv.live.alert.widget.AlertProgress;
import com.dallevex.nftv.live.alert.widget.AlertSimple;
import com.dallevex.nftv.live.alert.widget.TypeDef;

//直播流弹窗状态id
public enum AlertId {
    InValid(TypeDef.InValid, null),//默认值
    //progress
    AnchorDiving(TypeDef.Progress_Slow, getAnchorDiving(R.string.anchor_diving)),
    NetWorkUnavailable(TypeDef.NetWorkError, null),//网络异常
    /**
     * The in-channel and out-of-channel variants share the same text and retry flag; AlertSwitcher
     * chooses between them from the channel join status when a delayed VideoLoadFailed or
     * VideoLoadingSlow fires.
     */
    VideoLoadFailedInChannel(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed_new, true)), //频道内
    VideoLoadFailedOutChannel(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed_new, true)), //频道外
    VideoLoading(TypeDef.Progress, null),//进入/加载直播间
    VideoLoadingSlow(TypeDef.Progress_Slow, getVideoLoadingSlowParam(R.string.loadingslow)),//加载直播间过慢
    VideoLoadFailed(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed_new, true)),//视频加载失败
    NotLiving(TypeDef.NotLiving, null),//未开播
    GetLineFailed(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_get_line_failed, true)),//拉流地址错误
    /**
     * Auth and unsupported errors pass false for showRetry, unlike the load and line failures
     * above.
     */
    AuthNotAllow(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_auth_not_allow, false)),//无权限观看错误
    NoSupport(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_no_support, false)),;//不支持

    /**
     * The constructor reassigns both fields, so these initial values never survive construction.
     */
    public TypeDef mType = TypeDef.InValid;
    public AlertParamBase mParam = null;

    AlertId(TypeDef type, AlertParamBase param) {
        this.mType = type;
        this.mParam = param;
    }

    public AlertParamBase getParam() {
        return mParam;
    }

    public TypeDef getType() {
        return mType;
    }

    /**
     * Builds a simple alert parameter from the given content text, the back-to-homepage label and
     * the load-failure drawable, with an operate listener that does nothing.
     */
    public static AlertSimple.SimpleParams liveStopParam(int contentResId) {
        AlertSimple.SimpleParams params = AlertSimple.SimpleParams.create(
                contentResId,
                R.string.alert_back_homepage,
                new AlertSimple.OnOperateListener() {
                    @Override
                    public void onOperate() {
                    }
                }, 0, R.drawable.state_load_fail);
        return params;
    }

    //主播马上回来
    public static AlertProgress.ProgressParam getAnchorDiving(int resId) {
        // The listener body is empty, so operating on this progress view triggers nothing from
        // here.
        return new AlertProgress.ProgressParam(resId, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        });
    }

    //加载过慢
    public static AlertProgress.ProgressParam getVideoLoadingSlowParam(int resId) {
        return new AlertProgress.ProgressParam(resId, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        });
    }

    /**
     * showRetry is handed to the error dialog parameter unchanged.
     */
    public static AlertErrorDialog.ErrorParam refreshErrorChannelPara(int resId, boolean showRetry) {
        return new AlertErrorDialog.ErrorParam(resId, showRetry);
    }
}
