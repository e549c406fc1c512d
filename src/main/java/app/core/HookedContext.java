/*
 * Context wrapper that forwards everything to its base context except resources and assets. Both
 * of those come from the shared AppContext.resources, so code given this context loads from that
 * Resources object.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * ContextImpl代理类
 */
public class HookedContext extends ContextWrapper {
    static {
        LogSettings.log("ContextImplHook");
    }

    public HookedContext(Context base) {
        super(base);

    }

    @Override
    public AssetManager getAssets() {
        return AppContext.resources.getAssets();
    }

    @Override
    public Resources getResources() {
        return AppContext.resources;
    }
}
