package com.hy.androidcodec.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in of the native decoder library (libnative_decoder) for runs on the JVM: the classes of
 * com.hy.androidcodec that link it in their static initializer load without it; their native
 * calls do nothing and decode nothing. Registered in src/test/resources/robolectric.properties.
 */
public class ShadowNativeDecoder {
    @Implements(className = "com.hy.androidcodec.HYCStatEvent", isInAndroidSdk = false)
    public static class ShadowHYCStatEvent {
        /**
         * Replaces the static initializer, so static fields it would set keep default values.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(className = "com.hy.androidcodec.HYCodecCore", isInAndroidSdk = false)
    public static class ShadowHYCodecCore {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }
}
