/*
 * Builds three calls on the mobileui servant: fetching dynamic app configuration, reporting the
 * outcome of an update download or install, and fetching update information. Each nested class
 * fills its request in the constructor from android.os.Build fields, ArkValue version values,
 * device ids and the current user id. In two of them the user id is patched with the last
 * logged-in uid. The two fetch calls use a custom cache whose expire time is Long.MAX_VALUE. The
 * config call lets its cached reply set the refresh interval, and the update call sends the MD5 of
 * its cached reply.
 */
package com.duowan.biz.wup.mobileui;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.HUYA.GetConfigReq;
import com.duowan.HUYA.GetConfigRsp;
import com.duowan.HUYA.GetMobileUpdateInfoReq;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.FileUtils;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.statistics.util.Util;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 请求mobileui服务
 */
public abstract class MobileUiWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.MobileUi {

    public MobileUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "mobileui";
    }

    /**
     * 获取AppConfig
     */
    public static class queryDynamicConfig extends MobileUiWupFunction<GetConfigReq, GetConfigRsp> {

        /**
         * Key looked up in the cached config map to read the refresh interval in milliseconds,
         * stored as a decimal string.
         */
        private static final String REFRESH_KEY = "DynamicConfigRefreshKey";
        /**
         * One hour, 3,600,000 ms, used whenever the cached config gives no usable interval.
         */
        private static final long DEFAULT_REFRESH_TIME = TimeUnit.HOURS.toMillis(1);

        public queryDynamicConfig() {
            super(new GetConfigReq());

            // The map holds only strings, so numeric values such as the SDK level and version code
            // are converted first.
            Map<String, String> mpVariable = new HashMap<>();

            //平台信息传输
            MapEx.put(mpVariable, "platform", "adr_tv");
            MapEx.put(mpVariable, "android_version", Integer.toString(android.os.Build.VERSION.SDK_INT));
            MapEx.put(mpVariable, "android_product", android.os.Build.PRODUCT);
            MapEx.put(mpVariable, "android_brand", android.os.Build.BRAND);
            MapEx.put(mpVariable, "android_manu", android.os.Build.MANUFACTURER);
            MapEx.put(mpVariable, "android_model", android.os.Build.MODEL);
            MapEx.put(mpVariable, "android_release", android.os.Build.VERSION.RELEASE);
            MapEx.put(mpVariable, "android_device", android.os.Build.DEVICE);
            MapEx.put(mpVariable, "deviceId", DeviceUtils.getImei(BaseApp.gContext));
            //APP版本信息传输
            MapEx.put(mpVariable, "android_app_version", String.valueOf(ArkValue.versionCode()));
            MapEx.put(mpVariable, "android_hotfix_ver", Integer.toString(ArkValue.hotfixVersion()));
            MapEx.put(mpVariable, "market_channel", CommonUtils.getMarketChannel());
            MapEx.put(mpVariable, "real_channel", ArkValue.channelName());
            MapEx.put(mpVariable, "client_mid", Util.getAndroidId(ArkValue.gContext));
            // An empty or null MODEL yields "". Otherwise "ABC-1", for example, becomes "abc-1",
            // while android_model above keeps the original case.
            MapEx.put(mpVariable, "device", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.toLowerCase());

            GetConfigReq req = getRequest();
            UserId tId = WupHelper.getUserId();
            req.setTId(tId);
            long presenterUid = ServiceCenter.getService(ILoginModule.class).getLastUid();
            // The last logged-in uid is used only when WupHelper gave no positive uid, so unlike
            // getMobileUpdateInfo a positive uid is never replaced. For example, uid 0 with last
            // uid 42 sends 42, while uid 7 with last uid 42 sends 7.
            if (tId.getLUid() <= 0 && presenterUid != 0) {
                tId.setLUid(presenterUid);
            }
            req.setMpVariable(mpVariable);
        }

        @Override
        protected boolean needPrintEntity() {
            return true;
        }

        @Override
        public GetConfigRsp getRspProxy() {
            return new GetConfigRsp();
        }

        @Override
        public long getCacheRefreshTimeMillis() {
            // Reads the currently cached reply, so the interval comes from the last config
            // received.
            GetConfigRsp rsp = getCache().data;
            if (rsp == null || rsp.getMpConfig() == null) {
                return DEFAULT_REFRESH_TIME;
            }
            try {
                // A missing key gives null, and a non-number such as "abc" fails to parse. Both
                // throw, land in the catch and fall through to one hour. "600000" gives a
                // ten-minute refresh.
                return Long.parseLong(rsp.getMpConfig().get(REFRESH_KEY));
            } catch (Exception e) {
            }
            return DEFAULT_REFRESH_TIME;
        }

        @Override
        public String getCacheDir() {
            return FileUtils.getCacheDir(BaseApp.gContext, "cache").getAbsolutePath();
        }

        @Override
        public String getFuncName() {
            return "getConfig";
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        public long getCacheExpireTimeMillis() {
            // With an expire time of Long.MAX_VALUE, how often the config is fetched again is left
            // to the refresh time above.
            return Long.MAX_VALUE;
        }
    }

    /**
     * 上报升级安装结果
     */
    public static class reportMobileUpdateResult extends MobileUiWupFunction<ReportMobileUpdateResultReq, JceStruct> {
        public static final int TYPE_DOWNLOAD_SUCCEED = 0;//下载成功
        public static final int TYPE_DOWNLOAD_FAIL = 1;//下载失败
        public static final int TYPE_INSTALL_SUCCEED = 2;//安装成功
        public static final int TYPE_INSTALL_FAIL = 3;//安装失败


        /**
         * type is expected to be one of the four TYPE_ constants above. ruleId is passed through
         * unchanged.
         */
        public reportMobileUpdateResult(int ruleId, int type) {
            super(new ReportMobileUpdateResultReq());
            ReportMobileUpdateResultReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.setIRuleId(ruleId);
            req.setIType(type);
            // Joined with '&' as model&release&IMEI, e.g. "A1&9&x" for model A1, release 9 and
            // IMEI x.
            req.setSSystemMobileInfo(String.format("%s&%s&%s", Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getImei(BaseApp.gContext)));
        }

        @Override
        protected boolean needPrintEntity(){
            return true;
        }


        @Override
        public JceStruct getRspProxy() {
            // No response object is prepared for this report, in line with its plain JceStruct
            // response type.
            return null;
        }

        @Override
        public String getFuncName() {
            return "reportMobileUpdateResult";
        }
    }

    /**
     * 拉取升级信息
     */
    public static class getMobileUpdateInfo extends MobileUiWupFunction<GetMobileUpdateInfoReq, GetMobileUpdateInfoRsp> {
        public static final int TIP_TYPE_URGENT = 0; //紧急通知
        public static final int TIP_TYPE_NORMAL = 1;//正常通知
        public static final int TIP_TYPE_WEAK = 2; //弱通知

        public static final int ALLOW_SILENCE_DOWN = 1;//是否允许静默下载

        public static final int HAS_UPDATE = 1; //GetMobileUpdateInfoRsp 外层中的iIsNeedUpdate 字段 表示，是否有更新
        public static final int UPDATE_TYPE_FORCE = 2; //iUpdateType == UPDATE_TYPE_FORCE 表示需要强制更新


        public getMobileUpdateInfo() {
            super(new GetMobileUpdateInfoReq());
            GetMobileUpdateInfoReq req = getRequest();
            UserId tId = WupHelper.getUserId();
            // Here a non-zero last uid always replaces the uid from WupHelper, even a positive
            // one.
            long presenterUid = ServiceCenter.getService(ILoginModule.class).getLastUid();
            if (presenterUid != 0) {
                tId.setLUid(presenterUid);
            }
            req.setTId(tId);
            req.setSSystemMobileInfo(String.format("%s&%s&%s", Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getImei(BaseApp.gContext)));
            // The two maps share the same 13 keys. mpDynamicScript carries each value as a string,
            // and mpVariableType pairs each key with a fixed number.
            req.mpDynamicScript = getDynamicInfoMap();
            req.mpVariableType = getValueMap();
            // The map is logged only in debuggable builds.
            if (ArkValue.debuggable()) {
                KLog.info("getMobileUpdateInfo", "mpDynamicScript:" + req.mpDynamicScript.toString());
            }
            // When a cached reply exists, its MD5 goes into the request. On a first run with no
            // cache, sMd5 keeps the request's default.
            GetMobileUpdateInfoRsp rsp = getCache().data;{
                if (rsp != null) {
                    req.setSMd5(rsp.getSMd5());
                }
            }
        }

        /**
         * Fixed numbers per variable name, independent of the device. The keys match those of
         * getDynamicInfoMap one for one.
         */
        private static Map<String, Integer> getValueMap() {
            Map<String, Integer> valueMap = new HashMap<>(13);
            MapEx.put(valueMap, "platform", 2);
            MapEx.put(valueMap, "android_version", 0);
            MapEx.put(valueMap, "android_product", 2);
            MapEx.put(valueMap, "android_brand", 2);
            MapEx.put(valueMap, "android_manu", 2);
            MapEx.put(valueMap, "android_model", 2);
            MapEx.put(valueMap, "android_release", 0);
            MapEx.put(valueMap, "android_device", 2);
            MapEx.put(valueMap, "device", 2);
            MapEx.put(valueMap, "deviceId", 2);
            MapEx.put(valueMap, "adr_dsp", 2);
            MapEx.put(valueMap, "android_app_version_code", 0);
            MapEx.put(valueMap, "android_app_version_name", 4);
            return valueMap;
        }

        /**
         * Like queryDynamicConfig's map, except that the version code is keyed
         * android_app_version_code, adr_dsp and the version name are added, and the hotfix,
         * channel and client_mid entries are left out.
         */
        private static Map<String, String> getDynamicInfoMap() {
            Map<String, String> mpDynamicScript = new HashMap<>(13);
            MapEx.put(mpDynamicScript, "platform", "adr_tv");
            MapEx.put(mpDynamicScript, "android_version", Integer.toString(android.os.Build.VERSION.SDK_INT));
            MapEx.put(mpDynamicScript, "android_product", android.os.Build.PRODUCT);
            MapEx.put(mpDynamicScript, "android_brand", android.os.Build.BRAND);
            MapEx.put(mpDynamicScript, "android_manu", android.os.Build.MANUFACTURER);
            MapEx.put(mpDynamicScript, "android_model", android.os.Build.MODEL);
            MapEx.put(mpDynamicScript, "android_release", android.os.Build.VERSION.RELEASE);
            MapEx.put(mpDynamicScript, "android_device", android.os.Build.DEVICE);
            MapEx.put(mpDynamicScript, "device", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.toLowerCase());
            MapEx.put(mpDynamicScript, "deviceId", DeviceUtils.getImei(BaseApp.gContext));
            MapEx.put(mpDynamicScript, "adr_dsp", android.os.Build.DISPLAY);
            MapEx.put(mpDynamicScript, "android_app_version_code", String.valueOf(ArkValue.versionCode()));
            // Concatenating with "" turns a null version name into the string "null" instead of
            // storing null.
            MapEx.put(mpDynamicScript, "android_app_version_name", ArkValue.versionName() + "");
            return mpDynamicScript;
        }

        @Override
        protected boolean needPrintEntity(){
            return true;
        }

        @Override
        public GetMobileUpdateInfoRsp getRspProxy() {
            return new GetMobileUpdateInfoRsp();
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        public long getCacheExpireTimeMillis() {
            // Same Long.MAX_VALUE expire time as queryDynamicConfig.
            return Long.MAX_VALUE;
        }


        @Override
        public String getFuncName() {
            return "getMobileUpdateInfo";
        }
    }
}
