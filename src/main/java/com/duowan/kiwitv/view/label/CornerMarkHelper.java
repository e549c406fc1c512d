/*
 * Builds a LayerDrawable for a corner mark label and hands it to a CornerMarkLoader once its icon
 * and background layers are ready. The layer template is picked by whether the mark has an icon.
 * The icon and any http background are fetched through ImageUtils and swapped into layers by id,
 * while any other background string is parsed as a color and painted onto the template's own
 * background layer. A LabelLoaderTask counts these two steps, so the loader hears about the layer
 * only after both have finished or failed, and a null mark is reported straight away as a null
 * drawable.
 */
package com.duowan.kiwitv.view.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.duowan.HUYA.CornerMark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.utils.ImageUtils;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.R;

import java.util.concurrent.atomic.AtomicInteger;

public class CornerMarkHelper {

    private CornerMarkHelper() {}

    /**
     * Pixel size requested for an http background image; unlike the icon size below it is not
     * converted from dp.
     */
    private static final int DEFAULT_CORNER_WIDTH = 100;

    private static final int DEFAULT_CORNER_HEIGHT = 40;

    public static final int DEFAULT_LABEL_BACKGROUND_COLOR = Color.argb(170, 0, 0, 0);

    public static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    private static final String TAG = "CORNER_MARK";

    /**
     * The icon is requested as a 22dp square, converted to pixels when the class loads, so
     * BaseApp.gContext must already be set before this class is first touched.
     */
    private static final int DEFAULT_CORNER_ICON_SIZE = DensityUtil.dip2px(BaseApp.gContext, 22);

    private static final int DEFAULT_ICON_LEFT_PADDING = DensityUtil.dip2px(BaseApp.gContext, 34);

    private static final int DEFAULT_BACKGROUND_RIGHT_PADDING = DensityUtil.dip2px(BaseApp.gContext, 6);

