/*
 * Lazily created, double-checked singleton on volatile aC holding three string fields read by F().
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

public class ae {
    public String aD = "";
    public String aE = "0";
    public String aF = "";
    public static volatile ae aC;

    public static ae E() {
        if (aC == null) {
            synchronized (ae.class) {
                if (aC == null) {
                    aC = new ae();
                }
            }
        }
        return aC;
    }

    /**
     * An empty or null aD falls back to aF, which may itself be empty.
     */
    public final String F() {
        if (!TextUtils.isEmpty(this.aD)) {
            return this.aD;
        }
        return this.aF;
    }
}
