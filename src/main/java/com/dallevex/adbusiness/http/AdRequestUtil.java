/*
 * Builds signed parameter maps for ad HTTP requests and fills macro placeholders in ad tracking
 * URLs. getParamsMap merges the URL's query parameters with caller extras, adds a timestamp, a
 * random nonce and a default "o", then signs the key-sorted map through getBodySData with
 * HMAC-SHA256 keyed by the IMEI from the host delegate. The remaining methods are separate string
 * substitutions: size and touch-coordinate macros, video-play macros, a hashed IMEI, and timestamp
 * macros across monitor URL lists. Every method is static and no state is kept between calls.
 */
package com.dallevex.adbusiness.http;

import android.text.TextUtils;

import app.core.AdPlayReport;
import com.dallevex.adbusiness.Md5Utils;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import app.core.PlatformUtil;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStringUtil;
import com.dallevex.adbusiness.util.SyncTimeUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdRequestUtil {
    private static final String TAG = "AdRequestUtil";
    /**
     * True for null or zero-size collections; the list fixers below use it to hand such input back
     * unchanged.
     */
    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }


    /**
     * 得到请求的url链接中所带的参数键值对
     * @param url 请求的url链接
     * @param extraParams 额外请求参数map
     * @return 参数键值对
     */
    public static Map<String, String> getParamsMap(String url, Map<String, String> extraParams) {
        // getQueryParams builds a new HashMap on every call, so the additions below never touch
        // caller data.
        Map<String, String> params = getQueryParams(url);
        if (extraParams != null) {
            // Extra entries overwrite URL query values that have the same key.
            params.putAll(extraParams);
        }
        // Set after the merge, so any timestamp or nonce from the URL or the extras is replaced.
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("nonce", getRandomString(5));

        // A supplied "o" is kept; otherwise it becomes "2" on the secondary platform and "1"
        // elsewhere.
        if (!params.containsKey("o")) {
            params.put("o", PlatformUtil.isSecondaryPlatform() ? "2" : "1");
        }

        // Keys are sorted in natural String order so the signed text is deterministic, e.g. keys
        // o, nonce, timestamp are signed as "nonce=..&o=..&timestamp=..". "_s" is added after
        // signing, so it is not part of the signed text.
        List<String> sortedKeyList = new ArrayList<>(params.keySet());
        Collections.sort(sortedKeyList);
        String _s = getBodySData(sortedKeyList, params);
        // With no IMEI or a signing failure the map is returned without "_s".
        if (!TextUtils.isEmpty(_s)) {
            params.put("_s", _s);
        }
        return params;
    }



    public static String getUrl(String url) {
        // The argument is a regex, so "?" is escaped. The result is the text before the first "?",
        // or the whole URL if there is none; "?x=1" gives "".
        return url.split("\\?")[0];
    }


    /**
     * 获取请求参数的键值对
     * @param url 用来获取参数的url链接
     * @return 参数键值对
     */
    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        // A decoding failure such as a malformed % escape is caught and printed, and pairs parsed
        // before it stay in the map.
        try {
            // Only the part between the first and second "?" is read. "a?" yields no parameters
            // because split drops trailing empty strings.
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    // Limit 2 keeps later "=" in the value: "a=b=c" gives key "a" with value
                    // "b=c", and "flag" gives "flag" with value "".
                    String[] keyValue = param.split("=", 2);
                    String key = URLDecoder.decode(keyValue[0], "UTF-8");
                    String value = "";
                    if (keyValue.length > 1) {
                        value = URLDecoder.decode(keyValue[1], "UTF-8");
                    }
                    // A repeated key keeps its last value.
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }



    /***
     * 生成随机串
     * @param length 字符串长度
     */
    public static String getRandomString(int length) {
        // Each call draws from a fresh java.util.Random over a 62-character alphabet; a length of
        // zero or less gives "".
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        base += "0123456789";
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            buffer.append(base.charAt(number));
        }
        return buffer.toString();
    }

    /**
     * Joins "key=value" pairs with "&" in keyList order and returns Hex.bytes2Hex of their HMAC
     * ("HmacSHA256"), keyed by the IMEI. Returns "" when there is no IMEI, every value is skipped,
     * or hashing throws.
     */
    public static String getBodySData(List<String> keyList, Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        String appsecret = getImei();
        if(TextUtils.isEmpty(appsecret)) {
            return "";
        }
        for (String key : keyList) {
            String value = params.get(key);
            // Values that AdStringUtil.isEmpty rejects are left out of the signed text, key
            // included.
            if (AdStringUtil.isEmpty(value)) {
                continue;
            }
            result.append(key);
            result.append("=");
            result.append(value);
            result.append("&");
        }
        try {
            if (result.length() > 0) {
                // Drops the trailing "&": "a=1&b=2&" becomes "a=1&b=2". Both message and key are
                // encoded as UTF-8 below.
                result.deleteCharAt(result.length() - 1);
                byte[] encryptBytes = HashCalculator.hmac(result.toString().getBytes("UTF-8"), "HmacSHA256",appsecret.getBytes("UTF-8"));
                return Hex.bytes2Hex(encryptBytes);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "" when no delegate is registered; otherwise whatever the delegate gives, which can
     * be null.
     */
    private static String getImei() {
        String imei = "";
        if (HyAdManagerInner.getHyAdDelegate() != null) {
            imei = HyAdManagerInner.getHyAdDelegate().getDeviceImei();
        }
        return imei;
    }

    /**
     * 根据平台类型（"gdt", "imb", "tt", "rtb"）判断请求结果是成功还是失败
     * @param chType 平台类型
     * @param res 请求结果
     * @return 成功返回ture，失败返回false
     */
    public static boolean isSuccessCode(String chType, String res) {
        // Matching is exact per channel, so "200 " fails for "imb". An empty, null or unlisted
        // channel is a failure.
        if(!TextUtils.isEmpty(chType)) {
            if (TextUtils.equals(chType, "tt")) {
                return TextUtils.equals(res,"20000");
            } else if (TextUtils.equals(chType, "gdt")) {
                return TextUtils.equals(res,"0");
            } else if (TextUtils.equals(chType, "imb")) {
                return TextUtils.equals(res,"200") ;
            } else if (TextUtils.equals(chType, "rtb")) {
                // "rtb" counts as success whatever res holds, null included.
                return true;
            }
        }
        return false;
    }

    /**
     * 处理广告请求的链接url，替换尺寸及点击坐标的宏参数。
     * @param url 请求的链接
     * @param width
     * @param height
     * @param downX
     * @param downY
     * @param upX
     * @param upY
     */
    public static String getDestUrl(String url, int width, int height, int downX, int downY,
                                    int upX, int upY) {
        // String.replace swaps every occurrence, so a macro used twice is filled twice. Example:
        // "w=__WIDTH__&dx=__DOWN_X__" with width 640 and downX 12 gives "w=640&dx=12".
        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", "" + width);
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", "" + height);
        }
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", "" + downX);
        }
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", "" + downY);
        }
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", "" + upX);
        }
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", "" + upY);
        }
        return url;
    }

    /**
     * 针对广点通广告，处理广告请求的链接url，替换对应的视频宏参数。
     * @param url 请求的链接
     * @param hyAdVideoParam 视频播放参数
     */
    public static String getGDTVideoUrl(String url, AdPlayReport hyAdVideoParam) {
        int videoTime = 0;
        int beginTime = 0;
        int endTime = 0;
        int playFirstFrame = 0;
        int playLastFrame = 0;
        int scene = 0;
        int type = 0;
        int behavior = 0;
        int status = 0;
        // With a null report every video macro is filled with 0.
        if (hyAdVideoParam != null) {
            videoTime = hyAdVideoParam.getVideoTime();
            // The cast binds before the division: the value is truncated to int, then
            // integer-divided by 1000, so 15750 becomes 15. The other fields go in unchanged.
            beginTime = (int) hyAdVideoParam.getBeginTime()/1000;
            endTime = hyAdVideoParam.getEndTime();
            playFirstFrame = hyAdVideoParam.getPlayFirstFrame();
            playLastFrame = hyAdVideoParam.getPlayLastFrame();
            scene = hyAdVideoParam.getScene();
            type = hyAdVideoParam.getType();
            behavior = hyAdVideoParam.getBehavior();
            status = hyAdVideoParam.getStatus();

        }
        if(url.contains("__VIDEO_TIME__")){
            url = url.replace("__VIDEO_TIME__",""+videoTime);
        }
        if(url.contains("__BEGIN_TIME__")){
            url = url.replace("__BEGIN_TIME__",""+beginTime);
        }
        if(url.contains("__END_TIME__")){
            url = url.replace("__END_TIME__",""+endTime);
        }
        if(url.contains("__PLAY_FIRST_FRAME__")){
            url = url.replace("__PLAY_FIRST_FRAME__",""+playFirstFrame);
        }
        if(url.contains("__PLAY_LAST_FRAME__")){
            url = url.replace("__PLAY_LAST_FRAME__",""+playLastFrame);
        }
        if(url.contains("__SCENE__")){
            url = url.replace("__SCENE__",""+scene);
        }
        if(url.contains("__TYPE__")){
            url = url.replace("__TYPE__",""+type);
        }
        if(url.contains("__BEHAVIOR__")){
            url = url.replace("__BEHAVIOR__",""+behavior);
        }
        if(url.contains("__STATUS__")){
            url = url.replace("__STATUS__",""+status);
        }

        return url;
    }

    public static String getGDTUrl(String url, int actionId, String clickId) {
        // Both values go through AdStringUtil.replaceParams; a null clickId becomes the text
        // "null".
        url = AdStringUtil.replaceParams(url, "action_id", actionId + "");
        return AdStringUtil.replaceParams(url, "click_id", clickId + "");
    }

    /**
     * Empty urls are dropped, so the result can be shorter than the input. A null or empty list is
     * returned as the same object.
     */
    public static List<String> getFixedDFUrl(List<String> list) {
        if (empty(list)) return list;
        // The IMEI is read once and shared by every URL in the list.
        String imei = getImei();
        List<String> fixed = new ArrayList<>(list.size());
        for (String url : list) {
            // Empty entries are skipped, so the result can hold fewer items than the input.
            if (TextUtils.isEmpty(url)) continue;
            String v = getDFUrl(url, imei);
            fixed.add(v);
        }
        return fixed;
    }

    /**
     * Replaces "__IMEI__" with Md5Utils.get32Lowercase of the upper-cased IMEI. A null or empty
     * url comes back unchanged, and a null imei is logged and hashed as "".
     */
    public static String getDFUrl(String url, String imei) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("__IMEI__")) {
                if(imei == null) {
                    AdLogUtil.w(TAG, "getDFUrl, imei is null");
                    imei = "";
                }
                // Upper-casing first makes "abc123" and "ABC123" produce the same value.
                url = url.replace("__IMEI__", Md5Utils.get32Lowercase(imei.toUpperCase()));
            }
        }
        return url;
    }

    public static List<String> getFixedThirdUrl(List<String> monitorsList) {
        if (empty(monitorsList)) return monitorsList;
        List<String> fixed = new ArrayList<String>(monitorsList.size());
        // One synced time is read per call, so every "__TS__" in the list gets the same value.
        long curtime = SyncTimeUtil.getInstance().getSyncedTime();
        for (String url : monitorsList) {
            if (TextUtils.isEmpty(url)) continue;
            if (url.contains("__TS__")) {
                url = url.replace("__TS__", String.valueOf(curtime));
            }
            fixed.add(url);
        }
        return fixed;
    }

    /**
     * Works like getFixedThirdUrl with the macro "$TS". replace() also fills "$TS" inside longer
     * tokens, so "$TSX" becomes the time followed by "X".
     */
    public static List<String> getFixedInMobiUrls(List<String> list) {
        if (empty(list)) return list;
        List<String> fixed = new ArrayList<String>(list.size());
        String curTime = String.valueOf(SyncTimeUtil.getInstance().getSyncedTime());
        String KEY = "$TS";
        for (String url : list) {
            if (TextUtils.isEmpty(url)) continue;
            url = url.replace(KEY, curTime);
            fixed.add(url);
        }
        return fixed;
    }
}
