/*
 * Holds proxy and P2P switches for the streaming path in two kinds of storage: some are persisted
 * in the SDK Config store under fixed keys, and the rest are static fields that last only for the
 * process. init starts a background root check whose result isRoot returns; until that task
 * finishes, isRoot reports false. isUserP2p combines these switches to decide whether a stream
 * should use P2P. In the temporary-P2P case it instead records a P2P-to-FLV switch and clears the
 * temporary flag.
 */
package com.duowan.sdkProxy.sdkproxy.util;

import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProxyConfig {

    /**
     * Keys into the persisted Config store; each getter below supplies its own default when a key
     * is unset.
     */
    private static final String HY_CLOUDSDK_P2P_ENABLE = "hy_cloud_p2p_enable";
    private static final String HY_PLATFORM_INTERWORK_ENABLE = "hy_platform_interwork_enable";
    private static final String HY_SDK_DEBUG_P2P_ENABLE = "hy_sdk_debug_p2p_enable";
    private static final String HY_SDK_MIC_ENABLE = "hy_sdk_mic_enable";
    private static final String HY_HYSIGNAL_DOLUANCH_ENABLE = "hy_hysignal_doluanch_enable";

    private static boolean sDebugUseTestLine = false;

    private static boolean mIsSupportMobile = false;
    private static boolean mIsOpenReport = true;
    // 临时使用P2P的标识
    private static boolean mTempEnableP2PMode = false;
    // 标识是否是P2P转到FLV
    private static boolean mIsP2pToFlv = false;

    //默认默认开启P2P
    private static boolean mIsDefaultOpenP2p = false;

    private static boolean mIsSupportFlvToP2p = true;

    private static boolean mIsRoot = false;

    private ProxyConfig() {
    }

    public static void init() {
        // Runs off the calling thread because the check starts shell processes.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                isRootTest();
            }
        });
    }


    public static boolean isRoot() {
        return mIsRoot;
    }

    public static boolean isCloudSdkP2pEnable(Context context) {
        return Config.getInstance(context).getBoolean(HY_CLOUDSDK_P2P_ENABLE, false);
    }

    public static void setCloudSdkP2pEnable(Context context, boolean enable) {
        Config.getInstance(context).setBoolean(HY_CLOUDSDK_P2P_ENABLE, enable);
    }

    public static boolean isPlatformInterworkEnable(Context context) {
        return Config.getInstance(context).getBoolean(HY_PLATFORM_INTERWORK_ENABLE, false);
    }

    public static void setPlatformInterworkEnable(Context context, boolean enable) {
        Config.getInstance(context).setBoolean(HY_PLATFORM_INTERWORK_ENABLE, enable);
    }

    public static boolean isDebugSettingP2pOpen(Context context) {
        // Defaults to true, unlike the other persisted switches, which default to false.
        return Config.getInstance(context).getBoolean(HY_SDK_DEBUG_P2P_ENABLE, true);
    }

    public static void setDebugSettingP2pOpen(Context context, boolean enable) {
        Config.getInstance(context).setBoolean(HY_SDK_DEBUG_P2P_ENABLE, enable);
    }

    /**
     * Reads the mic key; a true value means the second mic is disabled, matching the setter's
     * parameter.
     */
    public static boolean isSecondMicDisable(Context context) {
        return Config.getInstance(context).getBoolean(HY_SDK_MIC_ENABLE, false);
    }

    public static void setSecondMicDisable(Context context, boolean disable) {
        Config.getInstance(context).setBoolean(HY_SDK_MIC_ENABLE, disable);
    }

    public static boolean isHysignalDolaunchEnable(Context context) {
        return Config.getInstance(context).getBoolean(HY_HYSIGNAL_DOLUANCH_ENABLE, false);
    }

    public static void setHysignalDolaunchEnable(Context context, boolean enable) {
        Config.getInstance(context).setBoolean(HY_HYSIGNAL_DOLUANCH_ENABLE, enable);
    }

    public static void setIsOpenTestLine(boolean isOpenTestLine) {
        sDebugUseTestLine = isOpenTestLine;
    }

    public static boolean isOpenTestLine() {
        return sDebugUseTestLine;
    }

    public static boolean isTempEnableP2PMode() {
        return mTempEnableP2PMode;
    }

    public static void setTempEnableP2PMode(boolean isTempEnableP2PMode) {
        mTempEnableP2PMode = isTempEnableP2PMode;
    }

    /**
     * Root is reported when either su path exists and its listing shows an executable bit; any
     * exception leaves the result false.
     */
    private static void isRootTest() {
        try {
            mIsRoot = (new File("/system/bin/su").exists() && isExecutable("/system/bin/su")) ||
                    (new File("/system/xbin/su").exists() && isExecutable("/system/xbin/su"));
        } catch (Exception e) {
            mIsRoot = false;
        }
    }

    private static boolean isExecutable(String path) {

        try {

            // Only the first output line of ls -l for the path is read.
            Process p = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String line = in.readLine();

            KLog.info("root", line);


            if (line != null && line.length() >= 4) {

                // For a line starting "-rwsr-xr-x", index 3 is 's', the owner execute slot, so the
                // path counts as executable.
                char flag = line.charAt(3);

                if (flag == 's' || flag == 'x')

                // 拥有可执行权限

                    return true;

            }

            in.close();

            p.destroy();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return false;

    }

    public static void setP2pToFlv(boolean isP2pToFlv) {
        mIsP2pToFlv = isP2pToFlv;
    }

    public static boolean isP2pToFlv() {
        return mIsP2pToFlv;
    }

    public static void setSupportFlvToP2p(boolean isSupportFlvToP2p) {
        mIsSupportFlvToP2p = isSupportFlvToP2p;
    }

    public static boolean isSupportFlvToP2p() {
        return mIsSupportFlvToP2p;
    }

    /**
     * Returns true only when temporary P2P mode is off, the URL is non-empty, the stream supports
     * P2P, the persisted cloud P2P switch is on and the network is available.
     */
    public static boolean isUserP2p(boolean isSupport, int p2pToFlvInfo, String p2pUrl) {
        if (!isTempEnableP2PMode()) {
            KLog.debug("useP2P", "P2PURL =" + p2pUrl);
            if (FP.empty(p2pUrl)) {
                return false;
            }
            KLog.debug("useP2P", "isP2PSupport =" + isSupport);
            // Uses non-short-circuit & so all three checks are evaluated; the result equals a
            // logical AND of them.
            return isSupport
                    & ProxyConfig.isCloudSdkP2pEnable(BaseApp.gContext)
                    & NetworkUtil.isNetworkAvailable(BaseApp.gContext);
        } else {
            // In temporary mode P2P is refused for this call. The FLV fallback info is stored when
            // FLV-to-P2P is supported, the P2P-to-FLV flag is set, and the temporary flag is
            // cleared below. Only this branch reaches that reset, because the other branch always
            // returns earlier.
            if (ProxyConfig.isSupportFlvToP2p()) {
                P2PMonitor.getInstance().setP2pToFlvInfo(p2pToFlvInfo);
            }
            ProxyConfig.setP2pToFlv(true);
        }
        ProxyConfig.setTempEnableP2PMode(false);
        return false;
    }
}
