/*
 * Keeps tab background bitmaps in an in-memory LRU cache and fetches missing ones in the
 * background. getBitmap returns a cached bitmap only while its weak reference still holds an
 * unrecycled bitmap. Otherwise it schedules a download and returns null. A finished download
 * stores the bitmap under its url and sends an ImageData event with the bitmap, tab id and url, so
 * callers get the image through that event rather than through the return value.
 */
package com.dallevex.nftv.home.tab

import android.graphics.Bitmap
import android.support.v4.util.LruCache
import android.util.SparseIntArray
import app.core.ImageData
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.ui.util.ImageUtils
import java.lang.ref.WeakReference

class TabBackgroundHelper {

    /**
     * Entry sizes for sizeOf, looked up by the hash code of the url key; a key with no stored size
     * reads as 0.
     */
    private val array = SparseIntArray(3)

    /**
     * 缓存已下载的Bitmap, 以弱引用保存
     */
    private val bitmapCache = object : LruCache<String, WeakReference<Bitmap>>(18 * 1024 * 1024) {
        // A Throwable thrown while trimming is logged and dropped, so it does not propagate out of
        // put.
        override fun trimToSize(maxSize: Int) {
            try {
                super.trimToSize(maxSize)
            } catch (e: Throwable) {
                KLog.o("TabBackgroundHelper", "trimToSize error", e)
            }
        }

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: WeakReference<Bitmap>, newValue: WeakReference<Bitmap>?) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            KLog.n("TabBackgroundHelper", "entryRemoved key:$key")
        }

        // Each entry's weight comes from array, not from the bitmap, and is measured against the
        // 18 * 1024 * 1024 = 18874368 limit.
        override fun sizeOf(key: String, value: WeakReference<Bitmap>): Int {
            return array[key.hashCode()]
        }
    }

    private fun download(url: String, tabId: String) {
        ImageUtils.loadImage(url, object : ImageUtils.BitmapLoadListener {
            override fun onLoadingComplete(bitmap: Bitmap?) {
                if (bitmap == null) {
                    return
                }
                // The weak reference means the cache alone does not keep the bitmap alive, so get
                // may later find it cleared.
                bitmapCache.put(url, WeakReference(bitmap))
                ArkUtils.send(ImageData(bitmap, tabId, url))
            }

            override fun onLoadingFail(reason: String?) {

            }
        })
    }

    /**
     * 优先从内存中获取, 如果没有则直接进行下载
     */
    fun getBitmap(url: String?, tabId: String?): Bitmap? {
        if (url == null) {
            return null
        }
        if (tabId == null) {
            return null
        }

        val ref = bitmapCache[url]
        if (ref != null) {
            val bitmap = ref.get()
            if (bitmap != null) {
                if (!bitmap.isRecycled) {
                    return bitmap
                } else {
                    // Dropping a recycled bitmap makes this call fall through to a fresh download.
                    bitmapCache.remove(url)
                }
            }
        }
        // Reached on a missing entry, a cleared reference or a recycled bitmap; each such call
        // schedules another download, even if one for the same url is still running.
        KHandlerThread.runAsync {
            download(url, tabId)
        }
        return null //确然没有拿到
    }
}
