/*
 * Static pass-throughs that parse int, long and float text by handing the string and the caller's
 * default to the matching NumberParser ...Or method.
 */
package com.raldavex.number;

import app.core.NumberParser;

/**
 * Number parsing that falls back to a default; the parsing is app.core.NumberParser's.
 */
public class NumberEx {
    public static int parseInt(String str, int def) {
        return NumberParser.parseIntOr(str, def);
    }

    public static long parseLong(String str, long def) {
        return NumberParser.parseLongOr(str, def);
    }

    public static float parseFloat(String str, float def) {
        return NumberParser.parseFloatOr(str, def);
    }
}
