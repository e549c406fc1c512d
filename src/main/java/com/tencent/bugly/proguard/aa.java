package com.tencent.bugly.proguard;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public final class aa {

    // length of the "base64_" prefix
    public static final int at = 7;

    // length of the "origin_" prefix
    public static final int au = 7;

    // Joins the non-null values with '|'; a non-empty value is tagged "origin_",
    // or Base64-encoded and tagged "base64_" when it contains '|' itself.
    public static String a(List<String> values) {
        // Null or empty list gives "", the same as a list of only nulls, so decoding cannot tell
        // them apart.
        if (values == null || values.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder(256);
        int count = 0;
        for (String encoded : values) {
            if (encoded != null) {
                if (count > 0) {
                    result.append("|");
                }
                // Empty strings stay untagged; i then returns them as empty items because they
                // match neither prefix.
                if (!encoded.isEmpty()) {
                    if (encoded.contains("|")) {
                        // Flag 2 is Base64.NO_WRAP, so no newline enters the joined string.
                        // Example: "a|b" becomes "base64_YXxi".
                        encoded = "base64_" + Base64.encodeToString(encoded.getBytes(), 2);
                    } else {
                        encoded = "origin_" + encoded;
                    }
                }
                result.append(encoded);
                count++;
            }
        }
        return result.toString();
    }

    public static List<String> i(String encodedInput) {
        List<String> decoded = new ArrayList<>();
        if (!TextUtils.isEmpty(encodedInput)) {
            try {
                // split drops trailing empty strings, so empty values at the end of the list are
                // lost on decode.
                for (String item : encodedInput.split("\\|")) {
                    if (item.startsWith("origin_")) {
                        item = item.substring(au);
                    } else if (item.startsWith("base64_")) {
                        item = new String(Base64.decode(item.substring(at), 2));
                    }
                    decoded.add(item);
                }
            } catch (Throwable e) {
                // A malformed entry stops decoding; entries decoded so far are kept.
            }
        }
        return decoded;
    }
}
