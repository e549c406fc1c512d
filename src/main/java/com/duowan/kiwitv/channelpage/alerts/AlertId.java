/*
 * Lists the channel page's alerts, each pairing a TypeDef display type with an optional parameter
 * object. The parameters are built once, by the private static factories below, when the enum
 * class initializes. Error constants of type LivingError get an AlertErrorDialog.ProgressParam
 * with a text and a switch flag. Slow-progress constants get an AlertProgress.ProgressParam, and
 * NoVideo gets an AlertSimple parameter with text, button label, colour and drawable. InValid,
 * NetWorkUnavailable, VideoLoading and NotLiving carry only a type, so callers reading getParam
 * must handle null.
 */
package com.duowan.kiwitv.channelpage.alerts;

import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertErrorDialog;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertProgress;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertSimple;
import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;
import com.dallevex.nftv.R;

public enum AlertId {
    /**
     * Placeholder with no parameter; its type matches the field's default.
     */
    InValid(TypeDef.InValid, null),

    /**
     * Shares the slow-progress type with VideoLoadingSlow but shows its own text.
     */
    AnchorDiving(TypeDef.Progress_Slow, getAnchorDiving(R.string.anchor_diving)),

    // 无网络
    NetWorkUnavailable(TypeDef.NetWorkError, null),

    // 房间内视频流加载失败
    VideoLoadFailedInChannel(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed, true)),

    // 房间外视频流加载失败
    VideoLoadFailedOutChannel(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed, true)),

    // 加载中
    VideoLoading(TypeDef.Progress, null),

    // 加载缓慢
    VideoLoadingSlow(TypeDef.Progress_Slow, getVideoLoadingSlowParam(R.string.loadingslow)),

    // 主播直播停止，提示返回首页
    NoVideo(TypeDef.TipsSimple, liveStopParam(R.string.alert_no_video)),

    // 直播视频加载失败
    VideoLoadFailed(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed, true)),

    /**
     * Like GetLineFailed, passes true as the switch flag, while AuthNotAllow and NoSupport pass
     * false.
     */
    NoVideoWithLine(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_no_video_with_line, true)),

    // 主播未开播
    NotLiving(TypeDef.NotLiving, null),

    GetLineFailed(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_get_line_failed, true)),

    //无观看权限
    AuthNotAllow(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_auth_not_allow, false)),
    //不支持播放
    NoSupport(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_no_support, false)),
    /**
     * Closes the constant list so fields and methods can follow.
     */
    ;
    /**
     * These initial values are replaced by the constructor for every constant.
     */
    private TypeDef mType = TypeDef.InValid;
    private AlertParamBase mParam = null;

    AlertId(TypeDef type, AlertParamBase param) {
        this.mType = type;
        this.mParam = param;
    }

    /**
     * Builds a simple tip with a back-to-homepage button, colour argument 0 and the load-fail
     * drawable.
     */
    private static AlertSimple.AlertSimpleParam exitChannelParam(int string) {
        AlertSimple.AlertSimpleParam alertSimpleParam = AlertSimple.AlertSimpleParam.createSimple(string, R.string.alert_back_homepage,
                new AlertSimple.OnOperateListener() {
                    @Override
                    public void onOperate() {
                    }
                }, 0, R.drawable.state_load_fail);
        return alertSimpleParam;
    }

    /**
     * Same construction as exitChannelParam; NoVideo uses it.
     */
    private static AlertSimple.AlertSimpleParam liveStopParam(int string) {
        AlertSimple.AlertSimpleParam alertSimpleParam = AlertSimple.AlertSimpleParam.createSimple(string, R.string.alert_back_homepage,
                new AlertSimple.OnOperateListener() {
                    @Override
                    public void onOperate() {
                    }
                }, 0, R.drawable.state_load_fail);
        return alertSimpleParam;
    }

    /**
     * Refresh-button tip that, unlike the others, passes R.color.black_alerthelper as its colour.
     */
    private static AlertSimple.AlertSimpleParam refreshChannelParam(int string) {
        AlertSimple.AlertSimpleParam alertSimpleParam = AlertSimple.AlertSimpleParam.createSimple(string, R.string.text_refresh,
                new AlertSimple.OnOperateListener() {
                    @Override
                    public void onOperate() {
                    }
                }, R.color.black_alerthelper, R.drawable.state_load_fail);

        return alertSimpleParam;
    }

    /**
     * Wraps the text and switch flag for the error dialog; every LivingError constant builds its
     * parameter here.
     */
    private static AlertErrorDialog.ProgressParam refreshErrorChannelPara(int string, boolean isSwitch) {
        return new AlertErrorDialog.ProgressParam(string, isSwitch);
    }

    /**
     * Tip with a switch button, built in the same shape as exitChannelParam.
     */
    private static AlertSimple.AlertSimpleParam switchChannelParam(int string) {
        AlertSimple.AlertSimpleParam alertSimpleParam = AlertSimple.AlertSimpleParam.
                createSimple(string, R.string.alert_switch, new AlertSimple.OnOperateListener() {
                    @Override
                    public void onOperate() {
                    }
                }, 0, R.drawable.state_load_fail);
        return alertSimpleParam;
    }

    /**
     * Progress parameter carrying the text and an operate listener, used by AnchorDiving.
     */
    private static AlertProgress.ProgressParam getAnchorDiving(int string) {
        AlertProgress.ProgressParam tipsProgressParam
                = new AlertProgress.ProgressParam(string, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        });
        return tipsProgressParam;
    }

    /**
     * Built in the same way as getAnchorDiving; VideoLoadingSlow uses it.
     */
    private static AlertProgress.ProgressParam getVideoLoadingSlowParam(int string) {
        AlertProgress.ProgressParam param
                = new AlertProgress.ProgressParam(string, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        });
        return param;
    }
    
    public TypeDef getType() {
        return mType;
    }

    /**
     * Null for the constants declared without a parameter.
     */
    public AlertParamBase getParam() {
        return mParam;
    }
}
