/*
 * Configures Glide for the app: the default decode format and placeholders, a memory cache sized
 * by MemoryCalculator, a disk cache in the image cache directory, and an OkHttp client for
 * fetching URLs. applyOptions sets the builder options, and registerComponents swaps in the
 * network loader before the base module registers its own components.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.ui.R$drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class AppGlideModule extends BaseGlideModule {

    /**
     * Rethrows an IOException unchanged and wraps any other Throwable, runtime errors included, in
     * an IOException, so every failure in the chain reaches callers as an I/O failure.
     */
    public static final Interceptor IO_WRAP_INTERCEPTOR = (Interceptor.Chain chain) -> {
        try {
            return chain.proceed(chain.request());
        } catch (Throwable e) {
            if (e instanceof IOException) {
                throw e;
            } else {
                throw new IOException(e);
            }
        }
    };

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideOptions2 options) {
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, giving up alpha; the same
        // drawable is shown while loading and on error.
        ImageRequestOptions requestOptions = new ImageRequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R$drawable.shape_image_place_holder)
                .error(R$drawable.shape_image_place_holder);

        options.setDefaultRequestOptions(requestOptions);

        MemoryCalculator.MemoryCalculatorBuilder builder = new MemoryCalculator.MemoryCalculatorBuilder(context);
        // Sizes the memory cache to hold about one screen's worth of images.
        builder.setCacheScreens(1.0F);
        MemoryCalculator calculator = builder.build();
        options.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));

        // 50 * 1024 * 1024 is 52,428,800 bytes, or 50 MiB.
        options.setDiskCache(new DiskCache(CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.IMAGE).toString(), 50 * 1024 * 1024));

        // 4 equals android.util.Log.INFO.
        options.setLogLevel(4);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Uses 30-second connect, write and read timeouts, and requests run on the shared network
        // fetcher pool instead of OkHttp's own executor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(IO_WRAP_INTERCEPTOR)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .dispatcher(new Dispatcher(KHandlerThread.getNetworkFetcherThreadPool()));
        OkHttpClient httpClient = builder.build();
        // Replaces Glide's default GlideUrl to InputStream loader, so all URL loads go through
        // this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(httpClient));
        super.registerComponents(context, glide, registry);
    }
}
