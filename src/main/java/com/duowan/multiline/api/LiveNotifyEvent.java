/*
 * Empty marker events that signal a live broadcast beginning or ending.
 */
package com.duowan.multiline.api;

public class LiveNotifyEvent {
    public static class OnBeginLiving {
    }

    public static class OnEndLiving {
    }
}
