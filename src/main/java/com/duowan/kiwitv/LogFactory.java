/*
 * Builds the plugin framework's logcat loggers as Log instances, keyed by the class when one is
 * given and by the tag otherwise.
 */
package com.duowan.kiwitv;

import ctrip.android.bundle.log.Logger;
import ctrip.android.bundle.log.LoggerFactory;

public class LogFactory implements LoggerFactory.LoggerBuilder {

    @Override
    public Logger getLogcatLogger(String tag, Class<?> clazz) {
        if (clazz != null) {
            return new Log(clazz);
        }
        return new Log(tag);
    }
}
