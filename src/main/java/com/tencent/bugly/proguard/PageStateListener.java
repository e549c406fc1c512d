/*
 * Receives app foreground and background changes and the current page name, which may be null.
 */
package com.tencent.bugly.proguard;

public interface PageStateListener {
    void onForeground();

    void onBackground();

    void onPageChanged(String pageName);
}
