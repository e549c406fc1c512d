// Stand-in for Tinker's Tinker (hot-fix library, not served): no patch is ever loaded.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class Tinker {
    private static Tinker sInstance;
    private final Context context;

    private Tinker(Context context) {
        this.context = context;
    }

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            sInstance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /**
     * Always false here, while Tinker's tells whether a patch loaded.
     */
    public boolean isTinkerLoaded() {
        return false;
    }

    public void rollbackPatch() {
    }
}
