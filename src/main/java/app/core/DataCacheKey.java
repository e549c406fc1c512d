/*
 * Combines a source key and a signature into one cache key. Equality, hash and disk-key digest all
 * depend on both parts, so two keys match only when both parts match.
 */
package app.core;

import android.support.annotation.NonNull;

import java.security.MessageDigest;

public final class DataCacheKey implements CacheKey {
    public final CacheKey sourceKey;
    public final CacheKey signature;

    public DataCacheKey(CacheKey sourceKey, CacheKey signature) {
        // Both keys must be non-null, because equals, hashCode and updateDiskCacheKey call them
        // without checks.
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey)
                && signature.equals(other.signature);
        }
        return false;
    }

    @Override public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{"
            + "sourceKey=" + sourceKey
            + ", signature=" + signature
            + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The fixed order of source first, then signature feeds the digest the same bytes for the
        // same pair every time.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
