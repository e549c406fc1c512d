/*
 * Fills macro placeholders in ad tracking URLs and builds signed request parameter maps. The
 * replace methods take one URL and swap each known double-underscore macro for a device, size,
 * touch or video value, and the list methods apply one replacement to every non-empty URL in a
 * list. getParamsMap merges query parameters with extras, adds timestamp, nonce and o, sorts the
 * keys and hands them to getBodySData. getBodySData signs them with an HMAC keyed by the device
 * IMEI from getImei. Without an IMEI from the delegate no signature is added, and __IMEI__ becomes
 * HashUtil's hash of an empty string.
 */
package app.core;

import com.dallevex.adbusiness.util.SyncTimeUtil;

import android.util.Base64;
import com.dallevex.adbusiness.util.AdStringUtil;

import android.text.TextUtils;

import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdUrlUtils {

    /**
     * Returns url unchanged when it is empty or has no __IMEI__ macro. Otherwise every occurrence
     * is replaced by HashUtil's hash of the upper-cased imei, and a null imei is treated as empty
     * after a warning is logged.
     */
    public static String replaceImei(String url, String imei) {
        if (!TextUtils.isEmpty(url) && url.contains("__IMEI__")) {
            if (null == imei) {
                imei = "";
                AdLog.warn("AdRequestUtil", "getDFUrl, imei is null");
            }
            url = url.replace("__IMEI__", HashUtil.hash(imei.toUpperCase()));
        }
        return url;
    }

    /**
     * url must not be null. Each macro is replaced at every occurrence with the decimal form of
     * its argument, so "w=__WIDTH__&dx=__DOWN_X__" with width 320 and dx 12 becomes "w=320&dx=12".
     * Placeholders that are absent are simply skipped.
     */
    public static String replaceSizeAndTouch(String url, int width, int height, int dx, int dy, int ux, int uy) {
        //width, height
        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", width + "");
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", height + "");
        }

        //dx, dy, ux, uY
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", dx + "");
        }
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", dy + "");
        }
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", ux + "");
        }
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", uy + "");
        }
        return url;
    }

    /**
     * url must not be null. A null playReport leaves every value at 0, so all nine macros present
     * in the URL are still replaced, each with "0".
     */
    public static String replaceVideoParams(String url, AdPlayReport playReport) {
        int videoTime = 0;
        int beginTime = 0;
        int endTime = 0;
        int playFirstFrame = 0;
        int playLastFrame = 0;
        int sence = 0;
        int type = 0;
        int behavior = 0;
        int status = 0;
        if (playReport != null) {
            videoTime = playReport.getVideoTime();
            // Only the begin time is divided by 1000 before use, so a value of 12345 becomes 12.
            // The other fields go in as returned.
            beginTime = (int) playReport.getBeginTime() / 1000;
            endTime = playReport.getEndTime();
            playFirstFrame = playReport.getPlayFirstFrame();
            playLastFrame = playReport.getPlayLastFrame();
            sence = playReport.getScene();
            type = playReport.getType();
            behavior = playReport.getBehavior();
            status = playReport.getStatus();
        }

        if (url.contains("__VIDEO_TIME__")) {
            url = url.replace("__VIDEO_TIME__", videoTime + "");
        }
        if (url.contains("__BEGIN_TIME__")) {
            url = url.replace("__BEGIN_TIME__", beginTime + "");
        }
        if (url.contains("__END_TIME__")) {
            url = url.replace("__END_TIME__", endTime + "");
        }
        if (url.contains("__PLAY_FIRST_FRAME__")) {
            url = url.replace("__PLAY_FIRST_FRAME__", playFirstFrame + "");
        }
        if (url.contains("__PLAY_LAST_FRAME__")) {
            url = url.replace("__PLAY_LAST_FRAME__", playLastFrame + "");
        }
        if (url.contains("__SCENE__")) {
            url = url.replace("__SCENE__", sence + "");
        }
        if (url.contains("__TYPE__")) {
            url = url.replace("__TYPE__", type + "");
        }
        if (url.contains("__BEHAVIOR__")) {
            url = url.replace("__BEHAVIOR__", behavior + "");
        }
        if (url.contains("__STATUS__")) {
            url = url.replace("__STATUS__", status + "");
        }

        return url;
    }

    /**
     * Returns an empty string when no ad delegate is set, otherwise whatever the delegate reports
     * as the device IMEI.
     */
    public static String getImei() {
        String imei = "";
        if (HyAdManagerInner.getAdDelegate() != null)
            imei = HyAdManagerInner.getAdDelegate().getDeviceImei();
        return imei;
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits in base. A length of 0 or
     * less yields an empty string.
     */
    public static String randomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }


    /**
     * Each known channel type has its own success code: tt needs "20000", gdt needs "0", imb needs
     * "200", and rtb is accepted with any code. An empty or unknown type is invalid.
     */
    public static boolean isAdChannelValid(String type, String code) {
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "tt")) {
                return TextUtils.equals(code, "20000");
            } else if (TextUtils.equals(type, "gdt")) {
                return TextUtils.equals(code, "0");
            } else if (TextUtils.equals(type, "imb")) {
                return TextUtils.equals(code, "200");
            } else if (TextUtils.equals(type, "rtb")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Signs the params named in keyList, in keyList order, and returns the Base64 HMAC-SHA256
     * without line breaks, keyed by the device IMEI. It returns an empty string when there is no
     * IMEI, when every listed value is empty, or when signing throws.
     */
    public static String getBodySData(List<String> keyList, Map<String, String> params) {
        StringBuilder param = new StringBuilder();
        String key = getImei();
        if (TextUtils.isEmpty(key)) return "";
        String value;
        for (String string : keyList) {
            value = params.get(string);
            if (AdStringUtil.isEmpty(value)) {
                continue;
            }
            // Values are joined unencoded as key=value&. For keys a, b, c with b empty, the text
            // is "a=1&c=3&" before the trailing ampersand is removed.
            param.append(string).append("=").append(value).append("&");
        }
        try {
            if (param.length() > 0) {
                param.deleteCharAt(param.length() - 1);
                byte[] bytes = HmacUtil.computeMac(param.toString().getBytes("UTF-8"), "HmacSHA256", key.getBytes("UTF-8"));
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //对DF里面的__IMEI__宏进行替换
    public static List<String> getFixedDFUrl(List<String> urls) {
        // A null or empty list is returned as the same reference. Otherwise a new list holds one
        // rewritten URL for each non-empty input, in input order.
        if (empty(urls)) {
            return urls;
        }
        // The IMEI is read once, so every URL in the list gets the same hash.
        String imei = getImei();
        List<String> fitUrls = new ArrayList<>(urls.size());
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            fitUrls.add(replaceImei(url, imei));
        }
        return fitUrls;
    }

    //对inmobi类型的监播上报的URL进行替换
    public static List<String> getFixedInMobiUrls(List<String> urls) {
        if (empty(urls)) {
            return urls;
        }
        List<String> fitUrls = new ArrayList<>(urls.size());
        // The synced time is read once, so all URLs in one call carry the same $TS value.
        String st = String.valueOf(SyncTimeUtil.getInstance().getSyncedTime());
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            fitUrls.add(url.replace("$TS", st));
        }
        return fitUrls;
    }

    public static List<String> getFixedThirdUrl(List<String> urls) {
        if (empty(urls)) {
            return urls;
        }
        List<String> fitUrls = new ArrayList<>(urls.size());
        // One timestamp serves the whole list and replaces every __TS__ macro.
        long ts = SyncTimeUtil.getInstance().getSyncedTime();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            fitUrls.add(url.replace("__TS__", String.valueOf(ts)));
        }
        return fitUrls;
    }

    public static Map<String, String> getParamsMap(String baseUrl, Map<String, String> extraMap) {

        // Entries from extraMap override same-named query parameters. The fresh timestamp, in
        // milliseconds, and the 5-character nonce then overwrite any supplied values.
        Map<String, String> result = getQueryParams(baseUrl);
        if (extraMap != null)
            result.putAll(extraMap);

        result.put("timestamp", System.currentTimeMillis() + "");
        result.put("nonce", randomString(5));
        // o is filled only when neither baseUrl nor extraMap supplied it. It is "2" on the
        // secondary platform and "1" otherwise.
        if (!result.containsKey("o")) {
            result.put("o", PlatformUtil.isSecondaryPlatform() ? "2" : "1");
        }


        // Sorting gives a fixed key order for signing, whatever the HashMap iteration order. The
        // signature covers every entry added so far, including timestamp, nonce and o, but not _s
        // itself.
        List<String> keyList = new ArrayList<>(result.keySet());
        Collections.sort(keyList);
        String sData = getBodySData(keyList, result);
        // With no IMEI the signature is empty, and the map is returned without _s.
        if (!TextUtils.isEmpty(sData))
            result.put("_s", sData);

        return result;
    }

    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        try {
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    // A value that contains "=" is kept whole.
                    String[] pair = param.split("=", 2);
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        value = URLDecoder.decode(pair[1], "UTF-8");
                    }
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            // A malformed escape stops parsing, and the pairs already decoded stay in the map.
            e.printStackTrace();
        }
        return params;
    }


}
