/*
 * A base Glide module whose component registration does nothing, so subclasses override only the
 * hooks they need.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.RegistersComponents;

public abstract class GlideModuleBase implements RegistersComponents {
    public GlideModuleBase() {
    }

    /**
     * Registers nothing; a subclass overrides this to add components to the Registry.
     */
    @Override public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
