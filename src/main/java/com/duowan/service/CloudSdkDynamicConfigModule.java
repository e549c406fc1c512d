/*
 * Applies dynamic config values to the proxy settings. On start it applies the current config on a
 * worker thread. Later config result events are applied on a background event thread. Both paths
 * run the same update, so it may be called repeatedly and from different threads.
 */
package com.duowan.service;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class CloudSdkDynamicConfigModule extends AbsXService implements ICloudSdkDynamicConfigModule {
    private static final String TAG = "CloudSdkDynamicConfigModule";
    private static final String HY_MOBILE_ENABLE = "mobileEnable";

    private static final String HY_P2P_TEST_CONFIG = "p2p_config";
    /**
     * 最大seq数量开关
     */
    private static final String HY_MAX_SEQ_CONFIG = "maxSeqConfig";

    private static final String HY_SUPPORT_HD = "adrSupportHD";

    private static final String HY_SUPPORT_BITRATE_HD = "supportBitrate";

    private static final String HY_HD_LINE = "HDLine";

    private static final String HY_SUPPORT_MULTI_P2P = "supportMultiP2P";

    private static final String HY_SUPPORT_FREE_LINE = "supportFreeLine";

    private static final String HY_HD_ENABLE = "isEnableHD";

    @Override
    public void onStart() {
        super.onStart();
        // Runs asynchronously so the initial read and parse stay off the calling thread.
        KHandlerThread.runAsync(() -> updateConfig(ServiceCenter.getService(IDynamicConfigModule.class).getConfig()));
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult event) {
        updateConfig(event);
    }
    @Override
    public void updateConfig(DynamicConfigInterface.DynamicConfigResult event) {
        // A null result is ignored and leaves the earlier proxy settings in place.
        if (event == null) {
            return;
        }
        // Any exception is logged and aborts the remaining steps. A failure in an early parse
        // leaves the later settings at their previous values.
        try {
            String mobileEnableStr = event.get(HY_MOBILE_ENABLE);
            // Off by default: true only when the value is exactly "1". It is only logged, not
            // applied.
            boolean mobileEnable = !StringUtils.isNullOrEmpty(mobileEnableStr) && mobileEnableStr.compareTo("1") == 0;
            ProxyConfig.parseConfig(event.get(HY_P2P_TEST_CONFIG));
            ProxyConfig.parseMaxSeqConfig(event.get(HY_MAX_SEQ_CONFIG));
            String supportMultiStr = event.get(HY_SUPPORT_MULTI_P2P);
            // On by default: true when the key is absent or empty, or exactly "1". Both this flag
            // and the next are only logged.
            boolean supportMulti = StringUtils.isNullOrEmpty(supportMultiStr) || supportMultiStr.compareTo("1") == 0;
            String supportFreeLineStr = event.get(HY_SUPPORT_FREE_LINE);
            boolean supportFreeLine = StringUtils.isNullOrEmpty(supportFreeLineStr) || supportFreeLineStr.compareTo("1") == 0;

            ProxyConfig.parseSupportHDAnchorList(event.get(HY_SUPPORT_HD));
            ProxyConfig.parseSupportHDBitRateList(event.get(HY_SUPPORT_BITRATE_HD));
            ProxyConfig.parseSupportHDLineList(event.get(HY_HD_LINE));
            String enableHDstr = event.get(HY_HD_ENABLE);
            // Like the mobile flag, HD is off unless the value is exactly "1".
            ProxyConfig.setEnableHD(!StringUtils.isNullOrEmpty(enableHDstr) && enableHDstr.compareTo("1") == 0);
            KLog.info(TAG, "apply config:mobileEnable:%b,supportMultiP2P:%b,supportFreeLine:%b",
                    mobileEnable, supportMulti, supportFreeLine);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }
}
