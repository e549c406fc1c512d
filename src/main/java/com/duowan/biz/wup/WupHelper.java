/*
 * Builds the identity fields sent with wup requests. The UserId combines the login module's uid
 * (or the anonymous uid when logged out), the guid, a UA string and the login token. It also
 * supplies the app version and a thin JCE parse wrapper.
 */
package com.duowan.biz.wup;

import android.os.Build;

import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.Constant;
import com.duowan.biz.AppCommon;
import com.duowan.taf.jce.JceParser;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import org.jetbrains.annotations.Nullable;

public class WupHelper {
    private static final String TAG = "WupHelper";
    private static final String KEY_CACHE_VERSION = "define_version";
    private static String sDefineVersion;

    static {
        // Only debuggable builds read an override version from Config. Otherwise sDefineVersion
        // stays null and getHuYaUA uses the installed version name.
        if (ArkValue.debuggable()) {
            sDefineVersion = Config.getInstance(BaseApp.gContext).getString(KEY_CACHE_VERSION, null);
        }
    }

    public static UserId getUserId() {
        // The login module is looked up on each call, so the uid reflects the login state at the
        // moment of the call.
        return getUserId(ServiceCenter.getService(ILoginModule.class).isLogin() ? ServiceCenter.getService(ILoginModule.class).getUid() : ServiceCenter.getService(ILoginModule.class).getAnonymousUid());
    }

    public static UserId getUserId(long uid) {
        UserId id = new UserId();
        id.setSGuid(getGuid());
        id.setSHuYaUA(getHuYaUA());
        id.setLUid(uid);
        EventLogin.UdbToken udbToken = getUdbToken();
        // When logged out there is no token, so the token is set to an empty string and the token
        // type keeps the UserId default.
        if (udbToken == null) {
            id.setSToken("");
        } else {
            id.setITokenType(udbToken.tokenType);
            id.setSToken(udbToken.token);
        }
        return id;
    }

    public static String getLocalVersion() {
        // Falls back to "0.0.0" when the version name is null or empty, or when the lookup throws.
        String result = "0.0.0";
        try {
            String versionName = VersionUtil.getLocalName(ArkValue.gContext);
            if (!StringUtils.isNullOrEmpty(versionName)) {
                result = versionName;
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        return result;
    }

    public static EventLogin.UdbToken getUdbToken() {
        return ServiceCenter.getService(ILoginModule.class).isLogin() ? ServiceCenter.getService(ILoginModule.class).getDefaultToken(AppCommon.getUdbAppId()) : null;
    }

    public static String getHuYaUA() {
        String defineVer = sDefineVersion == null ? getLocalVersion() : sDefineVersion;
        // The platform is joined in front, then version, channel and SDK level follow, each after
        // '&'. Example: version 1.2.3 on SDK 30 gives platform&1.2.3&channel&30.
        return String.format(Constant.getPlatform() + "&%s&%s&%s",
                defineVer, CommonUtils.getMarketChannel(), Integer.valueOf(Build.VERSION.SDK_INT));
    }

    public static String getGuid() {
        return HyNSHelper.getGuid();
    }

    public static String getHuYaAppSrc() {
        return "huya&CN&2052";
    }


    @Nullable
    public static <T extends JceStruct> T parseJce(byte[] array, T ref) {
        // May return null, as the annotation declares; ref is the struct instance passed to the
        // parser to fill.
        return JceParser.parseJce(array, ref);
    }
}
