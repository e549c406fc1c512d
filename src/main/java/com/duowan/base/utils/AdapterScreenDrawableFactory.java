/*
 * An image-pipeline drawable factory that sets each static bitmap's density to the screen's
 * density before handing it to the default factory. The bitmap is then drawn at device density
 * rather than the density it was decoded with. Other image types pass through unchanged.
 */
package com.duowan.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.facebook.drawee.backends.pipeline.DefaultDrawableFactory;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

public class AdapterScreenDrawableFactory extends DefaultDrawableFactory {

    public AdapterScreenDrawableFactory(Resources resources, @Nullable DrawableFactory internalDrawableFactory) {
        super(resources, internalDrawableFactory);
    }

    /**
     * 动态修改静态图片的DPI属性为屏幕DPI
     */
    @Nullable
    @Override
    public Drawable createDrawable(CloseableImage image) {
        // The density is written into the bitmap object itself, so it also applies to any later
        // drawable made from that same bitmap.
        if (image instanceof CloseableStaticBitmap) {
            ((CloseableStaticBitmap) image).getUnderlyingBitmap().setDensity(BaseApp.gContext.getResources().getDisplayMetrics().densityDpi);
        }
        return super.createDrawable(image);
    }
}
