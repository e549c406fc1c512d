/*
 * Implements the live-casting service. It decides whether a cast URL is a live stream, routes it
 * to either the full live room or a simple player, and relays remote commands to the open live
 * room. startLive records the presenter id, picks the target activity and reports the page view.
 * handleInteractiveAction and currentIsDLNALiveActivity look at the top activity in
 * BaseApp.gStack, so they act on whatever screen is in front.
 */
package com.dallevex.nftv.dlna.live.impl;

import android.app.Activity;
import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.live.api.IDLNALiveModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.number.NumberEx;

public class DLNALiveModule extends AbsXService implements IDLNALiveModule {
    private static final String TAG = "DLNAUtil";
    private static final String LIVE_URL_FIX_PARAMS = "ctype=huya";
    private static final String LIVE_OPEN_OTHER_DEVICE = "dlna_live_open_other_device";


    /**
     * Set by startLive and reset to zero by resetPresenterId.
     */
    private long mCurrentDLNAPresenterId = 0L;

    @Override
    public boolean checkIsLive(String presenterDecodeUrl) {
        if (presenterDecodeUrl.contains(LIVE_URL_FIX_PARAMS)) {
            return true;
        }

        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        if (!dynamicConfigModule.getBoolean(LIVE_OPEN_OTHER_DEVICE, false)) {
            return false;
        }

        if (presenterDecodeUrl.contains(".flv")) {
            return true;
        }

        return false;
    }

    /**
     * @param activity
     * @param presenterDecodeUrl 直播地址
     * @param presenterUid       主播id
     * @param dlnaUid            虎牙用户id
     * @param bitrate            码率
     * @param fromDLNA           true:来自dlna, false:来自视频播放页
     * @param traceId
     */
    @Override
    public boolean startLive(Activity activity, String presenterDecodeUrl, long presenterUid, long dlnaUid, long bitrate, boolean fromDLNA, String traceId) {
        mCurrentDLNAPresenterId = presenterUid;

        boolean isDLNAPayLive = GlobalVariable.isDLNAPayLive();
        boolean dLNALivePayFeature = GlobalVariable.dlnaPayLiveDynamicEnable();

        KLog.info(TAG, "dlna pid:%s, uid:%s, bitrate:%s,fromDLNA=%s,isDLNAPayLive=%s,dynamicEnable=%s", presenterUid, dlnaUid, bitrate, fromDLNA, isDLNAPayLive, dLNALivePayFeature);

        // 来自DLNA并且网盒不支持投屏直播
        if (fromDLNA && isDLNAPayLive && !dLNALivePayFeature) {
            startSimplePlayActivity(activity, presenterDecodeUrl);
            return true;
        }

        // Only a positive presenter id opens the live room; otherwise the URL goes to the simple
        // player.
        if (presenterUid > 0) {
            DLNAFeatureConfigHelper.INSTANCE.init();

            GlobalVariable.setDLNAMode(fromDLNA);

            // An open live room that is not finishing is retargeted in place instead of starting a
            // new one.
            if (activity instanceof DLNALiveActivity && !activity.isFinishing()) {
                ((DLNALiveActivity) activity).restart(presenterUid, presenterDecodeUrl, dlnaUid, bitrate,traceId);
            } else {
                DLNALiveActivity.startFromDLNA(presenterUid, presenterDecodeUrl, dlnaUid, bitrate,traceId);
            }

            // The ref label records whether the cast came from DLNA or from the video play page.
            if(fromDLNA) {
                DLNALiveHelper.report("投屏-APP", presenterUid,traceId);
            } else {
                DLNALiveHelper.report("投屏-视频播放页", presenterUid,traceId);
            }

        } else {
            startSimplePlayActivity(activity, presenterDecodeUrl);

        }
        // Every path returns true.
        return true;
    }

    private void startSimplePlayActivity(Activity activity, String presenterDecodeUrl) {
        // Reuses the given activity when it is a simple player that is not finishing; otherwise
        // starts a new one.
        if (activity instanceof DLNASimpleLiveActivity && !activity.isFinishing()) {
            ((DLNASimpleLiveActivity) activity).startPlay(presenterDecodeUrl);
        } else {
            DLNASimpleLiveActivity.start(presenterDecodeUrl);
        }
    }

    @Override
    public void handleInteractiveAction(int sendToWhere, String msg){
        // 1:弹幕开关, 2:码率切换
        if(sendToWhere == 1) {
            if (DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true)) {
                int flag = NumberEx.parseInt(msg, -1);
                if (flag < 0) {
                    return;
                }
                Context topActivity = BaseApp.gStack.getTopActivity();
                if (topActivity instanceof DLNALiveActivity) {
                    ((DLNALiveActivity) topActivity).switchBarrage(1 == flag);
                } else {
                    BarrageSettingConfig.setBarrageMode(1 == flag);
                }

            } else {
                KLog.error(TAG, "barrageDlnaEnable, live room=false");
            }
        } else if(sendToWhere == 2){
            // Bitrate changes apply only when a live room is on top, and are dropped otherwise.
            // Negative or unparseable values are ignored.
            Context topActivity = BaseApp.gStack.getTopActivity();
            if (topActivity instanceof DLNALiveActivity) {
                int bitrate = NumberEx.parseInt(msg, -1);
                if (bitrate < 0) {
                    return;
                }
                ((DLNALiveActivity) topActivity).switchBitrate(bitrate);
            }
        }
    }



    @Override
    public boolean currentIsDLNALiveActivity(){
        return BaseApp.gStack.getTopActivity() instanceof DLNALiveActivity;
    }

    @Override
    public void resetPresenterId(){
        mCurrentDLNAPresenterId = 0;
    }
}
