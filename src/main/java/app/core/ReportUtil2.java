/*
 * Sends labelled report events through the IReportModule service found in ServiceCenter. Each
 * builder creates a LabelReportEvent named n, puts any properties as a JsonObject under the "prop"
 * content key, and stores page and location under the "curpage" and "curlocation" extras.
 * reportEventWithPage lifts those two keys out of a property object before delegating to
 * reportEventWithPageAndProps, so they end up as extras rather than properties. Only reportEvent2
 * and reportEventWithArg also write a debug log line.
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.api.ReportInterface;

import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class ReportUtil2 {

    public static void reportEvent2(String n) {
        ServiceCenter.getService(IReportModule.class).reportEvent(new ReportInterface.LabelReportEvent(n));
        KLog.debug("Report", "report:event %s", n);
    }

    /**
     * Copies only the top-level entries; the copy shares the same JsonElement values as the
     * source. On any exception during iteration, the original object is returned instead of a
     * copy.
     */
    public static JsonObject copyJson(JsonObject json) {
        JsonObject jsonObject = new JsonObject();
        try {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                jsonObject.add(key, value);
            }

            return jsonObject;
        } catch (Exception e) {
            return json;
        }
    }


    public static void reportEventWithPage(String n, JsonObject props) {
        // Working on a copy lets the two keys be removed without altering the caller's object.
        JsonObject propsCopy = copyJson(props);
        String page = "";
        String location = "";
        // An absent key leaves its value as the empty string; a present one is read with
        // getAsString and then dropped from the properties.
        if (propsCopy.has("curpage")) {
            page = propsCopy.get("curpage").getAsString();
            propsCopy.remove("curpage");
        }
        if (propsCopy.has("curlocation")) {
            location = propsCopy.get("curlocation").getAsString();
            propsCopy.remove("curlocation");
        }
        reportEventWithPageAndProps(n, page, location, propsCopy);
    }


    /**
     * The argument goes into the event's constructor instead of a "prop" object, unlike the
     * property variants below.
     */
    public static void reportEventWithArg(String n, String arg) {
        ServiceCenter.getService(IReportModule.class).reportEvent(new ReportInterface.LabelReportEvent(n, arg));
        KLog.debug("Report", "report:event %s %s", n, arg);
    }

    public static void reportEventWithProperty(String n, String k, String v) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(n);
        JsonObject prop = new JsonObject();
        prop.addProperty(k, v);
        // A single-entry object, e.g. key "type" and value "vip" gives prop {"type":"vip"}.
        event.putContent("prop", prop);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }


    public static void reportEventWithTwoProperties(String n, String k1, String v1, String k2, String v2) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(n);
        JsonObject prop = new JsonObject();
        prop.addProperty(k1, v1);
        prop.addProperty(k2, v2);
        event.putContent("prop", prop);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }


    public static void reportEventWithPageLocation(String n, String page, String location) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(n);
        // Page and location go into extras through SafeMaps.put, and no "prop" content is
        // attached.
        SafeMaps.put(event.extras, "curpage", page);
        SafeMaps.put(event.extras, "curlocation", location);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }


    /**
     * Combines the one-property form with the page and location extras.
     */
    public static void reportEventFull(String n, String page, String location, String k1, String v1) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(n);
        JsonObject prop = new JsonObject();
        prop.addProperty(k1, v1);
        event.putContent("prop", prop);
        SafeMaps.put(event.extras, "curpage", page);
        SafeMaps.put(event.extras, "curlocation", location);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    /**
     * The given object is attached as the properties, so later changes to it by the caller are not
     * isolated from the event.
     */
    public static void reportEventWithPageAndProps(String n, String page, String location, JsonObject props) {
        ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent(n);
        event.putContent("prop", props);
        SafeMaps.put(event.extras, "curpage", page);
        SafeMaps.put(event.extras, "curlocation", location);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }
}
