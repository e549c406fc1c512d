/*
 * Adapts the plugin framework's Logger to KLog. Every message is logged at info level under a tag
 * fixed at construction, either the class's simple name or the given string.
 */
package com.dallevex.nftv.config;

import com.duowan.ark.util.KLog;

import ctrip.android.bundle.log.Logger;

/**
 * The plugin framework's logger: writes its messages to the app log under the class or tag name.
 */
public class Log implements Logger {
    private final String mTag;

    public Log(Class<?> clazz) {
        mTag = clazz.getSimpleName();
    }

    public Log(String tag) {
        mTag = tag;
    }

    @Override
    public void log(String message) {
        KLog.info(mTag, message);
    }
}
