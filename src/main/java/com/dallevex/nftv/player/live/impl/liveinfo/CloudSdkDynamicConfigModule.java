/*
 * Copies server-side dynamic settings for P2P and HD into ProxyConfig's static state. It does this
 * once on start, in a background task that reads the current config from IDynamicConfigModule, and
 * again on each ConfigReader event, which the event bus delivers on a background thread. Both
 * paths end in updateConfig, so whichever runs last decides the values.
 */
package com.dallevex.nftv.player.live.impl.liveinfo;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ICloudSdkDynamicConfigModule;
import com.dallevex.nftv.player.live.impl.config.ProxyConfig;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.ConfigKeys;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class CloudSdkDynamicConfigModule extends AbsXService implements ICloudSdkDynamicConfigModule {
    public  static  final String TAG="CloudSdkDynamicConfigModule";
    public static final String HY_P2P_TEST_CONFIG = "p2p_config";
    public static final String HY_MAX_SEQ_CONFIG = "maxSeqConfig";
    public static final String HY_SUPPORT_HD = "adrSupportHD";
    public static final String HY_SUPPORT_BITRATE_HD = "supportBitrate";
    public static final String HY_HD_LINE = "HDLine";
    public static final String HY_MOBILE_ENABLE = "mobileEnable";
    //HD 开关
    public static final String HY_HD_ENABLE = "isEnableHD";
    //免流线路开关
    public static final String HY_SUPPORT_FREE_LINE = "supportFreeLine";
    //是否支持MultiP2p开关
    public static final String HY_SUPPORT_MULTI_P2P = "supportMultiP2P";
    //p2p使用开关
    public static final String P2P_ENABLE = "p2pEnable";
    /**
     * The background thread mode keeps JSON parsing in the ProxyConfig setters off the posting
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onDynamicConfig(ConfigKeys.ConfigReader reader){
        KLog.info(TAG,"CloudSdkDynamicConfigModule onDynamicConfig");
        updateConfig(reader);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching and parsing run on a background task, so onStart returns without waiting for
        // the config to be applied.
        KHandlerThread.runAsync(() ->
                updateConfig(ServiceCenter.getService(IDynamicConfigModule.class)
                        .getConfig()));
    }

    public void updateConfig(ConfigKeys.ConfigReader config) {
        if (config == null) {
            return;
        }
        try {
            // The setters run in order inside one try, so an exception from one skips all that
            // follow. Each setter already ignores empty input on its own.
            ProxyConfig.setP2pEnabled(config.getString(P2P_ENABLE));
            ProxyConfig.setP2PConfig(config.getString(HY_P2P_TEST_CONFIG));
            ProxyConfig.setMaxSeqConfig(config.getString(HY_MAX_SEQ_CONFIG));

            ProxyConfig.setSupportAnchorHD(config.getString(HY_SUPPORT_HD));
            ProxyConfig.setSupportBitRateHD(config.getString(HY_SUPPORT_BITRATE_HD));
            ProxyConfig.setSupportHDLine(config.getString(HY_HD_LINE));
            String hdEnableString = config.getString(HY_HD_ENABLE);
            // Unlike P2P_ENABLE, a missing or empty value turns HD off instead of keeping the old
            // setting; only "1" enables it.
            boolean hdEnable = !StringUtils.isNullOrEmpty(hdEnableString) && hdEnableString.compareTo("1") == 0;
            ProxyConfig.setHdEnabled(hdEnable);
            KLog.info(TAG,"updateConfig");
        } catch (Exception e) {
            KLog.error(TAG,e);
        }
    }
}
