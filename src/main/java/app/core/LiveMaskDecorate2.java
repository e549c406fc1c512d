/*
 * Places a logo image over a video container and scales it from watermark coordinates given in the
 * source video's own frame. The constructor creates a hidden TvImageView, sizes it from an
 * optional drawable resource and adds it at bottom-left with default margins. loadLogo fetches the
 * image, records its intrinsic size through setImageSize, copies the coordinate fields into a
 * WatermarkCoord and calls layoutLogo. layoutLogo waits until the container has a measured size,
 * then applyLayout computes size and margins and showMask makes the view visible. imageWidth,
 * imageHeight and aspectRatio are shared state written by setImageSize and read by applyLayout.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.HUYA.NFTVLiveWatermarkCoord;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.widget.TvImageView;

/*
 * 直播间关注员logo适配UI
 * 以下全部时间都是指关注员 logo资源
 * 场景1：没有配置logo信息，默认logo选中宽高，距离左侧30dp，距离底部30dp
 * 场景2：获取到logo信息，链接请求回调框高，使用对应的框高
 *       根据横竖屏切换调整logo偏移位置
 *       获取到脚本宽、高
 *       if(脚本比例 < 框比例（横屏场景）)
 *          scale = 框宽/脚本宽
 *       else
 *          scale = 框高/脚本高
 *       计算最终X、y = 原始X、Y * scale + 预留空间（左、下）;
 *       计算最终width、hegith = 原始宽高 * scale;
 */
public class LiveMaskDecorate2 {
    /**
     * Instance margins copy the static defaults, so each is 30dp converted to pixels for the app
     * context's density.
     */
    public final int marginLeft = defaultMarginX;
    public final int marginBottom = defaultMarginY;

    /**
     * Computed once when the class loads, from BaseApp.gContext, so that context must exist before
     * this class is first used.
     */
    public static final int defaultMarginX = DensityUtil.dip2px(BaseApp.gContext, 30);
    public static final int defaultMarginY = DensityUtil.dip2px(BaseApp.gContext, 30);

    /**
     * Measured container size in pixels; it stays 0 until first read, and 0 makes layoutLogo wait
     * for a layout pass.
     */
    public int maskWidth;
    public int maskHeight;
    /**
     * Stored as height divided by width; 0 means the image size is unknown, and applyLayout then
     * uses the logo box ratio instead.
     */
    public float aspectRatio;    // 图片宽高比
    /**
     * applyLayout handles only 0 and 1; any other value keeps the default margins and the
     * intrinsic image size.
     */
    public int scaleMode;        // 0 = 等比缩放，横屏根据高度缩放，竖屏根据框宽缩放；1 = 宽高分别缩放

    /**
     * Intrinsic drawable size in pixels, -1 when unknown; -1 turns into WRAP_CONTENT when layout
     * params are built.
     */
    public int imageWidth;
    public int imageHeight;

    public final FrameLayout container;
    public final TvImageView logoView;
    public final FrameLayout.LayoutParams layoutParams;

    /**
     * With resId 0 there is no placeholder drawable and the view wraps its content. attachView
     * puts the view in the container from construction on, still GONE.
     */
    public LiveMaskDecorate2(@NonNull FrameLayout container, @DrawableRes int resId) {
        this.container = container;

        logoView = new TvImageView(this.container.getContext());
        logoView.setVisibility(View.GONE);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (resId != 0) {
            Drawable drawable = container.getContext().getResources().getDrawable(resId); //得到drawable对象
            setImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            logoView.setImageDrawable(drawable);
            layoutParams = new FrameLayout.LayoutParams((imageWidth == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : imageWidth), (imageHeight == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : imageHeight), Gravity.BOTTOM | Gravity.LEFT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.LEFT);
        }
        // Right and top reuse the same values, so the view keeps 30dp from all four edges until
        // applyLayout overwrites left and bottom.
        layoutParams.leftMargin = marginLeft;
        layoutParams.bottomMargin = marginBottom;
        layoutParams.rightMargin = marginLeft;
        layoutParams.topMargin = marginBottom;
        attachView();
    }

    @UiThread
    private void showMask() {
        // Only the first show records the container size; later calls while visible leave
        // maskWidth and maskHeight unchanged.
        if (logoView.getVisibility() == View.VISIBLE) {
            return;
        }
        logoView.setVisibility(View.VISIBLE);
        maskHeight = container.getMeasuredHeight();
        maskWidth = container.getMeasuredWidth();
    }

    public void attachView() {
        container.addView(logoView, layoutParams);
    }

    /**
     * Posts to the main thread, so it may be called from any thread.
     */
    public void hideLogo() {
        KHandlerThread.runOnMainThread(() -> logoView.setVisibility(View.GONE));
    }

