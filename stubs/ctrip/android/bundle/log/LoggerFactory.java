// Stand-in for the plugin framework's logger factory (the framework is not served): holds the
// builder the app hands over and makes loggers through it.
package ctrip.android.bundle.log;

public class LoggerFactory {
    public interface LoggerBuilder {
        Logger getLogcatLogger(String tag, Class<?> clazz);
    }

    private static LoggerBuilder sBuilder;

    public static void setBuilder(LoggerBuilder builder) {
        sBuilder = builder;
    }

    public static Logger getLogcatLogger(String tag, Class<?> clazz) {
        return sBuilder == null ? null : sBuilder.getLogcatLogger(tag, clazz);
    }
}
