/*
 * Reads the name from the platform's static Application.getProcessName; the context argument is
 * not used.
 */
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;

public class ReportUtils {
    public static String getCurrentProcessName(Context context) {
        return Application.getProcessName();
    }
}
