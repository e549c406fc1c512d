/*
 * Interns strings through a map so that equal keys return one shared String instance while enabled
 * is true. When disabled, it normalizes and returns the key without storing it.
 */
package app.core;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符串缓存：相同的字符串复用同一个对象，减少重复创建。
 */
public class LottieStringCache {
    public final Map<String, String> cache = new HashMap<>();
    @Nullable
    public LottieAnimationView animationView;
    @Nullable
    public LottieDrawable drawable;
    public boolean enabled = true;

    public LottieStringCache(LottieAnimationView animationView) {
        super();
        this.animationView = animationView;
    }

    public LottieStringCache(LottieDrawable drawable) {
        super();
        this.drawable = drawable;
    }

    @VisibleForTesting
    public LottieStringCache() {
    }

    /**
     * A hit returns the stored instance; a miss stores the normalized key as both key and value.
     * normalizeKey returns its input unchanged.
     */
    public final String cacheString(String key) {
        if (enabled && cache.containsKey(key)) {
            return cache.get(key);
        }
        key = normalizeKey(key);

        if (enabled) {
            cache.put(key, key);
        }
        return key;
    }

    // 根据具体的业务，添加 key 规范化逻辑方法
    public final String normalizeKey(String key) {
        return key;
    }
}
