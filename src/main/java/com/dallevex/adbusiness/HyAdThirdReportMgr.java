/*
 * Turns a third-party ad-report URL template into a concrete URL by filling its placeholders with
 * device and network values read from the delegate. getUrl is the only public entry point. It puts
 * hashed identifiers into static fields of HyAdReportParam and per-call values into a fresh
 * HyAdReportParam instance, then buildUrl picks one builder by the type argument or by a tag found
 * in the template. Each builder substitutes only the placeholders it knows and leaves any others
 * untouched. The delegate is read once, when the lazily created singleton is built.
 */
package com.dallevex.adbusiness;

import android.util.Log;

import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;
import app.core.PlatformUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Description:第三方分发对外接口类
 */
public class HyAdThirdReportMgr {

    private static final String TAG = "HyAdThirdReportMgr";

    private IAdDelegate mDelegate;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation happen only once even across threads.
     */
    private static class InstanceHolder {
        private static final HyAdThirdReportMgr INSTANCE = new HyAdThirdReportMgr();
    }

    private HyAdThirdReportMgr() {
        // Captured once; if the delegate is null at first access, every later getUrl call returns
        // "".
        mDelegate = HyAdManagerInner.getHyAdDelegate();
    }

    public static HyAdThirdReportMgr getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 需要分发的第三方
     */
    private static final String SELF_TAG = "ownerad";
    private static final String ADMASTER_TAG = "admaster";
    private static final String MIAOZHEN_TAG = "miaozhen";

    /**
     * 获取对应类型的url，从模板中替换相应的内存变量，得到一条本地化url
     *
     * @param type 第三方类型
     * @param url  第三方模板
     * @return 本地化后的url
     */
    public String getUrl(int type, String url) {
        if (mDelegate == null) {
            Log.e(TAG, "AdDelegete ==null");
            return "";
        }

        if (url == null) {
            Log.e(TAG, "url ==null");
            return "";
        }
        HyAdReportParam params = new HyAdReportParam();
        //设置静态参数
        HyAdReportParam.IMEI = Md5Utils.get32Lowercase(mDelegate.getDeviceImei());
        HyAdReportParam.MAC = getMacMD5WithoutDividers();
        HyAdReportParam.ANDROID_ID = getAndroidIdMD5();

        //此处根据模板形式决定具体替换形式
        params.IP = mDelegate.getExternalIP();
        params.LBS = getLBS();
        params.WIFI = getNetType();
        params.ANDROID = getAndroidIdMD5();
        params.ANDROID1 = getAndroidIdRaw();
        params.MAC1 = getMacMD5WithDiviers();
        params.MAC2 = getMacMD5WithoutDividers();
        params.TERM = getTerm();
        params.UA = PlatformUtil.getUserAgent();
        params.APP = getDecodeAppName();
        Log.d(TAG, "params = " + params.toString());
        return buildUrl(type, url, params);
    }

    /**
     * @return 应用名称，需要UTF-8编码处理
     */
    private String getDecodeAppName() {
        String appName;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch fallback to "" is
            // only theoretical; the result is the percent-encoded UTF-8 bytes of the fixed name.
            appName = URLEncoder.encode("示例应用", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            appName = "";
        }

        return appName;
    }


    /**
     * 网络类型：1 返回 "1"，3、4、5 返回 "0"，其余返回空串
     */
    private String getNetType() {
        String netType = "";
        switch (mDelegate.getNetWorkType()) {
            case 1:
                netType = "1";
                break;
            case 3:
            case 4:
            case 5:
                netType = "0";
                break;
            default:
                netType = "";
                break;
        }
        return netType;
    }

    /**
     * 手机型号，需要做JAVA字符串处理STR_2_UNICODE
     */
    private String getTerm() {
        String deviceModel = mDelegate.getDeviceModel();
        if (deviceModel == null || deviceModel.length() == 0) {
            return "";
        }
        return StringEscapeUtils.escapeJava(deviceModel);
    }


    // 不同第三方的实现

    /**
     * @param type   准备上报的渠道
     * @param url    模板
     * @param params 模板中所需要的参数
     * @return 本地化后的url
     */
    private String buildUrl(int type, String url, HyAdReportParam params) {
        // Type 3 wins regardless of the template. Otherwise the lower-cased template is searched
        // in a fixed order, so one containing both "miaozhen" and "admaster" goes to the miaozhen
        // builder, and one with no tag yields "".
        if (type == 3) {
            return buildTencentUrl(url, params);
        } else if (url.toLowerCase().contains(MIAOZHEN_TAG)) {//miaozhen
            return buildMiaoZhenUrl(url, params);
        } else if (url.toLowerCase().contains(ADMASTER_TAG)) {//admaster
            return buildAdMasterUrl(url, params);
        } else if (url.toLowerCase().contains(SELF_TAG)) {
            return buildSelfUrl(url, params);
        } else {
            return "";
        }
    }

