/*
 * Declares native static and instance methods; each a overload returns a b, so instance calls can
 * be chained. The nested b_2 takes a message, an exception and an int in its constructor.
 */
package com.bun.miitmdid.client;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class b {

    public b(Context context) {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }

    public static native b a(@NonNull Context context);

    public static native void b(@NonNull String key);

    public native b a(@NonNull String key);

    public native b a(@NonNull String key, @NonNull String value);

    public native b a(Map<String, String> params);


    public class b_2 {
        public b_2(final String message, final Exception e, int i) {
        }
    }
}
