/*
 * Immutable description of a bitmap size to prepare: width, height, pixel config and a relative
 * weight. The nested Builder checks that both dimensions are positive and collects config and
 * weight before build(). The constructor requires a non-null config. Two items are equal when all
 * four values match, and hashCode is built from the same four values.
 */
package app.core;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import com.bumptech.glide.util.Preconditions;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class CycleItem {
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;

    public final Bitmap.Config config;
    public final int weight;
    public final int width;
    public final int height;

    public static class Builder {
        public final int width;
        public final int height;
        public Bitmap.Config config;
        public int weight = 1;

        /**
         * A single size makes a square, so Builder(64) gives 64 by 64.
         */
        public Builder(int size) {
            this(size, size);
        }

        @SuppressWarnings("WeakerAccess")
        public Builder(int width, int height) {
            // Zero or negative dimensions are rejected here. The CycleItem constructor itself does
            // not check them.
            if (width <= 0) {
                throw new IllegalArgumentException("Width must be > 0");
            }
            if (height <= 0) {
                throw new IllegalArgumentException("Height must be > 0");
            }
            this.width = width;
            this.height = height;
        }

        /**
         * Config starts null and weight starts at 1. setConfig must supply a non-null config
         * before build(), or the constructor's null check throws.
         */
        public CycleItem build() {
            return new CycleItem(width, height, config, weight);
        }

        public Bitmap.Config getConfig() {
            return config;
        }

        @SuppressWarnings("SameParameterValue")
        public Builder setConfig(@Nullable Bitmap.Config config) {
            this.config = config;
            return this;
        }

    }

    @SuppressWarnings("WeakerAccess")
    public CycleItem(int width, int height, Bitmap.Config config, int weight) {
        // The null check makes hashCode safe to call config.hashCode() without a guard.
        this.config = Preconditions.checkNotNull(config, "Config must not be null");
        this.width = width;
        this.height = height;
        this.weight = weight;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CycleItem) {
            CycleItem other = (CycleItem) o;
            return height == other.height
                    && width == other.width
                    && weight == other.weight
                    && config == other.config;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: width 2 and height 3 give 2*31+3 = 65, which is then folded with the config
        // hash and the weight.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + config.hashCode();
        result = 31 * result + weight;
        return result;
    }

    @Override
    public String toString() {
        return "PreFillSize{"
                + "width=" + width
                + ", height=" + height
                + ", config=" + config
                + ", weight=" + weight
                + '}';
    }
}