    /**
     * Example: width 200 and height 100 give aspectRatio 0.5; either side -1 gives 0.
     */
    public final void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        if (height == -1 || width == -1) {
            this.aspectRatio = 0;
        } else {
            this.aspectRatio = height * 1.0f / width;
        }
    }

    /**
     * A failed load gives a null drawable, so sizes become -1 and the positive-size checks below
     * keep the previous layout width and height; the layout still runs, using the logo box ratio.
     */
    public void loadLogo(final NFTVLiveWatermarkCoord watermarkCoord) {
        ImageLoader.displayUseOriginalSize(logoView, watermarkCoord.sImageUrl, drawable -> {
            setImageSize(drawable == null ? -1 : drawable.getIntrinsicWidth(), drawable == null ? -1 : drawable.getIntrinsicHeight());

            if (this.imageWidth > 0) {
                layoutParams.width = this.imageWidth;
            }
            if (this.imageHeight > 0) {
                layoutParams.height = this.imageHeight;
            }
            logoView.setLayoutParams(layoutParams);
            WatermarkCoord coord = new WatermarkCoord();
            coord.width = watermarkCoord.fWidth;
            coord.height = watermarkCoord.fHeight;
            coord.logoWidth = watermarkCoord.fLogoWidth;
            coord.logoHeight = watermarkCoord.fLogoHeight;
            coord.logoX = watermarkCoord.fLogoX;
            coord.logoY = watermarkCoord.fLogoY;

            layoutLogo(coord);
        });
    }

    /**
     * With no measured size yet, posting to the container runs the work after its pending layout
     * pass, when getMeasuredWidth and getMeasuredHeight hold real values.
     */
    public void layoutLogo(WatermarkCoord coordinate) {
        if (maskWidth == 0 || maskHeight == 0) {
            container.post(() -> {
                maskHeight = container.getMeasuredHeight();
                maskWidth = container.getMeasuredWidth();
                applyLayout(coordinate);
                showMask();
            });
        } else {
            applyLayout(coordinate);
            showMask();
        }
    }

    public final void applyLayout(WatermarkCoord coordinate) {
        float scale;                               // 缩放系数
        int marginLeft = this.marginLeft;
        int marginBottom = this.marginBottom;
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;

        // A null coordinate or one with zero width or height skips scaling, leaving default
        // margins and the intrinsic image size.
        if (coordinate != null && coordinate.height != 0 && coordinate.width != 0) {
            float maskAspectRatio = maskHeight * 1.0f / maskWidth;
            float aspectRatio = coordinate.height / coordinate.width;
            float logoAspectRatio = coordinate.logoHeight / coordinate.logoWidth;
            // When the image size is unknown, the image is assumed to share the logo box's ratio.
            float imageAspectRatio = this.aspectRatio == 0 ? logoAspectRatio : this.aspectRatio;
            if (scaleMode == 0) {
                if (maskAspectRatio >= aspectRatio) {
                    // Example: a mask 1920 wide over a coordinate width of 1280 gives scale 1.5,
                    // so logoX 100 becomes marginLeft 150.
                    scale = maskWidth * 1.0f / coordinate.width;    // 视频宽比较小，使用宽算缩放系数
                    marginLeft = (int) (coordinate.logoX * scale);
                    // The first term is half the spare height left when the video fills the width,
                    // the band under the video, so logoY counts from the video's bottom edge; for
                    // example, mask height 1080 with a 900 px video adds 90.
                    marginBottom = (int) ((maskHeight - aspectRatio * maskWidth) / 2 + coordinate.logoY * scale);
                } else {    // 视频高比较小
                    scale = maskHeight * 1.0f / coordinate.height;
                    // Mirror case: the video fills the height and half the spare width is added,
                    // so logoX counts from the video's left edge.
                    marginLeft = (int) ((maskWidth - maskHeight / aspectRatio) / 2 + coordinate.logoX * scale);
                    marginBottom = (int) (coordinate.logoY * scale);
                }
                // One side comes from the scaled logo box and the other from the image's own
                // ratio, so the image keeps its proportions; for example, box width 100, scale 1.5
                // and image ratio 1.0 give 150 by 150.
                if (imageAspectRatio > logoAspectRatio) {  // 根据宽缩放
                    imageWidth = (int) (coordinate.logoWidth * scale);
                    imageHeight = (int) (imageWidth * imageAspectRatio);
                } else {
                    imageHeight = (int) (coordinate.logoHeight * scale);
                    imageWidth = (int) (imageHeight / imageAspectRatio);
                }
            } else if (scaleMode == 1) {  // 根据宽高相对缩放计算，不保证保持原宽高比
                // Each axis gets its own factor and no letterbox band is added, so the video is
                // taken to stretch over the whole container.
                float scaleH = 1.0f * maskHeight / coordinate.height;
                float scaleW = 1.0f * maskWidth / coordinate.width;
                float realImageH = coordinate.logoHeight * scaleH;
                float realImageW = coordinate.logoWidth * scaleW;
                marginLeft = (int) (coordinate.logoX * scaleW);
                marginBottom = (int) (scaleH * coordinate.logoY);

                /** 尽可能保证不变形，采用保高或者保宽，哪种情况下更加接近动画比例，选择该情况 */
                if (imageAspectRatio > (realImageH / realImageW)) {
                    imageWidth = (int) realImageW;
                    imageHeight = (int) (imageWidth * imageAspectRatio);
                } else {
                    imageHeight = (int) realImageH;
                    imageWidth = (int) (imageHeight / imageAspectRatio);
                }
            }
        }
        layoutParams.width = (imageWidth == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : imageWidth);
        layoutParams.height = (imageHeight == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : imageHeight);
        // Only the left and bottom margins are set here; right and top keep their constructor
        // values.
        layoutParams.leftMargin = marginLeft - 5;
        layoutParams.bottomMargin = marginBottom;
        // layoutParams is the same object passed to addView, so requesting layout applies the
        // changes made above.
        logoView.requestLayout();
        KLog.info("LiveMaskDecorate", "width=" + imageWidth + ",height=" + imageHeight);
    }

    /**
     * Takes effect at the next applyLayout; a logo already placed is not laid out again here.
     */
    public void updateScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Immutable timestamp and count pair; the constructor stores its value argument as count.
     */
    public static class TimedValue {
        public final long timestamp;
        public final int count;

        public TimedValue(long timestamp, int value) {
            this.timestamp = timestamp;
            this.count = value;
        }
    }
}