    /**
     * 生成第三方对应的URL
     */
    private String buildTencentUrl(String activeUrl, HyAdReportParam params) {
        // Unlike the other builders this uses replaceAll, so each placeholder is a regex (these
        // contain no metacharacters and match literally) and a '$' or '\' in a replacement value
        // is treated specially. __TIME__ is in seconds: 1700000000123 ms becomes 1700000000.
        String result = activeUrl.
                replaceAll("__OS__", "0").
                replaceAll("__IP__", params.IP).
                replaceAll("__IMEI__", HyAdReportParam.IMEI).
                replaceAll("__TIME__", String.valueOf(System.currentTimeMillis() / 1000));
        Log.d(TAG, "[buildTencentUrl] result = " + result);
        return result;
    }


    private String buildAdMasterUrl(String activeUrl, HyAdReportParam params) {
        // Placeholder names are case-sensitive, so "__AndroidID__" here differs from
        // "__ANDROIDID__" in the miaozhen builder. Every replacement value must be non-null, since
        // String.replace throws NullPointerException for a null replacement.
        String result = activeUrl.
                replace("__IMEI__", HyAdReportParam.IMEI).
                replace("__OS__", "0").
                replace("__MAC__", HyAdReportParam.MAC).
                replace("__AndroidID__", params.ANDROID).
                replace("__IP__", params.IP).
                replace("__LBS__", params.LBS).
                replace("__TERM__", params.TERM).
                replace("__WIFI__", params.WIFI);
        Log.d(TAG, "[buildAdMasterUrl] result = " + result);
        return result;
    }

    private String buildMiaoZhenUrl(String activeUrl, HyAdReportParam params) {
        String result = activeUrl.
                replace("__OS__", "0").
                replace("__IP__", params.IP).
                replace("__IMEI__", HyAdReportParam.IMEI).
                replace("__ANDROIDID__", params.ANDROID).
                replace("__ANDROIDID1__", params.ANDROID1).
                replace("__MAC1__", params.MAC1).
                replace("__MAC__", params.MAC2).
                replace("__APP__", params.APP);
        Log.d(TAG, "[buildMiaoZhenUrl] result = " + result);
        return result;
    }

    /**
     * 生成自有的ADURL
     */
    private String buildSelfUrl(String activeUrl, HyAdReportParam params) {
        String result = activeUrl.
                replace("__OS__", "0").
                replace("__IP__", params.IP).
                replace("__UA__", encodeUtf8(params.UA)).
                replace("__MAC__", HyAdReportParam.MAC).
                replace("__IMEI__", HyAdReportParam.IMEI).
                replace("__ANDROID__", params.ANDROID);
        Log.d(TAG, "[buildSelfUrl] result = " + result);
        return result;
    }

    private String encodeUtf8(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String getLBS() {
        HyAdLocationGpsInfo gpsInfo = mDelegate.getLocalGpsInfo();
        if (gpsInfo == null) {
            return "";
        } else {
            // Values are joined with a literal 'x'; for example, latitude, longitude and accuracy
            // of 31.2, 121.5 and 30.0 give "31.2x121.5x30.0".
            return gpsInfo.getLatitudeValue() + "x" + gpsInfo.getLongitudeValue() + "x" + gpsInfo.getAccuracyValue();
        }
    }

    private String getAndroidIdMD5() {
        return Md5Utils.get32Lowercase(mDelegate.getAndroidId());
    }

    private String getAndroidIdRaw() {
        return mDelegate.getAndroidId();
    }


    private String getMacMD5WithoutDividers() {
        // The MAC is upper-cased and stripped of colons before hashing, so "aa:bb:cc:dd:ee:ff" is
        // hashed as "AABBCCDDEEFF"; getMacAddress must not return null.
        return Md5Utils.get32Lowercase(mDelegate.getMacAddress().toUpperCase().replaceAll(":", ""));
    }

    private String getMacMD5WithDiviers() {
        // Same as above but keeps the colons, hashing "AA:BB:CC:DD:EE:FF", so the two digests
        // differ for the same device.
        return Md5Utils.get32Lowercase(mDelegate.getMacAddress().toUpperCase());
    }
}
