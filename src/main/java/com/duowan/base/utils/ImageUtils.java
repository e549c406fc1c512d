/*
 * Loads images through the Fresco pipeline and hands out reusable drawables. Cover views get
 * resized requests. Bitmaps come back to a BitmapLoadListener as private copies, because the
 * decoded bitmap belongs to the pipeline. The general loader keeps a url-keyed map of weak
 * references to those copies and delivers results on the main thread. The ad loader skips the
 * memory cache and calls back on a pool thread. Animation drawables are cached by resource id as
 * weak references, and each frame-copied instance shares frames with a live one.
 */
package com.duowan.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KThreadPoolExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片缓存相关类
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    //保存加载过的封面
    private static final ConcurrentHashMap<String, WeakReference<Bitmap>> LOAD_IMAGE_CACHE = new ConcurrentHashMap<String, WeakReference<Bitmap>>();

    /**
     * Maps a drawable resource id to weak references of every AnimationDrawable handed out for it.
     * The list is created on first use, and cleared entries are removed on the next lookup.
     */
    private static final SparseArray<List<WeakReference<AnimationDrawable>>> ANIMATION_CACHE = new
            SparseArray<List<WeakReference<AnimationDrawable>>>();

    /**
     * 显示某个区域大小的封面图
     *
     * @param view 显示封面的控件
     * @param url  封面地址
     */
    public static void displayFixedSizeCover(SimpleDraweeView view, String url) {
        // Needs fixed layout sizes because they become the decode size. Wrap_content crashes debug
        // builds and shows nothing in others.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT || params.width == ViewGroup
                .LayoutParams.WRAP_CONTENT) {
            ArkUtils.crashIfDebug("the width or height is wrap_content!");
            return;
        }

        int fixedWidth = params.width;
        int fixedHeight = params.height;

        displayCover(view, fixedWidth, fixedHeight, url);
    }

    /**
     * 显示封面 根据尺寸做裁剪
     */
    private static void displayCover(SimpleDraweeView view, int width, int height, String url) {
        Uri uri = Uri.parse(url);

        // Resizes only when both sizes are positive. A match_parent value is negative, so it loads
        // at full size.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(width > 0 && height > 0 ?
                new ResizeOptions(width, height) : null).build();

        // Passing the old controller lets Fresco reuse it rather than build a new one each time.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(view.getController()).build();

        view.setController(controller);
    }

    public static AnimationDrawable getAnimationDrawable(@DrawableRes int drawableId) {
        // On these two API levels a fresh drawable is always loaded from resources and the cache
        // is bypassed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return (AnimationDrawable) BaseApp.gContext.getResources()
                    .getDrawable(drawableId);
        }
        List<WeakReference<AnimationDrawable>> refs = ANIMATION_CACHE.get(drawableId);
        if (refs == null) {
            KLog.debug(TAG, "[getAnimationDrawable] create first");
            return createNewAnimationDrawable(drawableId);
        }
        AnimationDrawable originDrawable = null;

        List<WeakReference<AnimationDrawable>> needRemoves = new ArrayList<WeakReference<AnimationDrawable>>();
        // Collects cleared references for removal and keeps the last live drawable as the source
        // of frames.
        for (WeakReference<AnimationDrawable> ref : refs) {
            if (ref.get() == null) {
                ListEx.add(needRemoves, ref);
                continue;
            }

            originDrawable = ref.get();
        }

        ListEx.removeAll(refs, needRemoves, true);

        if (originDrawable == null) {
            KLog.debug(TAG, "[getAnimationDrawable] recreate cache");
            return createNewAnimationDrawable(drawableId);
        }

        // Builds a separate drawable from the same frames and durations, so each caller gets its
        // own animation state.
        AnimationDrawable animationDrawable = new AnimationDrawable();

        for (int i = 0; i < originDrawable.getNumberOfFrames(); i++) {
            animationDrawable.addFrame(originDrawable.getFrame(i), originDrawable
                    .getDuration(i));
        }
        // Registers the copy too, so it can serve as a source once the original is collected.
        refs.add(new WeakReference<AnimationDrawable>(animationDrawable));

        KLog.debug(TAG, "[getAnimationDrawable] cache got");

        return animationDrawable;
    }

    private static AnimationDrawable createNewAnimationDrawable(@DrawableRes int drawableId) {
        List<WeakReference<AnimationDrawable>> refs = new ArrayList<WeakReference<AnimationDrawable>>();
        AnimationDrawable animationDrawable = (AnimationDrawable) BaseApp.gContext
                .getResources().getDrawable(drawableId);

        refs.add(new WeakReference<AnimationDrawable>(animationDrawable));
        // Replaces any existing list for this id, dropping references it held.
        ANIMATION_CACHE.put(drawableId, refs);

        return animationDrawable;
    }

    /**
     * 修改图片饱和度
     *
     * @param imageView 需要改变饱和度的ImageView控件
     * @param scale     饱和度 0为灰色, 1为正常彩色, 大于1生成过渡彩色
     */
    public static void changeSaturation(ImageView imageView, int scale) {
        ColorMatrix cm = new ColorMatrix();
        // Scale 0 gives grayscale and 1 leaves colors unchanged. Because the parameter is an int,
        // fractional saturations cannot be passed.
        cm.setSaturation(scale);
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * 异步加载图片, 宽高都大于0时按该尺寸缩放
     */
    public static void loadImage(Context context, String url, int reqWidth, int reqHeight, @NonNull ImageUtils
            .BitmapLoadListener listener) {
        // Example: 200 x 0 gives no resize options, so the image decodes at full size.
        ResizeOptions resizeOptions = reqWidth > 0 && reqHeight > 0 ?
                new ResizeOptions(reqWidth, reqHeight) : null;
        loadImage(context, url, resizeOptions, listener);
    }

    /**
     * load bitmap without memory cache.
     *
     * @param listenner bitmap loading listener.
     */
    public static void loadAdImage(String url, int width, int height, final BitmapLoadListener listenner) {
        // Always resizes to the given size and neither reads nor fills LOAD_IMAGE_CACHE. The
        // listener may be null, in which case only an error is logged.
        final ResizeOptions options = new ResizeOptions(width, height);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(options).disableMemoryCache()
                .build();

        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, BaseApp.gContext);
        // Callbacks run on the pool executor and not on the main thread, so listeners must switch
        // threads themselves before touching views.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap != null && listenner != null) {
                    // Copies the bitmap because the pipeline may release its own after this
                    // callback returns.
                    final Bitmap copy = copyBitmap(bitmap);
                    listenner.onLoadingComplete(copy);
                } else if (listenner != null) {
                    listenner.onLoadingFail("bitmap is null");
                } else {
                    KLog.error(TAG, "result success, callback is null");
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (listenner != null) {
                    listenner.onLoadingFail(dataSource.getFailureCause() == null ? "" : dataSource.getFailureCause()
                            .getMessage());
                } else {
                    KLog.error(TAG, "result fail, callback is null");
                }
            }
        }, KThreadPoolExecutor.getNormInstance());
    }

    private static void loadImage(Context context, final String url, final ResizeOptions options, @NonNull final
    ImageUtils.BitmapLoadListener listener) {

        // A null url is reported to the listener as a failure and is not requested.
        if (url == null) {
            listener.onLoadingFail("url is null");
            return;
        }
        if (url != null) {
            // A cached copy is returned synchronously on the caller's thread. A collected or
            // recycled entry falls through to a new fetch.
            final WeakReference<Bitmap> bitmapWeakReference = MapEx.get(LOAD_IMAGE_CACHE, url, null);
            if (bitmapWeakReference != null) {
                final Bitmap cached = bitmapWeakReference.get();
                if (cached != null && !cached.isRecycled()) {
                    listener.onLoadingComplete(cached);
                    return;
                }
            }
        }

        // The SMALL cache choice stores the encoded image in the pipeline's small-image disk
        // cache.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL).setResizeOptions(options)
                .build();

        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                if (bitmap != null) {
                    final Bitmap copy = copyBitmap(bitmap);
                    // The key is the url only, so a later request for that url gets this bitmap
                    // whatever resize options it asks for.
                    LOAD_IMAGE_CACHE.put(url, new WeakReference<Bitmap>(copy));
                    // Each outcome is posted to the main handler, so listeners can update views
                    // directly.
                    BaseApp.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadingComplete(copy);
                        }
                    });
                } else {
                    BaseApp.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadingFail("bitmap is null");
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(final DataSource dataSource) {
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reports an empty message when the data source gives no failure cause.
                        listener.onLoadingFail(dataSource.getFailureCause() == null ? "" : dataSource.getFailureCause()
                                .getMessage());
                    }
                });
            }
        }, KThreadPoolExecutor.getNormInstance());
    }

    /**
     * Bitmap对象，比如PNG或者JPG图片。我们按照ARGB_8888的格式来解码这个Bitmap。
     * 如果说你具体的BitmapConfig不是ARGB_8888，就把最下面的Bitmap.Config.ARGB_8888改成你相应的格式。
     *
     * @param bm Bitmap对象
     * @return 返回Bitmap对象的拷贝副本, 原图没有配置时使用Bitmap.Config.ARGB_8888
     */
    public static Bitmap copyBitmap(Bitmap bm) {
        // Draws the source into a new bitmap of the same size through an identity matrix.
        // ARGB_8888 is used when the source reports no config.
        if (null == bm)
            return null;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        if (null != bm.getConfig())
            bitmapConfig = bm.getConfig();
        Bitmap copyBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                bitmapConfig);
        Canvas newCanvas = new Canvas(copyBitmap);
        Paint paint = new Paint();
        newCanvas.drawBitmap(bm, new Matrix(), paint);
        return copyBitmap;
    }

    /**
     * Receives exactly one of the two callbacks per load.
     */
    public interface BitmapLoadListener {
        /**
         * Callback method triggerd when loading of bitmap is finished.
         *
         * @param loadedBitmap loaded bitmap.
         */
        void onLoadingComplete(Bitmap loadedBitmap);

        /**
         * Callback method triggerd when loading of bitmap fail.
         */
        void onLoadingFail(String msg);
    }
}
