/*
 * Builds logcat loggers for the plugin framework, naming them by class when one is given and by
 * tag otherwise.
 */
package com.dallevex.nftv.config;

import ctrip.android.bundle.log.Logger;
import ctrip.android.bundle.log.LoggerFactory;

public class LogFactory implements LoggerFactory.LoggerBuilder {
    @Override
    public Logger getLogcatLogger(String tag, Class<?> clazz) {
        Logger logger = (clazz != null) ? new Log(clazz) : new Log(tag);
        return logger;
    }
}
