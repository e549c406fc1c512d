/*
 * Robolectric runs this empty method in place of MediaInterface's static initializer, so that
 * initializer's code never runs.
 */
package com.dallevex.sdk.live.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in of the native media libraries behind MediaInterface, for runs on the JVM: the class
 * loads without linking libYCloudLive and the libraries it needs (there are none to link here);
 * its native calls do nothing. Registered in src/test/resources/robolectric.properties.
 */
@Implements(className = "com.dallevex.sdk.live.MediaInterface", isInAndroidSdk = false)
public class ShadowMediaInterface {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
