/*
 * Implements Tinker's LoadReporter and holds only the context it was built with; no behavior of
 * its own is added here.
 */
package app.core;

import android.content.Context;

import com.tencent.tinker.lib.reporter.LoadReporter;

/**
 * Load reporter handed to Tinker by TinkerManager.install; hears how a patch load went.
 */
public class TinkerLoadListener implements LoadReporter {
    public final Context context;

    public TinkerLoadListener(Context context) {
        this.context = context;
    }
}
