/*
 * The factory that RequestManagerRetriever calls when it needs a request manager. It builds an
 * AdaptiveRequestManager from the same Glide instance, lifecycle, tree node and context.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Makes Glide hand out the app's {@link AdaptiveRequestManager}.
 */
public final class AppRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public AdaptiveRequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // Builds a new manager on every call.
    return new AdaptiveRequestManager(glide, lifecycle, treeNode, context);
  }
}
