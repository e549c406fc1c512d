package app.core;

import android.support.annotation.NonNull;

import java.security.MessageDigest;

/** An empty cache key that does nothing to the digest. */
public final class EmptySignature implements CacheKey {

  /**
   * Shared stateless instance; obtain always returns this same object.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @NonNull
  public static EmptySignature obtain() {
    return INSTANCE;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
