/*
 * Static string helpers for null-tolerant equality and emptiness checks, lenient formatting, and
 * lookup of string resources through the application returned by SnmottClient. The resource
 * getters fall back to the resource id as text when the resource is missing, and getString passes
 * its result through format.
 */
package app.core;

import android.content.res.Resources;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import java.util.IllegalFormatException;

public final class StringUtils3 {

    /**
     * Throws, so the class is used only through its static methods.
     */
    public StringUtils3() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean equals(final CharSequence cs, final CharSequence cs2) {
        if (cs == cs2) {
            return true;
        }
        if (cs == null || cs2 == null) {
            return false;
        }
        final int length = cs.length();
        if (length == cs2.length()) {
            // Two Strings use String.equals; other CharSequence pairs of equal length are compared
            // char by char, so a String and a StringBuilder with the same text are equal.
            if (cs instanceof String && cs2 instanceof String) {
                return cs.equals(cs2);
            }
            // Step-wise comparison
            for (int i = 0; i < length; i++) {
                if (cs.charAt(i) != cs2.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean equalsIgnoreCase(final String str1, final String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equalsIgnoreCase(str2);
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, for empty, or when every char is whitespace as judged by
     * Character.isWhitespace.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int l = str.length();
        for (int i = 0; i < l; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String format(@Nullable String msg, Object... args) {
        if (msg == null) {
            return null;
        }
        // With no args the message is returned unformatted, so a lone % in it causes no error; a
        // bad format string also returns the raw message.
        if (args == null || args.length <= 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            e.printStackTrace();
            return msg;
        }
    }

    public static String getString(@StringRes int resId) {
        return getString(resId, null);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        try {
            String[] arr = null;
            arr = SnmottClient.getInstance().getApplication().getResources().getStringArray(resId);
            return arr;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // A missing array yields a one-element array holding the id, such as {"123"}.
            return new String[]{String.valueOf(resId)};
        }
    }

    public static String getString(@StringRes int resId, Object... args) {
        try {
            String resource = SnmottClient.getInstance().getApplication().getString(resId);
            return format(resource, args);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return String.valueOf(resId);
        }
    }

    /**
     * The code and message as the JSON text the SDK reports: {"code":"..","msg":".."}.
     */
    public static String buildMessage(String code, String msg) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}";
    }
}
