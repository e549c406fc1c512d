package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * Equality, hash and disk cache key all derive from the option map alone, so equal maps give the
 * same cache key.
 */
public final class GlideOptions implements CacheKey {
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideOptions) {
            GlideOptions other = (GlideOptions) o;
            return values.equals(other.values);
        }
        return false;
    }

    /**
     * Returns the value for the given option if one is set, or the default value from the {@link
     * Option} passed in otherwise.
     *
     * @param option An option that extends {@code T}.
     * @param <T>    The type of the data the option accepts.
     * @see #set(Option, T)
     */
    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // Checks containsKey rather than null-testing get, so an explicitly stored value wins over
        // the default.
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * Copies all values from the given {@link GlideOptions} into this one, overwriting values
     * already set for the same options.
     *
     * @param other Another {@link GlideOptions} object.
     */
    public void putAll(@NonNull GlideOptions other) {
        values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
    }

    /**
     * Returns an instance of this options object with the given value set for the given option.
     *
     * @param option The option to use.
     * @param value  The value to use.
     * @param <T>    The type of the value the option accepts.
     * @see #get(Option)
     */
    @NonNull public <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public String toString() {
        return "Options{"
                + "values="
                + values
                + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Entries are fed to the digest in the map's index order, so the key depends on that
        // order.
        for (int i = 0; i < values.size(); i++) {
            updateDiskCacheKey(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    public static <T> void updateDiskCacheKey(@NonNull Option<T> option,
            @NonNull Object value, @NonNull MessageDigest md) {
        // The cast is unchecked; set() ensures the value type matches its option.
        option.update((T) value, md);
    }
}
