/*
 * Callback for one Glide resource load, told either the ready resource with its data source or the
 * load failure.
 */
package app.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceCallback {
  void onResourceReady(Resource<?> resource, DataSource dataSource);

  void onLoadFailed(GlideException e);
}
