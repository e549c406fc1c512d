/*
 * Builds image-load requests whose fluent calls stay typed as GlideRequest instead of falling back
 * to the superclass type. Each option setter works on the inherited requestOptions field. If
 * getMutableOptions() already gives an AdaptRequestOptions, the setter is called on it. Otherwise
 * the current requestOptions are copied into a new AdaptRequestOptions, and the setter runs on
 * that. The setter's result is written back to requestOptions, which the request reads when it
 * runs. Listener, transition, thumbnail, error-request and load methods pass straight to the
 * superclass and only cast its result to this type.
 */
package com.dallevex.nftv.ui.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

import app.core.AdaptRequestOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose option methods apply their changes through {@link AdaptRequestOptions}.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copy constructor that takes over another builder's state while fixing the result type to
     * transcodeClass. getDownloadOnlyRequest calls it with File.class to derive a file request
     * from this builder.
     */
    public GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
                 @NonNull com.bumptech.glide.RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Center crop is reached by one of two paths. If getMutableOptions() already yields an
     * AdaptRequestOptions, centerCrop runs on that object. Otherwise a new AdaptRequestOptions
     * first takes the current settings through apply, then gets the crop. Either result replaces
     * requestOptions, and this is returned so calls can keep chaining. Every other option setter
     * below follows the same routing.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        // The instanceof test only picks which object receives the call. Earlier settings survive
        // on both paths, because the else path copies requestOptions before changing anything.
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).centerCrop();
        } else {
            // Example: a builder holding plain RequestOptions with override(100, 100) ends up with
            // an AdaptRequestOptions that keeps the 100 by 100 size and adds center crop.
            requestOptions = new AdaptRequestOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * Scales the image so that it fits inside the target while keeping its aspect ratio.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).centerInside();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    /**
     * Crops the image to a circle, using the same copy-or-reuse routing as centerCrop.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * The derived File request is a GlideRequest too. The copy constructor carries over this
     * builder's state, then DOWNLOAD_ONLY_OPTIONS are applied on top. Because they come second,
     * they override any matching settings made earlier in the chain.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<File>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Sets the class the resource is decoded into before it is transcoded. decodeClass is passed
     * unchanged on both paths.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).decode(decodeClass);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).decode(decodeClass);
        }
        return this;
    }

    /**
     * Keeps decoded bitmaps out of the hardware bitmap config. This matters when the pixels must
     * be read or drawn in software.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).disallowHardwareConfig();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).disallowHardwareConfig();
        }
        return this;
    }

    /**
     * Chooses what the disk cache keeps for this request. strategy is forwarded as given.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * Turns off the transition animation for this load. No argument is needed, so both paths make
     * the same call.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    /**
     * Clears transformations set earlier in the chain. Order matters here: a centerCrop called
     * after this still takes effect, while one called before it is dropped.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).dontTransform();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    /**
     * Sets how the source is sampled down toward the target size when it is decoded.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).downsample(strategy);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).downsample(strategy);
        }
        return this;
    }

    /**
     * Picks the compression format used when transformed bitmaps are written to the disk cache.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).encodeFormat(format);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).encodeFormat(format);
        }
        return this;
    }

    /**
     * quality is meant to lie between 0 and 100. The IntRange annotation is only checked by lint,
     * so nothing in this method rejects a value outside that range.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).encodeQuality(quality);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).encodeQuality(quality);
        }
        return this;
    }

    /**
     * Drawable shown when the load fails, and null is passed on as given. The int overload further
     * down sets the same image from a resource id instead.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).error(drawable);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).error(drawable);
        }
        return this;
    }

    /**
     * Drawable shown when the model handed to load is null. This differs from error, which covers
     * loads that fail.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).fallback(drawable);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).fallback(drawable);
        }
        return this;
    }

    /**
     * Scales the image to fit the target, keeping its aspect ratio, through the shared routing.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * Sets the decode format, which trades bitmap memory against colour depth.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).format(format);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).format(format);
        }
        return this;
    }

    /**
     * frameTime selects the video frame to decode. Its lower bound of zero is only annotated and
     * is not checked here.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0L) long frameTime) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).frame(frameTime);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).frame(frameTime);
        }
        return this;
    }

    /**
     * With flag set to true, a load that finds nothing in the caches fails rather than fetching
     * from the source.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).onlyRetrieveFromCache(flag);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).onlyRetrieveFromCache(flag);
        }
        return this;
    }

    /**
     * The optional variants apply the crop only to resource types that support it, and skip the
     * rest instead of failing the load.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).optionalCenterCrop();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    /**
     * Optional form of centerInside: resource types without a matching transformation are left
     * unchanged.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).optionalCenterInside();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).optionalCenterInside();
        }
        return this;
    }

    /**
     * Optional form of circleCrop, routed the same way as the required form.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).optionalCircleCrop();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).optionalCircleCrop();
        }
        return this;
    }

    /**
     * Optional form of fitCenter, so an unsupported resource type does not fail the request.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).optionalFitCenter();
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    /**
     * Adds a bitmap transformation that is skipped for resource types it cannot handle.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).optionalTransform(transformation);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).optionalTransform(transformation);
        }
        return this;
    }

    /**
     * The type parameter T ties resourceClass to transformation, so the compiler rejects a
     * transformation paired with the wrong resource class.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).optionalTransform(resourceClass, transformation);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).optionalTransform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * Sets a fixed target size in pixels instead of measuring the view. For example, override(300,
     * 200) asks for a 300 by 200 image.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * Drawable shown while the load is in progress. null is accepted and forwarded.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    /**
     * Sets how soon this load is scheduled relative to other loads.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).priority(priority);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).priority(priority);
        }
        return this;
    }

    /**
     * Stores a typed option. T makes value match the option's declared type when the code
     * compiles.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).set(option, value);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).set(option, value);
        }
        return this;
    }

    /**
     * Adds signature to the cache key. Changing it means entries cached under the old key no
     * longer match.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).signature(signature);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).signature(signature);
        }
        return this;
    }

    /**
     * Scales the target size by a factor from 0 to 1. For example, a 400 by 200 target with 0.5
     * loads the image at 200 by 100. The range is lint-checked only.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).sizeMultiplier(sizeMultiplier);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).sizeMultiplier(sizeMultiplier);
        }
        return this;
    }

    /**
     * When skip is true, the memory cache is bypassed for this load.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * Theme used when resolving drawable resources such as the int placeholder ids. null is
     * accepted.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).theme(theme);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).theme(theme);
        }
        return this;
    }

    /**
     * timeout is forwarded unchanged. The annotation asks for zero or more, but nothing here
     * enforces it.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0L) int timeout) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).timeout(timeout);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).timeout(timeout);
        }
        return this;
    }

    /**
     * Sets a single bitmap transformation that the load requires.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * Takes several bitmap transformations at once, applied in the order given. The array is
     * forwarded as is on both paths.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).transforms(transformations);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).transforms(transformations);
        }
        return this;
    }

    /**
     * Required counterpart of the generic optionalTransform: transformation is bound to
     * resourceClass, with T keeping the two in step.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).transform(resourceClass, transformation);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).transform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * The flag is forwarded unchanged. It picks which executor pool runs animated loads.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).useAnimationPool(flag);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).useAnimationPool(flag);
        }
        return this;
    }

    /**
     * The flag is forwarded unchanged. It picks the source-generator executor pool for this load.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(flag);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).useUnlimitedSourceGeneratorsPool(flag);
        }
        return this;
    }

    /**
     * Entry point for a new request tied to a Glide instance, a request manager and a context,
     * rather than copied from another builder.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Merges other into this builder's options. The superclass returns this same instance, so the
     * cast only narrows the type.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions other) {
        return (GlideRequest<TranscodeType>) super.apply(other);
    }

    /**
     * Resource-id form of the error image. The id is resolved when needed, with the theme set
     * above if there is one.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * Resource-id form of the fallback image, used when the model passed to load is null.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).fallback(resourceId);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).fallback(resourceId);
        }
        return this;
    }

    /**
     * Square target: override(150) asks for a 150 by 150 image, the same as override(150, 150).
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).override(size);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).override(size);
        }
        return this;
    }

    /**
     * Resource-id form of the placeholder, shown while the load is in progress.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof AdaptRequestOptions) {
            requestOptions = ((AdaptRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new AdaptRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    /**
     * Registers requestListener through the superclass, and the cast restores the GlideRequest
     * type. A null listener is accepted.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Sets how the finished resource is shown. The wildcard accepts transition options written for
     * any supertype of TranscodeType.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest<TranscodeType>) super.transition(options);
    }

    /**
     * Object.clone keeps the runtime class, so the copy the superclass returns is a GlideRequest
     * and this cast holds.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Loads a smaller version alongside the main request. For example, 0.25 on a 400 by 400 target
     * gives a 100 by 100 thumbnail.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * Uses thumbnailRequest, a full builder of the same result type, as the thumbnail, rather than
     * a scaled copy of this request.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    /**
     * Starts errorRequest when the main load fails. This differs from the drawable and resource-id
     * overloads, which only show an image.
     */
    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorRequest) {
        return (GlideRequest<TranscodeType>) super.error(errorRequest);
    }

    /**
     * General model overload. The typed overloads below make each argument kind resolve to the
     * superclass method for that kind.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * A string model, such as a path or an address, passes straight to the superclass.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * A drawable model is used as the loaded resource itself.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    /**
     * A bitmap model is handed over as it is, with no fetch.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    /**
     * A Uri model, for content or file locations.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * A File model read from local storage.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * resourceId may name a drawable or a raw resource, as its annotations state.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * Deprecated here to match the superclass. It still forwards url like the other overloads.
     */
    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * Raw encoded bytes used as the model, forwarded to the superclass unchanged.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }
}
