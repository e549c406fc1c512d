/*
 * Static helpers that build the client identity sent with requests: app key, channel, device id,
 * user agent strings, login token and uid, and a UserId struct that combines them. The channel is
 * loaded when the class is initialised and reloaded lazily if it is empty. Debug builds read it
 * from config with "official" as the default, and other builds read it from AppInfo.
 */
package app.core;

import com.dallevex.nftv.wup.NetConstant;
import android.os.Build;

import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceParser;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;

import org.jetbrains.annotations.Nullable;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.wup.ns.HyNSHelper;

public class AppInfoHelper {

    public static String channel;

    static {
        loadChannel();
    }

    public static String getAppKey() {
        return "huya" + "&" + "CN" + "&" + "2052";
    }

    public static String getChannel() {
        // Covers a channel that was empty at class initialisation or was set empty later.
        if (FP.empty(channel)) {
            loadChannel();
        }
        return channel;
    }

    public static String getDeviceId() {
        return HyNSHelper.getGuid();
    }

    public static String getUserAgent() {
        String version = AppInfoHelper.getAppVersion() + "." + ArkValue.hotfixVersion();

        return String.format("%s&%s&%s&%s", NetConstant.getPlatform(),
                version, getChannel(), Build.VERSION.SDK_INT);
    }

    /**
     * The same format as getUserAgent but without the hotfix part.
     */
    public static String getBaseUserAgent() {
        String version = AppInfoHelper.getAppVersion();

        return String.format("%s&%s&%s&%s", NetConstant.getPlatform(),
                version, getChannel(), Build.VERSION.SDK_INT);
    }

    public static String getAppVersion() {
        String versionName = "0.0.0";
        // An empty name and any exception both fall back to "0.0.0"; the finally block also turns
        // a null result into "0.0.0".
        try {
            versionName = VersionUtil.getLocalName(ArkValue.gContext);
            if (StringUtils.isNullOrEmpty(versionName)) {
                versionName = "0.0.0";
            }
        } catch (Exception e) {
            KLog.error("WupHelper", e);
        } finally {
            if (StringUtils.isNullOrEmpty(versionName)) {
                versionName = "0.0.0";
            }
        }
        return versionName;
    }

    public static EventLogin.DefaultToken getLoginToken() {
        // Returns a token only for a logged-in user and null otherwise.
        return ServiceCenter.getService(ILoginModule.class).isLogin() ?
                ServiceCenter.getService(ILoginModule.class).getDefaultToken(HeaderUtils.getChannel()) :
                null;
    }

    public static long getLoginUid() {
        // Anonymous users get the module's anonymous uid, so a uid is always returned.
        return ServiceCenter.getService(ILoginModule.class).isLogin() ?
                ServiceCenter.getService(ILoginModule.class).getUid() :
                ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
    }

    public static UserId getUserId() {
        long loginUid;
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            loginUid = ServiceCenter.getService(ILoginModule.class).getUid();
        } else {
            loginUid = ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        }
        return buildUserId(loginUid);
    }


    public static UserId buildUserId(long uid) {
        UserId id = new UserId();
        id.setSGuid(getDeviceId());
        id.setUserAgent(getUserAgent());

        id.setLUid(uid);
        id.sDeviceInfo = PUtil.getDeviceInfo();
        EventLogin.DefaultToken token = getLoginToken();
        // Without a token, the token string is empty and the token type keeps the default of the
        // struct.
        if (token == null) {
            id.setSToken("");
        } else {
            id.setITokenType(token.type);
            id.setSToken(token.value);
        }
        return id;
    }

    public static void loadChannel() {
        if (ArkValue.debuggable()) {
            // Reads the same key that setChannel writes, so a saved debug channel persists across
            // launches.
            channel = Config.getInstance(BaseApp.gContext).getString("key_debug_channel", "official");
        } else {
            channel = AppInfo.getChannelName();
        }
    }

    public static void setChannel(String channel) {
        // Release builds reload from AppInfo and ignore the stored value, but the field set here
        // is used until a reload happens.
        AppInfoHelper.channel = channel;
        Config.getInstance(BaseApp.gContext).setString("key_debug_channel", channel);
    }

    @Nullable
    public static <T extends JceStruct> T parseJce(byte[] bytes, T struct) {
        // Delegates to JceParser and may return null.
        return JceParser.parseJce(bytes, struct);
    }
}