    public static final float DEFAULT_CORNER_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp20);

    private static final int DEFAULT_VERTICAL_PADDING = DensityUtil.dip2px(BaseApp.gContext, 4);


    /**
     * Empty or null input returns defaultColor without attempting a parse.
     */
    public static int parseCornerMarkColor(String color, int defaultColor) {
        try {
            if (TextUtils.isEmpty(color)) {
                return defaultColor;
            }
            // Accepts values with no leading '#': "FF0000" becomes "#FF0000" before parsing.
            if (color.charAt(0) != '#') {
                color = '#' + color;
            }
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            ArkUtils.crashIfDebug(e, "parse color:%s error", color);
            return defaultColor;
        }
    }

    /**
     * The result arrives through loader, possibly from an image callback after this method has
     * returned; a null loader means the layer is built but never delivered.
     */
    public static void loadDrawableFromCornerMark(final Context context , final CornerMark cornerMark, final CornerMarkLoader loader) {
        if (cornerMark == null) {
            handleLoad(loader, null);
            return;
        }
        LayerDrawable layer;
        if (TextUtils.isEmpty(cornerMark.sIcon)) {
            layer = (LayerDrawable) context.getResources().getDrawable(R.drawable.layer_label_container_no_icon);
        } else {
            layer = (LayerDrawable) context.getResources().getDrawable(R.drawable.layer_label_container_with_icon);
        }
        final LayerDrawable layerDrawable = layer;
        //总共的任务数
        final LabelLoaderTask task = new LabelLoaderTask(loader, layerDrawable, 2);
        if (!TextUtils.isEmpty(cornerMark.sIcon)) {
            final Rect current = new Rect();
            layerDrawable.getPadding(current);
            Drawable containerDrawable = layerDrawable.getDrawable(0);
            containerDrawable.getPadding(current);
            ImageUtils.loadImage(context, cornerMark.sIcon, DEFAULT_CORNER_ICON_SIZE, DEFAULT_CORNER_ICON_SIZE, new ImageUtils.BitmapLoadListener() {
                @Override
                public void onLoadingComplete(Bitmap bitmap) {
                    Resources resources = BaseApp.gContext.getResources();
                    BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                    bitmap.setDensity(resources.getDisplayMetrics().densityDpi);
                    drawable.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    drawable.setDither(false);

                    // Replaces the icon layer by id; on a failed load the template's own icon
                    // layer stays in place.
                    layerDrawable.setDrawableByLayerId(R.id.draw_label_icon, drawable);
                    task.checkLoadFinish();
                }

                @Override
                public void onLoadingFail(String url) {
                    task.checkLoadFinish();
                }
            });
        } else {
            task.checkLoadFinish();
        }

        if (!TextUtils.isEmpty(cornerMark.iBackImage)) {
            // A value starting with "http:" is fetched as a bitmap and stretched over the
            // background layer; anything else is treated as a color string.
            if (cornerMark.iBackImage.startsWith("http:")) {
                ImageUtils.loadImage(context, cornerMark.iBackImage, DEFAULT_CORNER_WIDTH, DEFAULT_CORNER_HEIGHT, new ImageUtils.BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        bitmap.setDensity(BaseApp.gContext.getResources().getDisplayMetrics().densityDpi);
                        BitmapDrawable drawable = new BitmapDrawable(BaseApp.gContext.getResources(), bitmap);
                        drawable.setGravity(Gravity.FILL);
                        drawable.setDither(false);

                        layerDrawable.setDrawableByLayerId(R.id.draw_label_bg, drawable);
                        task.checkLoadFinish();
                    }

                    @Override
                    public void onLoadingFail(String url) {
                        task.checkLoadFinish();
                    }
                });
            } else {
                int color = parseCornerMarkColor(cornerMark.iBackImage, DEFAULT_LABEL_BACKGROUND_COLOR);
                Drawable backDrawable = layerDrawable.findDrawableByLayerId(R.id.draw_label_bg);
                if (backDrawable != null) {
                    // Drawables inflated from the same resource share state, so mutate keeps this
                    // color change from reaching other labels built from the template.
                    backDrawable = backDrawable.mutate();
                }
                // A null drawable or one of another type is left unchanged.
                setBackgroundDrawableColor(backDrawable, color);
                task.checkLoadFinish();
            }
        } else {
            task.checkLoadFinish();
        }
    }

    /**
     * 设置背景drawable的颜色，包括所有ShapeDrawable、GradientDrawable、ColorDrawable
     */
    private static void setBackgroundDrawableColor(Drawable backDrawable, int color) {
        if (backDrawable instanceof ShapeDrawable) {
            ShapeDrawable shape = (ShapeDrawable) backDrawable;
            shape.getPaint().setColor(color);
        } else if (backDrawable instanceof GradientDrawable) {
            ((GradientDrawable) backDrawable).setColor(color);
        } else if (backDrawable instanceof ColorDrawable) {
            ((ColorDrawable) backDrawable).setColor(color);
        }
    }

    /**
     * Used only for the null-mark path; the normal path delivers through LabelLoaderTask.
     */
    private static void handleLoad(CornerMarkLoader loader, Drawable backgroundDrawables) {
        if (loader != null) {
            loader.onDrawableLoaded(backgroundDrawables);
        }
    }

    /**
     * Counts outstanding load steps for one label and delivers the layer when the last one
     * finishes.
     */
    private static class LabelLoaderTask {
        private final CornerMarkLoader mLoader;
        private final LayerDrawable mLayer;
        private final AtomicInteger checkCount;

        private LabelLoaderTask(CornerMarkLoader loader, LayerDrawable layerDrawable, int taskCount) {
            this.mLoader = loader;
            this.mLayer = layerDrawable;
            this.checkCount = new AtomicInteger(taskCount);
        }

        private void checkLoadFinish() {
            if (mLoader == null) return;
            // Once the count has reached zero, later calls return here, so the loader is not
            // called a second time.
            if (checkCount.get() <= 0) return;
            if (checkCount.decrementAndGet() == 0) {
                mLoader.onDrawableLoaded(mLayer);
            }
        }
    }

    /**
     * Receives the finished layer, or null when no corner mark was given.
     */
    public interface CornerMarkLoader {
        public void onDrawableLoaded(Drawable drawable);
    }
}
