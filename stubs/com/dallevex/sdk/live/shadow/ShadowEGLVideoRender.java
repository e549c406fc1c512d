/*
 * Only the nested classes shadow anything; each replaces one renderer's doFrame with an empty
 * body.
 */
package com.dallevex.sdk.live.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in of the display's frame clock for the GL video renderers on the JVM, where there is no
 * display and no GL to draw with. On a device their render thread draws once per display frame by
 * posting itself to the Choreographer again; under Robolectric each such frame moves the app's
 * shared clock forward, so that endless loop ran the whole app's time away. Here a frame draws
 * nothing and asks for no next one. Registered in src/test/resources/robolectric.properties.
 */
public class ShadowEGLVideoRender {
    @Implements(className = "com.dallevex.sdk.live.video.harddecode.HYMEGLVideoRender", isInAndroidSdk = false)
    public static class ShadowHYMEGLVideoRender {
        @Implementation
        public void doFrame(long frameTimeNanos) {
        }
    }

    @Implements(className = "com.dallevex.sdk.live.video.harddecode.HYMOBEGLVideoRender", isInAndroidSdk = false)
    public static class ShadowHYMOBEGLVideoRender {
        @Implementation
        public void doFrame(long frameTimeNanos) {
        }
    }
}
