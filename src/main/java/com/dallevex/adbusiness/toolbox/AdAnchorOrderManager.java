/*
 * Reports anchor-order events (arrive, overtime, show, click, close, conversion, download) as POST
 * requests. Each method starts from getCommonMap, adds its event fields under fixed keys, and
 * passes the endpoint and map through AdUrlUtils.getParamsMap to AdHttpClient.sendPost. Every
 * Throwable is caught and printed, so the caller never sees a failure and is not told whether the
 * report was sent.
 */
package com.dallevex.adbusiness.toolbox;

import app.core.AdHttpClient;
import app.core.AdUrlUtils;
import app.core.PlatformUtil;
import com.dallevex.adbusiness.util.AdEncryptUtil;
import com.dallevex.adbusiness.util.AdStringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdAnchorOrderManager {
    /**
     * Values for the "o" key: horizontal is sent as "1", vertical as "2".
     */
    private static final String ORIENTATION_HORIZONTAL = "1";
    private static final String ORIENTATION_VERTICAL = "2";

    /**
     * 到达上报
     */
    public static void anchorOrderArrive(String id, int type, String anchorId, String reserveDate, String reserveTime, String hostNick, String hostLogo, String reserveContent, String liveId) {
        try {
            // Mapping: type goes under "cnt", anchorId under "uk", reserveDate under "pts",
            // reserveTime under "videoPts", hostNick under "line", hostLogo under "addrUrl",
            // reserveContent under "rate", liveId under "uid".
            Map<String, String> params = getCommonMap();
            params.put("id", id);
            params.put("cnt", "" + type);
            params.put("uk", anchorId);
            params.put("pts", reserveDate);
            params.put("videoPts", reserveTime);
            params.put("line", hostNick);
            params.put("addrUrl", hostLogo);
            params.put("rate", reserveContent);
            params.put("uid", liveId);

            String url = AdStringUtil.getAdMonitorUrl();
            AdHttpClient.sendPost(url, AdUrlUtils.getParamsMap(url, params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 过期
     */
    public static void anchorOrderOverTime(String id, int type, String anchorId, String reserveDate,
                                           String reserveTime, String hostNick, String hostLogo,
                                           String reserveContent, String liveId) {
        try {
            // Sends the same keys as anchorOrderArrive; only the endpoint differs.
            Map<String, String> params = getCommonMap();
            params.put("id", id);
            params.put("cnt", "" + type);
            params.put("uk", anchorId);
            params.put("pts", reserveDate);
            params.put("videoPts", reserveTime);
            params.put("line", hostNick);
            params.put("addrUrl", hostLogo);
            params.put("rate", reserveContent);
            params.put("uid", liveId);

            String url = AdStringUtil.getAdAnchorOverTimeUrl();
            AdHttpClient.sendPost(url, AdUrlUtils.getParamsMap(url, params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示上报
     */
    public static void anchorOrderShow(String id, int type, int cnt, boolean horizontal, String uid) {
        try {
            // Sends type and cnt as separate keys, uid under "uk" and the orientation under "o".
            Map<String, String> params = getCommonMap();
            params.put("id", id);
            params.put("type", "" + type);
            params.put("cnt", "" + cnt);
            params.put("uk", uid);
            params.put("o", horizontal ? ORIENTATION_HORIZONTAL : ORIENTATION_VERTICAL);

            String url = AdStringUtil.getAdAnchorShowUrl();
            AdHttpClient.sendPost(url, AdUrlUtils.getParamsMap(url, params));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * 点击
     *
     */
    public static void anchorOrderClick(String id, int type, int cnt, boolean horizontal) {
        try {
            // Same fields as anchorOrderShow except "uk".
            Map<String, String> params = getCommonMap();
            params.put("id", id);
            params.put("type", "" + type);
            params.put("cnt", "" + cnt);
            params.put("o", horizontal ? ORIENTATION_HORIZONTAL : ORIENTATION_VERTICAL);

            String url = AdStringUtil.getAdAnchorClickUrl();
            AdHttpClient.sendPost(url, AdUrlUtils.getParamsMap(url, params));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭
     *
     */
    public static void anchorOrderClose(String id, int type, int cnt, boolean horizontal) {
        try {
            // Same fields as anchorOrderClick, sent to the close endpoint.
            Map<String, String> params = getCommonMap();
            params.put("id", id);
            params.put("type", "" + type);
            params.put("cnt", "" + cnt);
            params.put("o", horizontal ? ORIENTATION_HORIZONTAL : ORIENTATION_VERTICAL);

            String url = AdStringUtil.getAdAnchorCloseUrl();
            AdHttpClient.sendPost(url, AdUrlUtils.getParamsMap(url, params));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 转化
     */
    public static void anchorOrderConversion(String id, int type, int cnt, int progress) {
        try {
            Map<String, String> params = getCommonMap();
            // Concatenation turns a null id into the text "null"; the other methods put id in
            // directly.
            params.put("id", "" + id);
            params.put("type", "" + type);
            params.put("cnt", "" + cnt);
            params.put("progress", "" + progress);

            String url = AdStringUtil.getAdAnchorConverUrl();
            AdHttpClient.sendPost(url, AdUrlUtils.getParamsMap(url, params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载事件的数据回传
     * @param state 事件
     * @param addOrder 包含eventParams的json
     */
    public static void anchorOrderDownload(int state, String addOrder) {
        try {
            // addOrder must be JSON text. Without an "eventParams" object, orderData is null and
            // the next lines throw; the catch below swallows this and nothing is sent.
            JSONObject orderJson = new JSONObject(addOrder);
            JSONObject orderData = orderJson.optJSONObject("eventParams");
            Map<String, String> params = getCommonMap();
            // optString returns "" for missing keys, so absent fields are sent as empty values.
            params.put("id", orderData.optString("id"));
            params.put("type", orderData.optString("type"));
            params.put("cnt", orderData.optString("cnt"));
            params.put("event", "" + state);


            String url = AdStringUtil.getAdAnchorDownloadUrl();
            AdHttpClient.sendPost(url, AdUrlUtils.getParamsMap(url, params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A new map per call, so events never share entries. "appVersion" is added only when a
     * delegate exists. "info" holds the AdEncryptUtil output for buildAdQueryParams, which gets
     * the same 2/1 platform flag that is used for "o".
     */
    private static Map<String, String> getCommonMap() {
        Map<String, String> params = new HashMap<>();
        IAdDelegate delegate = HyAdManagerInner.getAdDelegate();
        if (delegate != null) {
            params.put("appVersion", delegate.getAppVersion());
        }
        int o = PlatformUtil.isSecondaryPlatform() ? 2 : 1;
        params.put("appName", HyAdManagerInner.getAppName());
        params.put("info", AdEncryptUtil.getEncryptInfo(HyAdManagerInner.buildAdQueryParams(o)));
        return params;
    }
}
