/*
 * Declares one accessor returning a non-null set of Glide RequestManager objects.
 */
package app.core;

import android.support.annotation.NonNull;

import com.bumptech.glide.RequestManager;

import java.util.Set;

public interface RequestManagerDescendants {
  @NonNull
  Set<RequestManager> getDescendants();
}
