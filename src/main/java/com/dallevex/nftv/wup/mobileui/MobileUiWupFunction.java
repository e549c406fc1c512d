/*
 * Wraps the "mobileui" servant for recommended rooms of a game, fetching app update info, and
 * reporting how an update went. getMobileUpdateInfo builds the fullest request: the user id,
 * replaced with the last logged-in uid when one exists, a user agent, a "model&release&IMEI"
 * string, and two parallel maps describing the device and app build. Its result uses the custom
 * cache with an expiry of Long.MAX_VALUE. ReportMobileUpdateResult sends a TYPE_* result code with
 * the same device string and supplies no response proxy.
 */
package com.dallevex.nftv.wup.mobileui;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.duowan.HUYA.GetMobileUpdateInfoReq;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.UserRecListReq;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.WupConstants;

import java.util.HashMap;
import java.util.Map;

import app.core.AppInfoHelper;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public abstract class MobileUiWupFunction<Req extends JceStruct, Rsp extends JceStruct>
    extends KiwiWupFunction<Req, Rsp> implements WupConstants.MobileUi {

    public MobileUiWupFunction(Req request) {
        super(request);
    }

    @Override
    public String getServantName() {
        return "mobileui";
    }

    /** The recommended live rooms of one game. */
    public static class GetRecListByGame extends MobileUiWupFunction<UserRecListReq, UserRecListRsp> {

        /**
         * Sends the given UserRecListReq unchanged.
         */
        public GetRecListByGame(UserRecListReq req) {
            super(req);
        }

        @Override
        public UserRecListRsp getRspProxy() {
            return new UserRecListRsp();
        }

        @Override
        public String getFuncName() {
            return "getRecListByGame";
        }
    }

    public static class getMobileUpdateInfo extends MobileUiWupFunction<GetMobileUpdateInfoReq, GetMobileUpdateInfoRsp> {

        public static final int TIP_TYPE_URGENT = 0; // 紧急更新
        public static final int TIP_TYPE_NORMAL = 1; // 一般更新

        public static final int HAS_UPDATE = 1; //有新版本
        public static final int UPDATE_TYPE_FORCE = 2; //强制更新


        public static final int ALLOW_SILENCE_DOWN = 1; //允许静默下载

        public getMobileUpdateInfo(@Nullable String md5) {
            super(new GetMobileUpdateInfoReq());

            GetMobileUpdateInfoReq reportMobileUpdateResultReq = getRequest();
            UserId userId = AppInfoHelper.getUserId();
            // As in doLaunch.execute, a nonzero last uid replaces lUid and zero keeps
            // AppInfoHelper's id; here it happens at construction, so the id is fixed when the
            // object is made.
            long lastUid = ServiceCenter.getService(ILoginModule.class).getLastUid();
            if (lastUid != 0) {
                userId.setLUid(lastUid);
            }
            userId.setSHuYaUA(AppInfoHelper.getBaseUserAgent());
            reportMobileUpdateResultReq.setTId(userId);
            // Joins model, Android release and IMEI with '&'; for example model "TV1", release "9"
            // and IMEI "123" give "TV1&9&123".
            reportMobileUpdateResultReq.setSSystemMobileInfo(String.format("%s&%s&%s", android.os.Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getImei(BaseApp.gContext)));


            // Both maps are rebuilt on every construction from Build fields and ArkValue, so they
            // describe the device and app at that moment.
            reportMobileUpdateResultReq.mpDynamicScript = getDynamicInfoMap();
            reportMobileUpdateResultReq.mpVariableType = getValueMap();
            // The full script map is logged only in debuggable builds; the md5 line below is
            // logged in every build, including when md5 is null.
            if (ArkValue.debuggable())
                KLog.info("getMobileUpdateInfo", "mpDynamicScript:" + reportMobileUpdateResultReq.mpDynamicScript.toString());
            reportMobileUpdateResultReq.setSMd5(md5);
            KLog.info("getMobileUpdateInfo", "md5=" + md5);
        }


        /**
         * Collects fourteen device and build values keyed by name, each inserted through
         * SafeMaps.put. "device" is Build.MODEL in lower case, or "" when the model is null or
         * empty; "android_version" is the SDK level as a decimal string, such as "28".
         */
        public static Map<String, String> getDynamicInfoMap() {
            Map<String, String> dynamicScriptMap = new HashMap(13);
            SafeMaps.put(dynamicScriptMap, "platform", "adr_tv");
            SafeMaps.put(dynamicScriptMap, "android_version", Integer.toString(Build.VERSION.SDK_INT));
            SafeMaps.put(dynamicScriptMap, "android_product", Build.PRODUCT);
            SafeMaps.put(dynamicScriptMap, "android_brand", Build.BRAND);
            SafeMaps.put(dynamicScriptMap, "android_manu", Build.MANUFACTURER);
            SafeMaps.put(dynamicScriptMap, "android_model", Build.MODEL);
            SafeMaps.put(dynamicScriptMap, "android_release", Build.VERSION.RELEASE);
            SafeMaps.put(dynamicScriptMap, "android_device", Build.DEVICE);
            SafeMaps.put(dynamicScriptMap, "device", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.toLowerCase());
            SafeMaps.put(dynamicScriptMap, "deviceId", DeviceUtils.getImei(BaseApp.gContext));
            SafeMaps.put(dynamicScriptMap, "adr_dsp", Build.DISPLAY);
            SafeMaps.put(dynamicScriptMap, "android_app_version_code", String.valueOf(ArkValue.versionCode()));
            SafeMaps.put(dynamicScriptMap, "android_app_version_name", ArkValue.versionName());
            SafeMaps.put(dynamicScriptMap, "android_hotfix_ver", String.valueOf(ArkValue.hotfixVersion()));

            return dynamicScriptMap;
        }

        /**
         * Holds the same fourteen keys as getDynamicInfoMap, each paired with an integer code; the
         * key sets match exactly, so adding a key to one map without the other breaks that
         * pairing.
         */
        public static Map<String, Integer> getValueMap() {
            Map<String, Integer> dynamicScriptMap = new HashMap(13);
            SafeMaps.put(dynamicScriptMap, "platform", 2);
            SafeMaps.put(dynamicScriptMap, "android_version", 0);
            SafeMaps.put(dynamicScriptMap, "android_product", 2);
            SafeMaps.put(dynamicScriptMap, "android_brand", 2);
            SafeMaps.put(dynamicScriptMap, "android_manu", 2);
            SafeMaps.put(dynamicScriptMap, "android_model", 2);
            SafeMaps.put(dynamicScriptMap, "android_release", 0);
            SafeMaps.put(dynamicScriptMap, "android_device", 2);
            SafeMaps.put(dynamicScriptMap, "device", 2);
            SafeMaps.put(dynamicScriptMap, "deviceId", 2);
            SafeMaps.put(dynamicScriptMap, "adr_dsp", 2);
            SafeMaps.put(dynamicScriptMap, "android_app_version_code", 0);
            SafeMaps.put(dynamicScriptMap, "android_app_version_name", 4);
            SafeMaps.put(dynamicScriptMap, "android_hotfix_ver", 0);
            return dynamicScriptMap;
        }

        @Override
        public GetMobileUpdateInfoRsp getRspProxy() {
            return new GetMobileUpdateInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getMobileUpdateInfo";
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        public long getCacheExpireTimeMillis() {
            // The largest long value as expiry, so no finite age reaches it.
            return Long.MAX_VALUE;
        }

        @Override
        public boolean needPrintEntity() {
            return true;
        }
    }

    public static class ReportMobileUpdateResult extends MobileUiWupFunction<ReportMobileUpdateResultReq, JceStruct> {

        // 下载成功
        public static final int TYPE_DOWNLOAD_SUCCEED = 0;
        // 下载失败
        public static final int TYPE_DOWNLOAD_FAIL = 1;
        // 安装成功
        public static final int TYPE_INSTALL_SUCCEED = 2;
        // 安装失败
        public static final int TYPE_INSTALL_FAIL = 3;

        /**
         * type is meant to be one of the TYPE_* constants above (0 to 3); the int md5 argument is
         * stored as the rule id, not as an md5 string.
         */
        public ReportMobileUpdateResult(int type, int md5) {
            super(new ReportMobileUpdateResultReq());

            ReportMobileUpdateResultReq reportMobileUpdateResultReq = getRequest();
            reportMobileUpdateResultReq.setTId(AppInfoHelper.getUserId());
            reportMobileUpdateResultReq.setIType(type);
            reportMobileUpdateResultReq.setIRuleId(md5);
            reportMobileUpdateResultReq.setSSystemMobileInfo(String.format("%s&%s&%s", android.os.Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getImei(BaseApp.gContext)));
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getFuncName() {
            return "reportMobileUpdateResult";
        }

        @Override
        public boolean needPrintEntity() {
            return true;
        }

    }
}
