/*
 * Prints a throwable's full stack trace, causes included, into an in-memory writer and returns it
 * as a string; null gives an empty string.
 */
package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A throwable's stack trace as text, for the crash handlers' reports and logs.
 */
public class ThrowableUtils {
    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
