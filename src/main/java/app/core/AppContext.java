/*
 * Process-wide static slots holding the Application and its Resources for code that has no Context
 * at hand.
 */
package app.core;

import android.app.Application;
import android.content.res.Resources;

public class AppContext {
    public static Application application;
    public static Resources resources;
}
