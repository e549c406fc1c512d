package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.util.Collections;
import java.util.Set;

public final class AppGlideModule2 extends ModuleConfig {
  public final CustomGlideModule generatedModule = new CustomGlideModule();

  public AppGlideModule2() {
    Log.isLoggable("Glide", Log.DEBUG);
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideOptions2 builder) {
    generatedModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    // Both library modules register before the generated module, so it runs against a registry
    // that already holds their components.
    new PrimaryLibraryModule().registerComponents(context, glide, registry);
    new SecondaryLibraryModule().registerComponents(context, glide, registry);
    generatedModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isEnabled() {
    // Enabled state follows the wrapped module.
    return generatedModule.isEnabled();
  }

  @NonNull
  @Override
  public AppRequestManagerFactory getRequestManagerFactory() {
    return new AppRequestManagerFactory();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // No module classes are excluded.
    return Collections.emptySet();
  }
}
