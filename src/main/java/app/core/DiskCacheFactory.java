/*
 * Declares one factory method that builds a ToggleSource from a Context and a BoolListener.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DiskCacheFactory {
  @NonNull
  ToggleSource build(@NonNull Context context, @NonNull ToggleSource.BoolListener cacheDirectoryGetter);
}
