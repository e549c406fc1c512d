/*
 * Both init shadows ignore their arguments and only put SoLoader in test mode.
 */
package com.facebook.soloader.shadow;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in of SoLoader's native library setup (Fresco's loader of the APK's .so files) for runs on
 * the JVM, where the application has no native library directory: init puts SoLoader in its own
 * test mode instead of scanning the APK. Registered in src/test/resources/robolectric.properties.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        SoLoader.setInTestMode();
    }
}
