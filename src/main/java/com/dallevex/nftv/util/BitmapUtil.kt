/*
 * Decodes an image file into a downscaled Bitmap. getBitmap runs a bounds-only decode to read the
 * size, calculateInSampleSize turns that size into a sample factor, then a second decode applies
 * it.
 */
package com.dallevex.nftv.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.duowan.ark.ArkValue
import com.dallevex.mtp.logwrapper.KLog

import java.io.File

import app.core.MathUtils3

fun BitmapFactory.Options.calculateInSampleSize(): Int {
    var inSampleSize = 1
    // Landscape images are measured by width against gLongSide, portrait ones by height against
    // gShortSide; square images skip both and keep 1. The ratio rounds to nearest: 4000 wide over
    // 1920 gives 2.08 + 0.5, truncated to 2.
    if (outWidth > outHeight && outWidth > ArkValue.gLongSide) {
        // 计算压缩比例值
        inSampleSize = (1.0f * outWidth / MathUtils3.intOrDefault(ArkValue.gLongSide, outWidth) + 0.5f).toInt()
    }
    if (outWidth < outHeight && outHeight > ArkValue.gShortSide) {
        inSampleSize = (1.0f * outHeight / MathUtils3.intOrDefault(ArkValue.gShortSide, outHeight) + 0.5f).toInt()
    }
    if (inSampleSize <= 0) {
        return 1
    }
    return inSampleSize
}

fun getBitmap(localPath: String, use8888: Boolean = false): Bitmap? {
    if (File(localPath).exists()) {
        val options = BitmapFactory.Options()

        if (use8888) {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
        } else {
            options.inPreferredConfig = Bitmap.Config.ARGB_4444
        }
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(localPath, options)
        val sampleSize = options.calculateInSampleSize()
        KLog.h("BitmapUtil", "originalWidth:${options.outWidth}" +
            ", originalHeight:${options.outHeight}, sample:$sampleSize")
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize

        return try {
            val bitmap = BitmapFactory.decodeFile(localPath, options)
            KLog.h("BitmapUtil", "finalWidth:${options.outWidth}, finalHeight:${options.outHeight}")
            bitmap
        } catch (e: Throwable) {
            null
        }
    }

    return null
}
