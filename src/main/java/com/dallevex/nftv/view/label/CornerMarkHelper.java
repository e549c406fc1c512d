/*
 * Builds a corner-label LayerDrawable from a CornerMark and delivers it through a CornerMarkLoader
 * callback. The layer template depends on whether the mark has an icon URL. The icon slot and the
 * background slot are then filled independently, either by asynchronous image loads or, for a
 * colour background, at once. A LabelLoaderTask counts those two slots down and hands the layer to
 * the callback once both have reported, whether each one succeeded or failed.
 */
package com.dallevex.nftv.view.label;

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

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.R;
import com.duowan.HUYA.CornerMark;
import com.dallevex.nftv.ui.util.ImageUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class CornerMarkHelper {

    public static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    /**
     * Fallback background when iBackImage cannot be parsed as a colour: black at alpha 0xAA, which
     * is 170 of 255.
     */
    public static final int DEFAULT_LABEL_BACKGROUND_COLOR = Color.argb(0xAA,0,0,0);

    private static final String TAG = "CORNER_MARK";
    /**
     * 角标默认大小
     */
    private static final int DEFAULT_CORNER_ICON_SIZE = DensityUtil.dip2px(BaseApp.gContext, 22);
    private static final int DEFAULT_ICON_LEFT_PADDING = DensityUtil.dip2px(BaseApp.gContext, 34);
    private static final int DEFAULT_BACKGROUND_RIGHT_PADDING = DensityUtil.dip2px(BaseApp.gContext, 6);
    private static final int DEFAULT_VERTICAL_PADDING = DensityUtil.dip2px(BaseApp.gContext, 4);
    /**
     * Requested load size for a background image, passed without the dip2px conversion the icon
     * size gets.
     */
    private static final int DEFAULT_CORNER_WIDTH = 100;
    private static final int DEFAULT_CORNER_HEIGHT = 40;

    /**
     * Resolved once from the app resources when the class loads, so the value is in pixels.
     */
    public static final float DEFAULT_CORNER_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp20);

    private CornerMarkHelper() {

    }

    /**
     * Receives the finished layer, or null when the CornerMark itself is null.
     */
    public interface CornerMarkLoader {

        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * The result may come after asynchronous loads, so callers must use the callback and not
     * expect a return value; a null label reports null at once.
     */
    public static void loadDrawableFromCornerMark(final Context context, CornerMark label, final CornerMarkLoader cornerMarkLoader) {
        if (label == null) {
            handleLoad(cornerMarkLoader, null);
            return;
        }

        final LayerDrawable bgLayer;
        // An empty or null sIcon selects the template without an icon layer.
        if (TextUtils.isEmpty(label.sIcon)) {
            bgLayer = (LayerDrawable) context.getResources().getDrawable(R.drawable.layer_label_container_no_icon);
        } else {
            bgLayer = (LayerDrawable) context.getResources().getDrawable(R.drawable.layer_label_container_with_icon);
        }
        // The count of 2 covers the icon slot and the background slot; every branch below calls
        // checkLoadFinish once per slot, on success or failure, so the callback waits for both.
        final LabelLoaderTask labelTask = new LabelLoaderTask(cornerMarkLoader, bgLayer, 2);

        if (!TextUtils.isEmpty(label.sIcon)) {
            Rect container = new Rect();
            bgLayer.getPadding(container);
            Drawable drawable = bgLayer.getDrawable(0);
            drawable.getPadding(container);

            ImageUtils.loadImage(context, label.sIcon, DEFAULT_CORNER_ICON_SIZE, DEFAULT_CORNER_ICON_SIZE, new ImageUtils.BitmapLoadListener() {
                @Override
                public void onLoadingComplete(Bitmap loadedImage) {
                    // 根据屏幕密度设置
                    Resources resource = BaseApp.gContext.getResources();
                    BitmapDrawable iconDrawable = new BitmapDrawable(resource, loadedImage);
                    // Giving the bitmap the screen density keeps it from being rescaled against
                    // the drawable's target density.
                    loadedImage.setDensity(resource.getDisplayMetrics().densityDpi);
                    iconDrawable.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    iconDrawable.setDither(false);
                    // On failure this replacement is skipped and the template's own icon layer
                    // stays.
                    bgLayer.setDrawableByLayerId(R.id.draw_label_icon, iconDrawable);
                    labelTask.checkLoadFinish();
                }

                @Override
                public void onLoadingFail(String failReason) {
                    // A failed load still counts down so the label is not held back.
                    labelTask.checkLoadFinish();
                }
            });
        } else {
            labelTask.checkLoadFinish();
        }


        if (!TextUtils.isEmpty(label.iBackImage)) {
            // Only values starting with "http:" or "https:" are fetched as images; anything else
            // is parsed as a colour.
            if (label.iBackImage.startsWith("http:") || label.iBackImage.startsWith("https:")) {
                ImageUtils.loadImage(context, label.iBackImage, DEFAULT_CORNER_WIDTH, DEFAULT_CORNER_HEIGHT, new ImageUtils.BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(Bitmap loadedImage) {
                        loadedImage.setDensity(BaseApp.gContext.getResources().getDisplayMetrics().densityDpi);
                        BitmapDrawable iconDrawable = new BitmapDrawable(BaseApp.gContext.getResources(), loadedImage);
                        // FILL stretches the image over the whole background layer's bounds.
                        iconDrawable.setGravity(Gravity.FILL);
                        iconDrawable.setDither(false);
                        bgLayer.setDrawableByLayerId(R.id.draw_label_bg, iconDrawable);
                        labelTask.checkLoadFinish();

                    }

                    @Override
                    public void onLoadingFail(String failReason) {
                        labelTask.checkLoadFinish();
                    }
                });
            } else {
                // For example "AA000000" becomes "#AA000000"; an unparsable string falls back to
                // the default colour.
                int color = parseCornerMarkColor(label.iBackImage, DEFAULT_LABEL_BACKGROUND_COLOR);
                // Mutating first keeps the colour change from reaching other drawables that share
                // this resource's constant state.
                bgLayer.mutate();
                Drawable backgroundDrawable = bgLayer.findDrawableByLayerId(R.id.draw_label_bg);
                setBackgroundDrawableColor(backgroundDrawable, color);
                labelTask.checkLoadFinish();
            }
        } else {
            labelTask.checkLoadFinish();
        }
    }

    /**
     * Only ShapeDrawable, GradientDrawable and ColorDrawable are recoloured; any other type, or
     * null, is left unchanged.
     */
    private static void setBackgroundDrawableColor(Drawable backgroundDrawable, int color) {

        if (backgroundDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) backgroundDrawable).getPaint().setColor(color);
        } else if (backgroundDrawable instanceof GradientDrawable) {
            ((GradientDrawable) backgroundDrawable).setColor(color);
        } else if (backgroundDrawable instanceof ColorDrawable) {
            ((ColorDrawable) backgroundDrawable).setColor(color);
        }
    }

    /**
     * Null or empty input returns defaultColor, and a missing '#' is added, so "FF0000" parses as
     * opaque red. A string Color.parseColor rejects, such as "zz", throws
     * IllegalArgumentException, is caught, and also returns defaultColor.
     */
    public static int parseCornerMarkColor(String colorString, int defaultColor) {
        try {
            if (TextUtils.isEmpty(colorString)) {
                return defaultColor;
            }
            if (colorString.charAt(0) != '#') {
                colorString = '#' + colorString;
            }
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            ArkUtils.crashIfDebug(e, "parse color:%s error", colorString);
            return defaultColor;
        }
    }

    /**
     * A null loader means nobody is listening, so nothing is delivered.
     */
    private static void handleLoad(CornerMarkLoader cornerMarkLoader, Drawable drawable) {
        if (cornerMarkLoader != null) {
            cornerMarkLoader.onDrawableLoaded(drawable);
        }
    }

    /**
     * Tracks how many slots are still outstanding, so the shared layer is delivered once after its
     * last slot reports.
     */
    private static class LabelLoaderTask {
        private final CornerMarkLoader mLoader;
        private final AtomicInteger checkCount;
        private final LayerDrawable mLayer;

        private LabelLoaderTask(CornerMarkLoader cornerMarkLoader, LayerDrawable layerDrawable, int iTotal) {
            mLoader = cornerMarkLoader;
            mLayer = layerDrawable;
            checkCount = new AtomicInteger(iTotal);
        }

        private void checkLoadFinish() {
            // Without a loader there is nothing to deliver, so the count is left untouched.
            if (mLoader == null) {
                return;
            }
            // Calls after the count reaches zero are ignored, so the callback does not fire again.
            if (checkCount.get() <= 0) {
                return;
            }
            // decrementAndGet is atomic, so only the call that takes the count from 1 to 0
            // delivers the layer.
            if (checkCount.decrementAndGet() == 0) {
                mLoader.onDrawableLoaded(mLayer);
            }
        }
    }

}
