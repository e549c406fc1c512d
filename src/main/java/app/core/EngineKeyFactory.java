/*
 * Creates Glide engine cache keys by forwarding every request parameter, unchanged, to the
 * EngineKey constructor.
 */
package app.core;

import com.bumptech.glide.load.Transformation;

import java.util.Map;

public class EngineKeyFactory {

    public EngineKey buildKey(
            Object model,
            CacheKey signature,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            GlideOptions options) {
        // No caching or validation here; each call allocates a new key.
        return new EngineKey(
                model,
                signature,
                width,
                height,
                transformations,
                resourceClass,
                transcodeClass,
                options);
    }
}
