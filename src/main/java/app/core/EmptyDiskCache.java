/*
 * A DiskCache that keeps nothing: get always returns null, while save and clear do nothing.
 */
package app.core;

import java.io.File;

public class EmptyDiskCache implements DiskCache {

  @Override public File get(CacheKey key) {
    return null;
  }

  @Override public void save(CacheKey key, CacheWriter writer) {
  }

  @Override public void clear() {
  }
}
