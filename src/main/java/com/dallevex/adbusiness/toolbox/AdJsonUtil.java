/*
 * Turns ad JSON strings into AdConfig, AdAnchorConfig and HTTP result objects using org.json.
 * Every parser returns null when the text is not a valid JSON object, and fields are read with opt
 * getters so that missing keys become defaults instead of errors. The small getters each parse the
 * full config again and fall back to an empty string when parsing fails, or to null for the
 * receive list.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.util.AdStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdJsonUtil {

    /**
     * Json的清洗
     *
     * @return null 异常
     */
    public static AdConfig translateAdConfig(String adConfigJson) {
        // Empty or null input returns null without attempting a parse.
        if (TextUtils.isEmpty(adConfigJson)) {
            return null;
        }
        try {
            // Missing keys do not fail: optString gives an empty string, optInt gives 0, and
            // optJSONArray gives null, which arrayToList passes on as a null list.
            JSONObject jsonObject = new JSONObject(adConfigJson);
            AdConfig adConfig = new AdConfig();

            adConfig.setAdId(jsonObject.optString("id"));
            adConfig.setUuid(jsonObject.optString("uuid"));
            adConfig.platform = jsonObject.optString("adOrigin");
            adConfig.setInteractionType(jsonObject.optInt("interactionType"));
            adConfig.setDestUrl(jsonObject.optString("destUrl"));
            adConfig.setTitle(jsonObject.optString("title"));
            adConfig.setDescription(jsonObject.optString("description"));
            adConfig.setAppName(jsonObject.optString("appName"));
            adConfig.setPackageName(jsonObject.optString("pkgName"));
            adConfig.setClickUrl(arrayToList(jsonObject.optJSONArray("clickUrl")));
            adConfig.setLandingUrl(jsonObject.optString("landingUrl"));
            adConfig.setDownloadUrl(jsonObject.optString("downloadUrl"));
            adConfig.setAdType(jsonObject.optInt("adType"));
            adConfig.setImpressionUrl(arrayToList(jsonObject.optJSONArray("impressionUrl")));
            adConfig.setConversionUrl(arrayToList(jsonObject.optJSONArray("conversionUrl")));
            adConfig.setSkipLink(arrayToList(jsonObject.optJSONArray("skipLink")));
            adConfig.setSkipUrl(arrayToList(jsonObject.optJSONArray("skipUrl")));
            adConfig.setThirdImpression(arrayToList(jsonObject.optJSONArray("thirdImpression")));
            adConfig.setThirdClick(arrayToList(jsonObject.optJSONArray("thirdClick")));
            adConfig.setLimpLink(arrayToList(jsonObject.optJSONArray("limpLink")));

            // ext is decoded with AdStringUtil only when present. Otherwise setExt is never called
            // and ext keeps the value AdConfig starts with.
            String ext = jsonObject.optString("ext");
            if (!TextUtils.isEmpty(ext)) {
                adConfig.setExt(AdStringUtil.decode(ext));
            }

            adConfig.setClickLink(arrayToList(jsonObject.optJSONArray("clickLink")));
            adConfig.setImpressionLink(arrayToList(jsonObject.optJSONArray("impressionLink")));
            adConfig.setConversionLink(arrayToList(jsonObject.optJSONArray("conversionLink")));
            adConfig.setReportLink(jsonObject.optString("reportLink"));
            adConfig.setViewId(jsonObject.optString("viewid"));

            adConfig.setPlayUrl(arrayToList(jsonObject.optJSONArray("playUrl")));
            adConfig.setPlayLink(arrayToList(jsonObject.optJSONArray("playLink")));
            adConfig.setVoiceLink(arrayToList(jsonObject.optJSONArray("voiceLink")));

            adConfig.setReceiveLink(arrayToList(jsonObject.optJSONArray("receiveLink")));
            adConfig.reportTag = jsonObject.optString("e");
            return adConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads only anchorId, and returns null for empty or malformed input.
     */
    public static AdAnchorConfig translateAdAnchorConfig(String adAnchorConfig) {
        if (TextUtils.isEmpty(adAnchorConfig)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(adAnchorConfig);
            AdAnchorConfig config = new AdAnchorConfig();
            config.setAnchorId(jsonObject.optString("anchorId"));
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Each getter below runs its own full translateAdConfig parse, so reading several fields this
     * way parses the JSON once per field.
     */
    public static String getAdConfigTitle(String config) {
        AdConfig adConfig = translateAdConfig(config);
        return adConfig == null ? "" : adConfig.getTitle();

    }

    public static String getAdConfigFileName(String config) {
        AdConfig adConfig = translateAdConfig(config);
        return adConfig == null ? "" : adConfig.getAppName();
    }

    public static String getAdUUID(String config) {
        AdConfig adConfig = translateAdConfig(config);
        return adConfig == null ? "" : adConfig.getUuid();
    }

    public static String getAdID(String config) {
        AdConfig adConfig = translateAdConfig(config);
        return adConfig == null ? "" : adConfig.getAdId();
    }

    public static String getAdDesc(String config) {
        AdConfig adConfig = translateAdConfig(config);
        return adConfig == null ? "" : adConfig.getDescription();
    }

    public static List<String> getReceiveUrl(String config) {
        AdConfig adConfig = translateAdConfig(config);
        return adConfig == null ? null : adConfig.getReceiveLink();
    }

    /**
     * A null array stays null rather than becoming an empty list. Each element is read with
     * optString, so numbers and other non-string values are turned into their string form.
     */
    private static List<String> arrayToList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    /**
     * For type tt, code and message come from code and data. For gdt, the integer ret is turned
     * into text (ret 0 becomes "0") and message comes from msg. Any other type returns an AdResult
     * with neither field set, and malformed data returns null.
     */
    public static AdResult convertResponse(String type, String data) {
        AdResult result = new AdResult();
        try {
            JSONObject object = new JSONObject(data);
            if (TextUtils.equals(type, "tt")) {
                result.code = object.optString("code");
                result.message = object.optString("data");
            } else if (TextUtils.equals(type, "gdt")) {
                result.code = object.optInt("ret") + "";
                result.message = object.optString("msg");
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ret and msg are copied into errorCode and message, and null is returned if data is not a
     * JSON object.
     */
    public static AdGdtResult convertGdt(String data) {
        AdGdtResult result = new AdGdtResult();
        try {
            JSONObject json = new JSONObject(data);
            result.errorCode = json.optInt("ret");
            result.message = json.optString("msg");
            // data is optional. Without it, result.url stays unset while ret and msg are still
            // filled in.
            JSONObject jsonObject = json.optJSONObject("data");
            if (jsonObject != null) {
                AdGdtUrl url = new AdGdtUrl();
                url.dstlink = jsonObject.optString("dstlink");
                url.clickid = jsonObject.optString("clickid");
                result.url = url;
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
