/*
 * Static helpers that build label report events and pass them to the report module service. Every
 * overload wraps the key in a LabelReportEvent. Depending on the overload, it attaches properties
 * under the "prop" extra, sets "curpage" and "curlocation" in the extras map, or adds an "extra"
 * content entry. Only the first two overloads write a debug log.
 */
package com.dallevex.nftv.report.api;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import java.util.Map;

public class Report {

    private static final String TAG = "Report";

    public static void event(String key) {
        ServiceCenter.getService(IReportModule.class).reportEvent(new ReportInterface.LabelReportEvent(key));
        KLog.debug(TAG, "report:event %s", key);
    }

    public static void event(String key, String curPage) {
        ServiceCenter.getService(IReportModule.class).reportEvent(new ReportInterface.LabelReportEvent(key, curPage));
        KLog.debug(TAG, "report:event %s %s", key, curPage);
    }

    public static void event(String key, JsonObject jsonObject) {
        // The object is copied so that removing curpage and curlocation below leaves the caller's
        // object unchanged.
        JsonObject jsonObj = deepCopy(jsonObject);
        String curpage = "";
        // These two fields are taken out of the properties and sent as separate extras, and each
        // defaults to an empty string when it is absent.
        if (jsonObj.has("curpage")) {
            curpage = jsonObj.get("curpage").getAsString();
            jsonObj.remove("curpage");
        }

        String curlocation = "";
        if (jsonObj.has("curlocation")) {
            curlocation = jsonObj.get("curlocation").getAsString();
            jsonObj.remove("curlocation");
        }
        event(key, curpage, curlocation, jsonObj);
    }

    /**
     * This overload receives all the other JSON-based overloads' data. props is attached as given,
     * so later changes to it may show up in the event.
     */
    public static void event(String key, String curPage, String curLocation, JsonObject props) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(key);
        event.putExtra("prop", props);
        MapEx.put(event.extras, "curpage", curPage);
        MapEx.put(event.extras, "curlocation", curLocation);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    /**
     * Unlike eventWithCurPageLocation, this overload sets no curlocation extra.
     */
    public static void event(String key, String curPage, String k, String v) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(key);
        JsonObject object = new JsonObject();
        object.addProperty(k, v);
        event.putExtra("prop", object);
        MapEx.put(event.extras, "curpage", curPage);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    public static void eventWithCurPageLocation(String key, String curPage, String curLocation ,String k, String v) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(key);
        JsonObject object = new JsonObject();
        object.addProperty(k, v);
        event.putExtra("prop", object);
        MapEx.put(event.extras, "curpage", curPage);
        MapEx.put(event.extras, "curlocation", curLocation);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    public static void eventWithCurPageLocation(String key, String curPage, String curLocation) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(key);
        MapEx.put(event.extras, "curpage", curPage);
        MapEx.put(event.extras, "curlocation", curLocation);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    /**
     * Sends a single property with no page or location extras.
     */
    public static void event(String key, String k, String v) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(key);
        JsonObject object = new JsonObject();
        object.addProperty(k, v);
        event.putExtra("prop", object);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    /**
     * If k0 equals k1, addProperty replaces the first value, so only v1 is sent.
     */
    public static void event(String key, String k0, String v0, String k1, String v1) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(key);
        JsonObject object = new JsonObject();
        object.addProperty(k0, v0);
        object.addProperty(k1, v1);
        event.putExtra("prop", object);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    /**
     * Here prop is attached as a plain string rather than as a JSON object.
     */
    public static void eventProp(String key, String prop) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(key);
        event.putExtra("prop", prop);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    /**
     * Event with one "extra" content; an empty extra sends nothing.
     */
    public static void pasExtraEvent(String eventName, String extra) {
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(eventName);
        // The value goes into the event's content under "extra", not into the prop extras.
        event.putContent("extra", extra);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    /**
     * Copies only the top-level entries: nested elements are shared with the original, which is
     * enough for the top-level removals in event. If copying throws, the original object is
     * returned, and those removals would then change the caller's object.
     */
    private static JsonObject deepCopy(JsonObject target) {
        JsonObject ret = null;
        try {
            ret = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : target.entrySet()) {
                ret.add(entry.getKey(), entry.getValue());
            }
            return ret;
        } catch (Exception e) {
            return target;
        }
    }
}
