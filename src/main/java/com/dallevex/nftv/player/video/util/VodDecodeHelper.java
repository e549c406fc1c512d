/*
 * Decides whether HEVC hardware decoding may be used for on-demand video. A remote switch, DLNA
 * mode and a decode-failure flag can each rule it out, and otherwise the SDK capability query
 * decides.
 */
package com.dallevex.nftv.player.video.util;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYSDK;

/**
 * 硬解/软解判断
 */
public class VodDecodeHelper {

    private static final String TAG = "VodDecodeHelper";
    private static VodDecodeHelper INSTANCE = new VodDecodeHelper();
    /**
     * Once set, this flag blocks HEVC until reset is called.
     */
    private boolean mHevcFailed = false;

    public static VodDecodeHelper getInstance(){
        return INSTANCE;
    }

    /**
     * 解码失败的时候，外部调用这个置true
     * 如果解码失败，不在支持硬解
     * @param failed
     */
    public void setHevcFailed(boolean failed) {
        mHevcFailed = failed;
    }

    public boolean isHevcFailed() {
        return mHevcFailed;
    }

    public void reset() {
        mHevcFailed = false;
    }


    /**
     * The checks run from cheapest to most costly, so the SDK is queried only when the switch, the
     * DLNA state and the failure flag all allow it. The remote switch defaults to true when the
     * key is absent.
     */
    public boolean isSupportHevc(int ts) {
        if (!ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_hevc_support", true)) {
            return false;
        }
        if (GlobalVariable.isDLNAMode()) {
            return false;
        }
        if (isHevcFailed()) {
            return false;
        }
        boolean isHevcSupport;
        int result = HYSDK.getInstance().queryHevcSupport(0);
        // Only a query result of exactly 3 counts as support.
        isHevcSupport = (result == 3);
        // ts is used only in this log line and does not affect the result.
        KLog.info(TAG, "queryHevcSupport bitrate=%d, result=%d", ts, result);
        return isHevcSupport;
    }
}
