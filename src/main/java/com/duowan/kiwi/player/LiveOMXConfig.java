/*
 * Decides, as a process-wide singleton, whether live video uses hardware decoding. isSwitchOn is
 * true only when isSupport passes and mSwitchOn is on. updateDecodeSwitch recomputes mSwitchOn
 * when dynamic config arrives or switchOMX is called. It applies the first of these that gives an
 * answer: the forced remote value, the stored user choice, the preferred remote value, and finally
 * on.
 */
package com.duowan.kiwi.player;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.utils.OMXRemoteConfig;

import de.greenrobot.event.Subscribe;

/**
 * 是否开启直播硬件解码组件
 * 开启的同时，要判断SDK是否支持
 */
public class LiveOMXConfig {

    private static final String TAG = "LiveOMXConfig";

    public static final String DECODE_TYPE_HARD_WARE = "hardware";

    public static final String DECODE_TYPE_SOFT_WARE = "software";

    private static final String CONFIG_OMX_SWITCH = "omx_switch";

    private static final String CONFIG_OMX_HAD_SWITCHED = "omx_had_switched";

    private static final String CONFIG_OMX_HAD_SWITCHED_NEW = "omx_had_switched_new";

    private static final String CONFIG_OMX_SUPPORT = "omx_support";

    private static final String DYNAMIC_CONFIG_FORCE_DECODE = "live_force_decode";

    private static final String DYNAMIC_CONFIG_PREFER_DECODE = "live_prefer_decode";

    /**
     * Chosen decoding before the support check. It stays false until updateDecodeSwitch runs, and
     * init does not run it when there is no config module or no reader.
     */
    private boolean mSwitchOn = false;

    private String mForceDecode = null;

    private String mPreferDecode = null;

    private static final int SUPPORT_STATUS_DEFAULT = 0;

    private static final int SUPPORT_STATUS_IN_WHITE_LIST = 1;

    private static final int SUPPORT_STATUS_IN_BLACK_LIST = 2;

    private static final int SUPPORT_STATUS_UNCHECK = 3;

    /**
     * Cached device support result, where UNCHECK means not yet computed. After the first
     * computation it holds DEFAULT, WHITE_LIST or BLACK_LIST and is persisted under
     * CONFIG_OMX_SUPPORT, so later launches skip the check.
     */
    private int mSupportStatus = SUPPORT_STATUS_UNCHECK;

    public static LiveOMXConfig getConfig() {
        return HOLDER.instance;
    }

    /**
     * Lazy holder: the first getConfig call builds the instance and runs init, with its config
     * reads and event registration.
     */
    private static class HOLDER {
        private static final LiveOMXConfig instance = new LiveOMXConfig();
    }

    private LiveOMXConfig() {
        init();
    }

