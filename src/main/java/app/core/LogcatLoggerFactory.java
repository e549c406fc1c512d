/*
 * Builds a LogcatLogger keyed by the class when one is given, otherwise by the tag.
 */
package app.core;

import ctrip.android.bundle.log.Logger;

public class LogcatLoggerFactory implements LogSettings.LoggerFactory {

    @Override
    public Logger getLogcatLogger(String tag, Class<?> myClass) {
        if (myClass != null) {
            return new LogcatLogger(myClass);
        } else {
            return new LogcatLogger(tag);
        }
    }
}
