/*
 * Holds a process-wide Android Context in a mutable public static field that callers assign and
 * read.
 */
package app.core;

import android.content.Context;

public class AppContextHolder {

    public static Context appContext;
}
