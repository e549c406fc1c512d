/*
 * Value key that identifies one load request by its model, signature, target size,
 * transformations, resource and transcode classes and options. All eight of these fields take part
 * in both equals and hashCode, so two keys match only when all of them agree. The hash is computed
 * lazily and cached in a mutable field. The key can't feed a disk-cache digest, since
 * updateDiskCacheKey always throws.
 */
package app.core;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;
import java.util.Map;
import com.bumptech.glide.util.Preconditions;

public class EngineKey implements CacheKey {

    public final Object model;
    public final int width;
    public final int height;
    public final Class<?> resourceClass;
    public final Class<?> transcodeClass;
    public final CacheKey signature;
    /**
     * Cache for hashCode, where 0 means not yet computed, so a key whose real hash is 0 recomputes
     * it on every call.
     */
    public int hash;
    public final Map<Class<?>, Transformation<?>> transformations;
    public final GlideOptions options;

    public EngineKey(
            Object model,
            CacheKey signature,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            GlideOptions options) {
        // Every reference argument is null-checked here, leaving only the int sizes unchecked, so
        // equals and hashCode can dereference fields without guards.
        this.model = Preconditions.checkNotNull(model);
        this.signature = Preconditions.checkNotNull(signature, "Signature must not be null");
        this.width = width;
        this.height = height;
        this.transformations = Preconditions.checkNotNull(transformations);
        this.resourceClass =
                Preconditions.checkNotNull(resourceClass, "Resource class must not be null");
        this.transcodeClass =
                Preconditions.checkNotNull(transcodeClass, "Transcode class must not be null");
        this.options = Preconditions.checkNotNull(options);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof EngineKey) {
            EngineKey other = (EngineKey) o;
            // Must compare exactly the fields that hashCode mixes in, or equal keys could land in
            // different hash buckets.
            return model.equals(other.model)
                    && signature.equals(other.signature)
                    && height == other.height
                    && width == other.width
                    && transformations.equals(other.transformations)
                    && resourceClass.equals(other.resourceClass)
                    && transcodeClass.equals(other.transcodeClass)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same eight fields in a fixed order; for example, a
        // width of 100 then a height of 50 become result = 31 * result + 100, then 31 * result +
        // 50.
        if (hash == 0) {
            int result = model.hashCode();
            result = 31 * result + signature.hashCode();
            result = 31 * result + width;
            result = 31 * result + height;
            result = 31 * result + transformations.hashCode();
            result = 31 * result + resourceClass.hashCode();
            result = 31 * result + transcodeClass.hashCode();
            result = 31 * result + options.hashCode();
            hash = result;
        }
        return hash;
    }

    @Override
    public String toString() {
        // The hashCode entry prints the cached field, which shows 0 until hashCode has been called
        // at least once.
        return "EngineKey{"
                + "model="
                + model
                + ", width="
                + width
                + ", height="
                + height
                + ", resourceClass="
                + resourceClass
                + ", transcodeClass="
                + transcodeClass
                + ", signature="
                + signature
                + ", hashCode="
                + hash
                + ", transformations="
                + transformations
                + ", options="
                + options
                + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        throw new UnsupportedOperationException();
    }
}
