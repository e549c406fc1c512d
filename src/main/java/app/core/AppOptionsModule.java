/*
 * Base Glide options module that reports itself enabled and whose applyOptions leaves the builder
 * unchanged, so subclasses override only the hooks they need.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.module.AppliesOptions;

public abstract class AppOptionsModule extends GlideModuleBase implements AppliesOptions {
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideOptions builder) {
        // Do nothing.
    }
}
