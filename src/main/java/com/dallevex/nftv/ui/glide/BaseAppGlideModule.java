/*
 * Configures Glide for the app. applyOptions sets default request options, a memory cache sized to
 * one screen and a disk cache in the image cache directory. registerComponents sends all GlideUrl
 * loads through an OkHttp client that uses a shared network thread pool.
 */
package com.dallevex.nftv.ui.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.ui.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class BaseAppGlideModule extends AppGlideModule {

    /**
     * Rethrows IOExceptions as they are and wraps every other Throwable in an IOException, so
     * callers get every failure through OkHttp's normal IOException path.
     */
    private static final Interceptor mOkHttpExceptionInterceptor = chain -> {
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
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. The placeholder drawable
        // also serves as the error image.
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.shape_image_place_holder)
                .error(R.drawable.shape_image_place_holder));

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(1f)
                .build();

        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        // 50 * 1024 * 1024 is 52,428,800 bytes, a 50 MiB limit for the on-disk image cache.
        builder.setDiskCache(new DiskLruCacheFactory(CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.IMAGE).toString(), 50 * 1024 * 1024));
        builder.setLogLevel(Log.INFO);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(mOkHttpExceptionInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .dispatcher(new Dispatcher(KHandlerThread.getNetworkFetcherThreadPool()));

        // replace removes the existing GlideUrl-to-InputStream loaders, so URL loads use only this
        // client with its 30-second timeouts.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
        super.registerComponents(context, glide, registry);
    }

}