    private void init() {

        mSupportStatus = Config.getInstance(BaseApp.gContext).getInt(CONFIG_OMX_SUPPORT, mSupportStatus);
        // Registers for bus events, so onDynamicConfig also receives later config updates, not
        // only the one applied below.
        ArkUtils.register(this);
        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        if ( configModule != null ) {
            app.core.ConfigKeys.ConfigReader reader = configModule.getConfig();
            // A null reader yields a null result, which onDynamicConfig ignores, so the switch
            // keeps its initial false.
            DynamicConfigInterface.DynamicConfigResult configResult = reader == null ? null : new DynamicConfigInterface.DynamicConfigResult(reader.getMap());
            onDynamicConfig(configResult);
        }
        // isSupport runs here on a background thread, so the first support computation and its
        // persistence may happen there.
        KHandlerThread.runAsync(() -> KLog.info(TAG, "LiveOMXConfig init, isSupport=%b, model=%s, manufacturer=%s", isSupport(), android.os.Build.MODEL, android.os.Build.MANUFACTURER));
    }

    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult configResult) {
        if ( configResult == null ) {
            return;
        }

        mForceDecode = configResult.get(DYNAMIC_CONFIG_FORCE_DECODE);
        // Passes hardware as the default for the prefer key; the force key gets no default.
        mPreferDecode = configResult.get(DYNAMIC_CONFIG_PREFER_DECODE, DECODE_TYPE_HARD_WARE);

        KLog.debug(TAG,"on config dynamic config decode setup force %s prefer %s ", mForceDecode == null ? "null" : mForceDecode, mPreferDecode == null ? "null" : mPreferDecode);

        //更新当前的解码配置
        updateDecodeSwitch();

        KLog.debug(TAG,"on config dynamic config current is hard decode %b ", mSwitchOn);
    }

    /**
     * Only the first matching rule sets mSwitchOn. A force value other than hardware or software
     * is ignored and falls through. Example: force empty, user never switched, prefer software
     * gives false.
     */
    private void  updateDecodeSwitch() {

        KLog.info(TAG,"OMX config updateDecodeSwitch");
        //判断是否有强制选择解码类型，如果有，强制使用该解码方式
        if (!TextUtils.isEmpty(mForceDecode)) {
            if (TextUtils.equals(DECODE_TYPE_HARD_WARE, mForceDecode)) {
                mSwitchOn = true;
                return;
            }

            if (TextUtils.equals(DECODE_TYPE_SOFT_WARE, mForceDecode)) {
                mSwitchOn = false;
                return;
            }
        }

        //如果用户已经手动更改过直播的解码方式，更新当前的解码方式为用户表示的解码
        if (isUserHadChoice()) {
            mSwitchOn = Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_SWITCH, true);
            KLog.info(TAG, "use user choice: %b", mSwitchOn);
            return;
        }

        //用户尚未手动更改过直播的解码方式，判断平台推荐的解码方式
        if (!TextUtils.isEmpty(mPreferDecode)) {
            if (TextUtils.equals(DECODE_TYPE_HARD_WARE, mPreferDecode)) {
                mSwitchOn = true;
                return;
            }

            if (TextUtils.equals(DECODE_TYPE_SOFT_WARE, mPreferDecode)) {
                mSwitchOn = false;
                return;
            }
        }

        //如果平台和用户均未有选择，使用当期那默认的解码方式
        mSwitchOn = true;
    }

    /**
     * @return isSupport() && isSwitchOn
     */
    public synchronized boolean isSwitchOn() {
        boolean switchOn = isSupport() && mSwitchOn;
        KLog.info(TAG, "isSwitchOn result=%b", switchOn);
        return switchOn;
    }

    /**
     * Tells whether a stored user choice overrides the remote preference. The new flag set by
     * switchOMX always wins. Otherwise a stored switch that is on wins, and a stored off, or an
     * absent value with the old flag set, wins only when the device falls outside the rollout
     * rate.
     */
    private static boolean isUserHadChoice() {

        if (Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_HAD_SWITCHED_NEW, false)) {
            return true;
        }

        boolean switchOn = Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_HAD_SWITCHED, false);
        boolean isOn = Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_SWITCH, false);
        // Reading with both defaults gives false and true together only when no value is stored
        // for the key. So this branch returns false when the switch was never stored and the old
        // switched flag is unset.
        boolean isDefaultOn = Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_SWITCH, true);
        if ( !isOn && isDefaultOn ) {
            if ( !switchOn ) {
                return false;
            }
        }

        if ( Config.getInstance(BaseApp.gContext).getBoolean(CONFIG_OMX_SWITCH, false) ) {
            return true;
        }

        int rate = OMXRemoteConfig.getInstance(BaseApp.gContext).getInt("params/omxIgnoreOldVersionChoiceRate", 100);
        // Maps the device id hash into 0..99, even for negative hash codes: -7 % 100 = -7, plus
        // 100 = 93, % 100 = 93. With the default rate of 100 no hash reaches it, so the old choice
        // is ignored; with rate 30, hashes 30..99 keep it.
        int hash = (DeviceUtils.getImei(BaseApp.gContext).hashCode() % 100 + 100) % 100;
        KLog.info(TAG, "ignore old version choice. hash: %d, rate: %d", hash, rate);
        return hash >= rate;
    }

    public synchronized void switchOMX(boolean on) {
        KLog.info(TAG, "switchOMX on=%b", on);
        // Persists the choice and the new flag before recomputing, so updateDecodeSwitch sees
        // isUserHadChoice as true unless a forced remote value applies.
        Config.getInstance(BaseApp.gContext).setBoolean(CONFIG_OMX_SWITCH, on);
        Config.getInstance(BaseApp.gContext).setBoolean(CONFIG_OMX_HAD_SWITCHED_NEW, true);

        //更新当前的可用解码器
        updateDecodeSwitch();

        KLog.info(TAG, "saveConfig: on=%b current is hard decode %b ",on, mSwitchOn);
    }

    public boolean isSupport() {

        boolean support = false;
        // Below API 17, hardware decoding is never reported as supported.
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            int supportStatus = getSupportStatusByOMXConfig();
            // Only a DEFAULT status is checked against the player component, and its downgrade to
            // BLACK_LIST is not cached. A white-listed manufacturer skips this check.
            if ( supportStatus == SUPPORT_STATUS_DEFAULT && !ServiceCenter.getService(ILivePlayerComponent.class).isSupportHardwareDecode() ) {
                KLog.info(TAG, "isSupport not valid decoder.");
                supportStatus = SUPPORT_STATUS_IN_BLACK_LIST;
            }
            support = supportStatus != SUPPORT_STATUS_IN_BLACK_LIST;
        }

        KLog.info(TAG, "isSupport=%b", support);
        return support;
    }


    private int getSupportStatusByOMXConfig() {

        // Computes only while the status is UNCHECK. The real check never returns UNCHECK, so it
        // runs once per persisted state.
        if ( SUPPORT_STATUS_UNCHECK == mSupportStatus ) {
            int status = getSupportStatusByOMXConfigReal();
            if ( status != mSupportStatus ) {
                mSupportStatus = status;
                Config.getInstance(BaseApp.gContext).setInt(CONFIG_OMX_SUPPORT, status);
            }
        }
        return mSupportStatus;
    }

    private static int getSupportStatusByOMXConfigReal() {

        int supportStatus = getSupportStatusByAppVersionForKITKat();
        if ( SUPPORT_STATUS_IN_BLACK_LIST == supportStatus ) {
            return supportStatus;
        }

        // Compared ignoring case against the four manufacturer names; a match turns DEFAULT into
        // WHITE_LIST.
        final String[] WHITE_OMX_MANUFACTURERS = {"xiaomi","oppo","bbk", "meizu"};
        for(String s : WHITE_OMX_MANUFACTURERS) {
            //TODO: 需要修改白名单机型列表
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase(s)) {
                supportStatus = SUPPORT_STATUS_IN_WHITE_LIST;
                break;
            }
        }

        return supportStatus;
    }

    private static int getSupportStatusByAppVersionForKITKat() {
        // Only API 19 and 20 consult the remote version block list; every other level returns
        // DEFAULT here.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                String appVersionList = OMXRemoteConfig.getInstance(BaseApp.gContext).getString("switch/closeOMXOn4.4ByAppVersion", "");
                String currentAppVersion = VersionUtil.getLocalName(BaseApp.gContext);
                if (!StringUtils.isNullOrEmpty(appVersionList)) {
                    // Entries are split on commas without trimming, so a space after a comma
                    // becomes part of the entry and will not match. A match with the app's version
                    // name, ignoring case, blacklists the device.
                    String[] appVersions = appVersionList.split(",");
                    for (String appVersion : appVersions) {
                        if (currentAppVersion.equalsIgnoreCase(appVersion)) {
                            KLog.info(TAG, "not support for KITKAT %s", currentAppVersion);
                            return SUPPORT_STATUS_IN_BLACK_LIST;
                        }
                    }
                }
                KLog.info(TAG, "support for KITKAT");
            } catch (Exception e) {
                // A lookup or parse failure is logged and treated as DEFAULT.
                KLog.info(TAG, "LiveOMXConfig parse closeOMXByAppVersion error " + e.getMessage());
            }
        }
        KLog.info(TAG, "support for app version");
        return SUPPORT_STATUS_DEFAULT;
    }
}
