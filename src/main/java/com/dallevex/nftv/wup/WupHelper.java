/*
 * Builds the client identity and description values used for wup requests. The channel is cached
 * in sChannel by a static initializer. Debug builds read an override stored in Config, while
 * release builds use the market channel. getUserId combines the guid, the UA string, a uid, the
 * device info and the login token from ILoginModule. Helpers for the version fallback, JCE parsing
 * and error codes complete the class.
 */
package com.dallevex.nftv.wup;

import android.os.Build;

import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceParser;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.VersionUtil;
import app.core.DeviceTypeUtil;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.util.CommonUtils;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class WupHelper {
    private static final String TAG = "WupHelper";
    private static final String KEY_DEBUG_CHANNEL = "key_debug_channel";

    /**
     * 渠道号
     */
    private static String sChannel;

    static {
        initChannel();
    }

    /**
     * A debug build defaults to "official" when nothing is stored, and a release build never reads
     * the stored key.
     */
    private static void initChannel() {
        if (ArkValue.debuggable()) {
            sChannel = Config.getInstance(BaseApp.gContext).getString(KEY_DEBUG_CHANNEL, "official");
        } else {
            sChannel = CommonUtils.getMarketChannel();
        }
    }

    /**
     * The value is persisted in every build, but only initChannel in a debug build reads it back.
     * In a release build the change therefore lasts only as long as the process.
     */
    public static void setChannel(String channel) {
        sChannel = channel;
        Config.getInstance(BaseApp.gContext).setString(KEY_DEBUG_CHANNEL, channel);
    }

    public static String getChannel() {
        // Covers an empty or null channel at class load, for example when the market channel is
        // not yet available, by trying again on each call until a value exists.
        if (FP.empty(sChannel)) {
            initChannel();
        }
        return sChannel;
    }

    public static UserId getUserId() {
        // Uses the logged-in uid if there is one, otherwise the anonymous uid; getUid makes the
        // same choice.
        long uid = ServiceCenter.getService(ILoginModule.class).isLogin() ? ServiceCenter.getService(ILoginModule.class).getUid() : ServiceCenter
                .getService(ILoginModule.class).getAnonymousUid();
        return getUserId(uid);
    }

    public static UserId getUserId(long uid) {
        UserId userId = new UserId();
        userId.setSGuid(getGuid());
        userId.setSHuYaUA(getHuYaUA());

        userId.setLUid(uid);
        // Uses the device type when it is non-empty; otherwise it falls back to Build.MODEL.
        if (FP.empty(DeviceTypeUtil.getDeviceType())) {
            userId.sDeviceInfo = Build.MODEL;
        } else {
            userId.sDeviceInfo = DeviceTypeUtil.getDeviceType();
        }

        EventLogin.DefaultToken udbToken = getUdbToken();
        // A null token means the user is not logged in. The token then becomes "" and the token
        // type keeps its UserId default.
        if (udbToken == null) {
            userId.setSToken("");
        } else {
            userId.setITokenType(udbToken.type);
            userId.setSToken(udbToken.value);
        }

        return userId;
    }


    public static String getLocalVersion() {
        // Every path returns "0.0.0" when the version name is null, empty, or when looking it up
        // throws.
        String localVersion = "0.0.0";
        try {
            localVersion = VersionUtil.getLocalName(ArkValue.gContext);
            if (StringUtils.isNullOrEmpty(localVersion)) {
                localVersion = "0.0.0";
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        } finally {
            if (StringUtils.isNullOrEmpty(localVersion)) {
                localVersion = "0.0.0";
            }
        }
        return localVersion;
    }

    public static EventLogin.DefaultToken getUdbToken() {
        return ServiceCenter.getService(ILoginModule.class).isLogin() ? ServiceCenter.getService(ILoginModule
                .class).getDefaultToken(AppCommon.getUdbAppId()) : null;
    }


    public static String getHuYaUA() {
        String version = getLocalVersion();
        version += ("." + ArkValue.hotfixVersion());

        return String.format("%s&%s&%s&%s", NetConstant.getPlatform(), version, getChannel(), Build.VERSION.SDK_INT);
    }

    /**
     * Same layout as getHuYaUA but without the hotfix suffix, for example
     * PLATFORM&1.2.3&official&28.
     */
    public static String getHuYaUAOld() {
        String version = getLocalVersion();

        return String.format("%s&%s&%s&%s", NetConstant.getPlatform(), version, getChannel(), Build.VERSION.SDK_INT);
    }

    public static String getGuid() {
        return HyNSHelper.getGuid();
    }

    public static long getUid() {
        return ServiceCenter.getService(ILoginModule.class).isLogin() ? ServiceCenter.getService(ILoginModule.class).getUid() : ServiceCenter
                .getService(ILoginModule.class).getAnonymousUid();
    }

    public static <T extends JceStruct> T parseJce(byte[] data, T t) {
        return JceParser.parseJce(data, t);
    }


    /**
     * Returns 0 both when the cause is null and when it is not a WupError, so a result of 0 cannot
     * be told apart from a real code of 0.
     */
    public static int parseErrorCode(DataException e) {
        Throwable cause = e.getCause();
        if (cause instanceof WupError) {
            return ((WupError) cause).mCode;
        } else {
            return 0;
        }
    }

    public static String getHuYaAppSrc() {
        return "huya&CN&2052";
    }

}
