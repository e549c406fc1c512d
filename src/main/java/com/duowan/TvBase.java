/*
 * Sets up the app once at startup. It registers two DAOs, configures Fresco's disk and memory
 * caches on one shared OkHttp client, and then starts a fixed set of services. That client is
 * built lazily with double-checked locking, and its interceptor turns every failure into an
 * IOException. Static checks on Build.MODEL, Build.BOARD and the SDK level pick out particular
 * devices.
 */
package com.duowan;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.utils.AdapterScreenDrawableFactory;
import com.duowan.base.utils.FileUtils;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.db.UserDao;
import com.duowan.db.WatchHistoryDao;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.proxyhelper.CloudSdkModule;
import com.duowan.lang.db.DBManager;
import com.duowan.service.ICloudSdkDynamicConfigModule;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dallevex.hysignal.module.IHySignalDynamicParamsModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TvBase {

    private static final String TAG = "TvBase";
    public static final int PREFER_SCREEN_WIDTH = 1920;

    /**
     * Call once per process: the DAOs go in first, then Fresco, then the services.
     */
    public static void init(Application application) {
        KLog.debug(TAG, String.format("[init] is testModel:%s", ArkValue.isTestEnv()));
        DBManager.addDao(UserDao.class, new UserDao());
        DBManager.addDao(WatchHistoryDao.class, new WatchHistoryDao());
        initFresco(application);
        createServices();
    }

    private static void createServices() {
        // The proto manager is set up before any service below is started.
        CloudSdkModule.initIProtoMgr();
        ServiceCenter.startService(ILivePlayerComponent.class);
        ServiceCenter.startService(ILiveInfoModule.class);
        ServiceCenter.startService(IMonitorCenter.class);
        ServiceCenter.startService(IHySignalDynamicParamsModule.class);
        ServiceCenter.startService(ICloudSdkDynamicConfigModule.class);
        ServiceCenter.startService(IUserInfoModule.class);
        ServiceCenter.startService(IVideoQualityReport.class);
    }

    private static void initFresco(Application application) {
        // Disk cache is capped at 30 MB and falls to 15 MB or 10 MB when free disk space is low or
        // very low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(application)
                .setBaseDirectoryPath(FileUtils.getCacheDir(FileUtils.CacheType.IMAGE))
                .setMaxCacheSize(30 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(15 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB)
                .build();
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives the per-app heap limit in megabytes, which the supplier turns into
        // a cache cap.
        BitmapMemoryCacheSupplier supplier = new BitmapMemoryCacheSupplier(activityManager.getMemoryClass());
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and downsampling decodes
        // large images at a smaller size.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(application, getHttpClient())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .build();
        DraweeConfig draweeConfig = DraweeConfig.newBuilder()
                .addCustomDrawableFactory(new AdapterScreenDrawableFactory(application.getResources(), null))
                .build();

        Fresco.initialize(application, config, draweeConfig);
    }

    /**
     * volatile lets the double-checked lock in getHttpClient publish a fully built client to other
     * threads.
     */
    private static volatile OkHttpClient httpClient;

    /**
     * The outer null check skips the lock once the client exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (TvBase.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .addInterceptor(mOkHttpExceptionInterceptor)
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(30L, TimeUnit.SECONDS)
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .dispatcher(new Dispatcher(KHandlerThread.getNetworkFetcherThreadPool()))
                            .build();
                    //the default maximum number of requests per host is 5 in the Dispatcher
                    httpClient.dispatcher().setMaxRequestsPerHost(30);
                }
            }
        }
        return httpClient;
    }

    /**
     * Any Throwable from the chain reaches the caller as an IOException, wrapped if it was not one
     * already.
     */
    private static Interceptor mOkHttpExceptionInterceptor = chain -> {
        try {
            Request request = chain.request();
            return chain.proceed(request);
        } catch (Throwable e) {
            if (e instanceof IOException) {
                throw e;
            } else {
                throw new IOException(e);
            }
        }
    };

    /**
     * 根据App运行时的内存及SDK版本确定Fresco内存缓存大小上限
     */
    private static class BitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

        private final int mMaxCacheSize;

        BitmapMemoryCacheSupplier(int memoryClass) {
            mMaxCacheSize = memoryClass;
            KLog.debug(TAG, "maxCacheSize:" + mMaxCacheSize);
        }

        /**
         * Both branches give 56 entries and no limit on queue or entry size; from LOLLIPOP on, the
         * eviction queue may hold at most 10 entries instead of unlimited.
         */
        @Override
        public MemoryCacheParams get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new MemoryCacheParams(getMaxCacheSize(),
                        56, // Max cache entries
                        Integer.MAX_VALUE, // Max length of eviction queue
                        10, // Max entries in eviction queue
                        Integer.MAX_VALUE); // Max entry size
            } else {
                return new MemoryCacheParams(getMaxCacheSize(),
                        56, // Max cache entries
                        Integer.MAX_VALUE, // Max length of eviction queue
                        Integer.MAX_VALUE, // Max entries in eviction queue
                        Integer.MAX_VALUE); // Max entry size
            }
        }

        /**
         * @return 根据App运行时的内存计算Fresco内存缓存大小上限
         */
        private int getMaxCacheSize() {
            final int cap = Integer.MAX_VALUE;
            final int maxMemory = Math.min(mMaxCacheSize, cap);
            // One eighth of the heap class in MB, for example 256 gives 32 MB; lower classes are
            // overridden below, so 48 gives 6 MB and 24 gives 4 MB.
            int result = Math.min(maxMemory, Integer.MAX_VALUE) / 8;

            if (maxMemory < 32) {
                result = 4;
            } else if (maxMemory < 64) {
                result = 6;
            }

            KLog.info(TAG, "[getMaxCacheSize] result:" + result);
            // The result is in megabytes until here, where it becomes bytes.
            return result * ByteConstants.MB;
        }
    }

    public static boolean isRtd299xDevice() {
        // Because && binds before ||, this is true when MODEL is non-null and a known model, or
        // when BOARD is exactly "rtd299x".
        return Build.MODEL != null && knownRtd299xDevice() || "rtd299x".equals(Build.BOARD);
    }

    private static boolean knownRtd299xDevice() {
        // Only the first check lowercases MODEL; the other two are case-sensitive. Callers must
        // make sure MODEL is not null.
        return Build.MODEL.toLowerCase().contains("rtd299x_tv030") || Build.MODEL.contains("rtd299x_tv013") || Build.MODEL.contains("Konka Android TV 2992");
    }

    /**
     * @return true if it needs to kill the process
     */
    public static boolean shouldKillProcess() {
        // Always true on API 20 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            return true;
        }
        if (Build.MODEL != null) {
            String model = Build.MODEL.toLowerCase();
            // Otherwise true for the known rtd299x models or when the lowercased model contains
            // the other listed name.
            return knownRtd299xDevice() || model.contains("bravia");
        }
        return false;
    }
}
