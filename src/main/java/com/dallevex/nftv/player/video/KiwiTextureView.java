/*
 * Sizes a TextureView to a video according to a display style. adaptVideoSize or recoverVideoSize
 * store the video size and request layout. onMeasure then swaps the available bounds when the view
 * is turned 90 or 270 degrees and asks CalcFitSize for the size to measure to. Style 4 also sets a
 * translation transform on the view, which updateVideoDisplayScreenStyle clears for any other
 * style.
 */
package com.dallevex.nftv.player.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.view.TextureView;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.utils.VideoSizeUtils;

public class KiwiTextureView extends TextureView {
    public static final String TAG = "KiwiTextureView";
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * recoverVideoSize does not touch these; only adaptVideoSize and a portrait
     * updateScreenOrientation write them.
     */
    public int mRealVideoWidth;
    public int mRealVideoHeight;

    public int mDisplayScreenStyle;
    public boolean mFullScreen;

    public KiwiTextureView(Context context) {
        super(context);
    }

    /**
     * Returns the size to measure to plus x, y offsets of the picture, and onMeasure uses only the
     * size. Style 0 fits the video inside the view, styles 2, 3 and 4 scale it to cover the view,
     * style 1 stretches it, and other styles keep the video size. Video dimensions must be
     * positive.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static VideoSizeUtils.Size CalcFitSize(int videoWidth, int videoHeight, int width, int height, int screenStyle, TextureView textureView) {
        KLog.info("VideoSizeUtils", "CalcFitSize(%d, %d, %d, %d, %s)", videoWidth, videoHeight, width, height, screenStyle);
        int newWidth, newHeight, offsetX, offsetY;

        VideoSizeUtils.Size output = new VideoSizeUtils.Size(videoWidth, videoHeight);
        if (screenStyle == 0) {
            // The test compares aspect ratios without dividing and is true when
            // videoWidth/videoHeight is below width/height. Example: a 720x1280 video in a
            // 1920x1080 view gives 777600 < 2457600, so width = 1080/1280*720 + 0.5 = 608 and x =
            // (1920 - 608) / 2 = 656.
            if (height * videoWidth < width * videoHeight) {
                // 原始宽高比更大，则以高为基准
                newWidth = (int) (((double) height / videoHeight * videoWidth) + 0.5);
                newHeight = height;
                offsetX = (width - newWidth) / 2;
                offsetY = 0;

                output.width = newWidth;
                output.height = newHeight;
                output.x = offsetX;
                output.y = offsetY;
            } else {
                // 原始宽高比更小，则以宽为基准
                newWidth = width;
                newHeight = (int) (((double) width / videoWidth * videoHeight) + 0.5);
                offsetX = 0;
                offsetY = (height - newHeight) / 2;

                output.width = newWidth;
                output.height = newHeight;
                output.x = offsetX;
                output.y = offsetY;
            }
        } else if (screenStyle == 2) {
            // This uses the same test as style 0 but fits the other axis, so the picture overflows
            // the view. The 720x1280 video in a 1920x1080 view becomes 1920x3413 with y = (1080 -
            // 3413) / 2 = -1166.
            if (height * videoWidth < width * videoHeight) {
                // 原始宽高比更大，则以宽为基准
                newWidth = width;
                newHeight = (int) (((double) width / videoWidth * videoHeight) + 0.5);
                offsetX = 0;
                offsetY = (height - newHeight) / 2;

                output.width = newWidth;
                output.height = newHeight;
                output.x = offsetX;
                output.y = offsetY;
            } else {
                // 原始宽高比更小，则以高为基准
                newWidth = (int) (((double) height / videoHeight * videoWidth) + 0.5);
                newHeight = height;
                offsetX = (width - newWidth) / 2;
                offsetY = 0;

                output.width = newWidth;
                output.height = newHeight;
                output.x = offsetX;
                output.y = offsetY;
            }
        } else if (screenStyle == 1) {
            output.height = height;
            output.width = width;
            output.x = 0;
            output.y = 0;
        } else if (screenStyle == 3) {
            // The comparison is reversed and float arithmetic is used, yet both branches still
            // cover the view; the offsets here are positive, half the overflow.
            if (height * videoWidth > width * videoHeight) {
                //视频比例小
                newWidth = (int) (height/(float) videoHeight * videoWidth +0.5f);
                newHeight = height;
                offsetX = (newWidth - width) / 2;
                offsetY = 0;

                output.width = newWidth;
                output.height = newHeight;
                output.x = offsetX;
                output.y = offsetY;
            } else {
                newWidth = width;
                newHeight = (int) (width/(float) videoWidth * videoHeight +0.5f);
                offsetX = 0;
                offsetY = (newHeight - height) / 2;

                output.width = newWidth;
                output.height = newHeight;
                output.x = offsetX;
                output.y = offsetY;
            }
        }else if (screenStyle == 4) {
            // This is the only style that changes the view transform. Switching to another style
            // resets it to identity in updateVideoDisplayScreenStyle.
            Matrix matrix = new Matrix();

            if (height * videoWidth < width * videoHeight) {
                // 原始宽高比更大，则以宽为基准
                //等比放大后完全填充横向
                newWidth = width;
                newHeight = (int) (((double) width / videoWidth * videoHeight) + 0.5);
                offsetX = 0;
                offsetY = (height - newHeight) / 2;

                output.width = newWidth;
                output.height = newHeight;
                output.x = offsetX;
                output.y = offsetY;
            } else {
                // 原始宽高比更小，则以高为基准
                newWidth = (int) (((double) height / videoHeight * videoWidth) + 0.5);
                newHeight = height;
                offsetX = (width - newWidth) / 2;
                offsetY = 0;

                output.width = newWidth;
                output.height = newHeight;
                output.x = offsetX;
                output.y = offsetY;
            }

            // The integer subtraction and division happen before the float conversion. For a
            // 1000x1000 video in a 1000x600 view the output height is 1000, so the content shifts
            // down (1000 - 600) / 2 = 200, then up 1000 * 0.15 = 150, for a net 50 pixels down.
            float scaleY = (output.height - height ) / 2;

            matrix.postTranslate(0 ,scaleY);

            float scaleTransY = output.height * 0.15f;
            matrix.postTranslate(0, -scaleTransY);

            textureView.setTransform(matrix);
        }
        else if(screenStyle == 5){
            // This scales by the view height only and leaves x and y as constructed; a portrait or
            // square video gets the view height as its width.
            if (videoWidth > videoHeight){

                int scaleX = (int) (height/(float) videoHeight * videoWidth +0.5f);
                output.width = scaleX;
                output.height = height ;
            }else {
                output.width = height ;
                int scaleY = (int) (height/(float) videoWidth * videoHeight +0.5f);
                output.height = scaleY;
            }

        }
        return output;
    }

    /**
     * 刷新适配大小
     *
     * @param videoWidth    宽
     * @param videoHeight   高
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (mVideoWidth == videoWidth && mVideoHeight == videoHeight) {
            return;
        }

        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mRealVideoWidth = videoWidth;
        mRealVideoHeight = videoHeight;
        requestLayout();
    }

    public int getRealVideoHeight() {
        return mRealVideoHeight;
    }

    public int getRealVideoWidth() {
        return mRealVideoWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;

        // At 90 or 270 degrees the view's own axes lie across the screen, so the width and height
        // specs are swapped before fitting.
        if (getRotation() == 90 || getRotation() == 270) {
            height = widthMeasureSpec;
            width = heightMeasureSpec;
        }

        width = getDefaultSize(mVideoWidth, width);
        height = getDefaultSize(mVideoHeight, height);

        // Fitting is skipped until a positive video size is known, which also keeps CalcFitSize
        // from dividing by zero.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            VideoSizeUtils.Size dims = CalcFitSize(mVideoWidth, mVideoHeight, width, height, mDisplayScreenStyle, this);
            width = dims.width;
            height = dims.height;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 恢复为默认尺寸，仅当宽高都变化时生效
     *
     * @param videoWidth
     * @param videoHeight
     */
    public void recoverVideoSize(int videoWidth, int videoHeight) {
        // This returns when either dimension matches the stored one, so a size change on a single
        // axis is ignored.
        if (mVideoWidth == videoWidth || mVideoHeight == videoHeight) {
            return;
        }
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public void setRotation(float rotation) {
        // Layout is requested because onMeasure reads the rotation to swap axes.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    public void updateScreenOrientation(int screenOrientation) {
        // Portrait orientation sets mFullScreen and copies the current video size into the real
        // size fields; landscape leaves those fields as they are.
        mFullScreen = (screenOrientation == Configuration.ORIENTATION_PORTRAIT);
        if (mFullScreen) {
            mRealVideoHeight = mVideoHeight;
            mRealVideoWidth = mVideoWidth;
        }
    }

    public void updateVideoDisplayScreenStyle(int style) {
        KLog.debug(TAG, "updateVideoDisplayScreenStyle [%d]", style);
        // This requests layout so the new style is applied on the next measure pass.
        mDisplayScreenStyle = style;
        if (style != 4) {
            setTransform(null);
        }
        requestLayout();
    }
}
