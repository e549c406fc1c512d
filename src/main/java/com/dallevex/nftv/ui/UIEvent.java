/*
 * Plain event payloads: an empty marker for app resume, and a trim-memory event carrying its
 * level.
 */
package com.dallevex.nftv.ui;

public class UIEvent {

    public static class OnAppResumeEvent {

    }

    public static class OnTrimMemoryEvent {
        public final int level;

        public OnTrimMemoryEvent(int level) {
            this.level = level;
        }
    }

}
