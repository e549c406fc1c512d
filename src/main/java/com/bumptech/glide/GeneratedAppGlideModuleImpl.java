/*
 * Glide's application module for this app forwards options and manifest parsing to
 * BaseAppGlideModule. It registers the OkHttp integration's components before that module's own,
 * and it supplies AppRequestManagerFactory for request managers. Glide calls applyOptions while
 * building and registerComponents afterwards.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.dallevex.nftv.ui.glide.BaseAppGlideModule;

import app.core.AppRequestManagerFactory;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * There is one instance per module, and every override delegates to this same object, so its
   * state is shared by applyOptions and registerComponents.
   */
  public final BaseAppGlideModule generatedModule = new BaseAppGlideModule();

  public GeneratedAppGlideModuleImpl() {
    Log.isLoggable("Glide", Log.DEBUG);
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    generatedModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    // The library module registers before the generated module, so it runs against a registry
    // that already holds its components.
    new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
    generatedModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Manifest parsing follows the wrapped module.
    return generatedModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  AppRequestManagerFactory getRequestManagerFactory() {
    // Each call returns a new factory.
    return new AppRequestManagerFactory();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // No module classes are excluded.
    return Collections.emptySet();
  }
}
