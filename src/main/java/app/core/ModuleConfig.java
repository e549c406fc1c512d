/*
 * An options module that must name the module classes to exclude and may supply a request manager
 * factory; by default it supplies none.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

public abstract class ModuleConfig extends AppOptionsModule {

    @NonNull
    public abstract Set<Class<?>> getExcludedModuleClasses();
    @Nullable
    public RequestManagerFactory.Factory getRequestManagerFactory() {
        return null;
    }
}
