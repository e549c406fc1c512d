/*
 * b builds a CUSTOM_ERROR report whose crashData is a JSON object holding its own crash id and
 * type, the summary, detail, version and the current time in milliseconds. A null summary, detail
 * or version leaves that key out, because org.json's put removes the mapping for a null value.
 */
package com.yy.sdk.crashreport;

import org.json.JSONObject;

import java.util.UUID;

/** A custom error report (summary, detail, app version) kept in a ReportDB until it is uploaded. */
public class CrashInfo extends ReportInfo {

    public static CrashInfo b(String summary, String detail, String versionCode) {
        CrashInfo info = new CrashInfo();
        info.crashId = UUID.randomUUID().toString();
        info.crashType = "CUSTOM_ERROR";
        JSONObject data = new JSONObject();
        try {
            data.put("crashId", info.crashId);
            data.put("crashType", info.crashType);
            data.put("summary", summary);
            data.put("detail", detail);
            data.put("version", versionCode);
            data.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        info.crashData = data.toString();
        return info;
    }
}
