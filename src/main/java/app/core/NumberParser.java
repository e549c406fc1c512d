/*
 * Parsers that return the given default instead of throwing. Any failure, such as null, text like
 * "12a" or a radix outside the supported range, is logged and def is returned. Example:
 * parseIntRadixOr("ff", 0, 16) gives 255, and parseIntOr("12a", -1) gives -1.
 */
package app.core;

import com.duowan.ark.util.KLog;

public class NumberParser {

    public static float parseFloatOr(String str, float def) {
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            KLog.error("NumberEx", e);
        }
        return def;
    }

    public static int parseIntOr(String str, int def) {
        return parseIntRadixOr(str, def, 10);
    }

    public static int parseIntRadixOr(String str, int def, int radix) {
        try {
            return Integer.parseInt(str, radix);
        } catch (Exception e) {
            KLog.error("NumberEx", e);
        }
        return def;
    }

    public static long parseLongOr(String str, long def) {
        return parseLongRadixOr(str, def, 10);
    }

    public static long parseLongRadixOr(String str, long def, int radix) {
        try {
            return Long.parseLong(str, radix);
        } catch (Exception e) {
            KLog.error("NumberEx", e);
        }
        return def;
    }
}
