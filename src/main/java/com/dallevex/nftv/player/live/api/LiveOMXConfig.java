/*
 * Keeps one process-wide hardware-decode switch (mSwitchOn) and pushes every change to the live
 * player module through justUpdateDecodeType. The switch is set from three places: dynamic-config
 * results (read once at construction, then on each subscribed event), the user's explicit choice
 * in switchOMX, and resetDecoder. A forced decode value from config wins over the preferred value.
 * While the forced value names hardware or software, resetDecoder leaves the switch alone, but
 * switchOMX is not blocked by it.
 */
package com.dallevex.nftv.player.live.api;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;

/**
 * 系统硬解配置
 */
public class LiveOMXConfig {
    private static final String TAG = "LiveOMXConfig";

    /**
     * Keys looked up in the dynamic-config result map.
     */
    private static final String DYNAMIC_CONFIG_FORCE_DECODE = "live_force_decode";
    private static final String DYNAMIC_CONFIG_PREFER_DECODE = "live_prefer_decode";

    public static final String DECODE_TYPE_HARD_WARE = "hardware";
    public static final String DECODE_TYPE_SOFT_WARE = "software";


    /**
     * Stays true unless a config value or a caller names software; an unrecognised config string
     * leaves it as it was.
     */
    private boolean mSwitchOn = true; //Default value
    /**
     * Null until the first config result arrives, and null again whenever that result lacks the
     * key; isForceDecodeType then returns false.
     */
    private String  mForceDecode = null;
    private String  mPreferDecode = null;

    /**
     * Holder idiom: the JVM creates the instance once, on the first getConfig call, under
     * class-initialisation locking.
     */
    private static class HOLDER {
        private static final LiveOMXConfig instance = new LiveOMXConfig();
    }

    public static LiveOMXConfig getConfig() {
        return HOLDER.instance;
    }

    private LiveOMXConfig() {
        init();
    }

    private void init() {
        // Registration comes before the snapshot read, so later DynamicConfigResult events also
        // reach onDynamicConfig.
        ArkUtils.register(this);
        IDynamicConfigModule dynamicConfig = ServiceCenter.getService(IDynamicConfigModule.class);
        // If the config service is not available yet, the switch keeps its default until an event
        // arrives.
        if (dynamicConfig != null) {
            onDynamicConfig(new DynamicConfigInterface.DynamicConfigResult(dynamicConfig.getConfig().getMap()));
        }

        KLog.info(TAG, "LiveOMXConfig init, model=%s, manufacturer=%s", Build.MODEL, Build.MANUFACTURER);
    }



    @Subscribe
    public void onDynamicConfig(final DynamicConfigInterface.DynamicConfigResult dcResult) {
        if (dcResult == null) {
            return;
        }

        // The force value has no fallback, while the prefer value is read with hardware as its
        // fallback, so a result carrying neither key resolves the switch to true.
        mForceDecode = dcResult.get(DYNAMIC_CONFIG_FORCE_DECODE);
        mPreferDecode = dcResult.get(DYNAMIC_CONFIG_PREFER_DECODE, DECODE_TYPE_HARD_WARE);

        KLog.debug(TAG, "on config dynamic config decode setup force %s prefer %s ",
                mForceDecode != null ? mForceDecode : "null",
                mPreferDecode != null ? mPreferDecode : "null");

        updateDecodeSwitch();

        KLog.debug(TAG, "on config dynamic config current is hard decode %b ", mSwitchOn);

    }

    /**
     * Trace: force "software", prefer "hardware" gives false; force empty, prefer "software" gives
     * false; force set to any other non-empty string keeps the current value and prefer is not
     * consulted. The player module is told even when the value did not change.
     */
    private void updateDecodeSwitch() {
        if (!TextUtils.isEmpty(mForceDecode)) {
            if (TextUtils.equals(DECODE_TYPE_HARD_WARE, mForceDecode)) {
                mSwitchOn = true;
            } else if (TextUtils.equals(DECODE_TYPE_SOFT_WARE, mForceDecode)) {
                mSwitchOn = false;
            }

        } else {
            if (!TextUtils.isEmpty(mPreferDecode)) {
                if (TextUtils.equals(DECODE_TYPE_HARD_WARE, mPreferDecode)) {
                    mSwitchOn = true;
                } else if (TextUtils.equals(DECODE_TYPE_SOFT_WARE, mPreferDecode)) {
                    mSwitchOn = false;
                }
            }
        }
        KLog.info(TAG, "OMX config updateDecodeSwitch, forceDecode=%s, preferDecode=%s, switchOn=%s",
                mForceDecode, mPreferDecode, mSwitchOn);

        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().justUpdateDecodeType(0L, mSwitchOn);
    }

    /**
     * True only for the two exact strings, so an unrecognised forced value counts as not forced
     * and resetDecoder will still reset.
     */
    public boolean isForceDecodeType() {
        return (TextUtils.equals(DECODE_TYPE_HARD_WARE, mForceDecode)
                || TextUtils.equals(DECODE_TYPE_SOFT_WARE, mForceDecode));
    }



    /**
     * Get the configuration of hard solution switch, default is true.
     *
     * @return true : open
     */
    public synchronized boolean isSwitchOn() {
        boolean result = mSwitchOn;
        KLog.info(TAG, "isSwitchOn result=%b", result);
        return mSwitchOn;
    }

    /** The user's choice in the decode menu: hard decode on or off, and the player module is told. */
    public synchronized void switchOMX(boolean on) {
        KLog.info(TAG, "switchOMX on=%b", on);
        // mForceDecode is not checked here, so the user's choice holds until the next config event
        // runs updateDecodeSwitch again.
        mSwitchOn = on;
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().justUpdateDecodeType(0L, on);
    }

    /**
     * 重置硬解配置
     * <p>
     * 如果 mForceDecode 值是 DECODE_TYPE_HARD_WARE || DECODE_TYPE_SOFT_WARE，则不能重置硬解配置（直接return）
     * 否则，重置硬解配置 mSwitchOn = true，同时通知播放模块更新解码类型
     */
    public synchronized void resetDecoder() {

        boolean isForceDecodeType = isForceDecodeType();
        KLog.info(TAG, "resetDecoder, isForceDecodeType=%s, mSwitchOn=%s ", isForceDecodeType, mSwitchOn);
        if (isForceDecodeType) {    //不能强制重置硬解配置
            return;
        }

        // Reset always means hardware on, whatever the preferred value from config says.
        mSwitchOn = true;

        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().justUpdateDecodeType(0L, true);
    }
}
