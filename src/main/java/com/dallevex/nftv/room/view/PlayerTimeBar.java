/*
 * Draws a horizontal playback time bar. It shows a rounded track whose gradient fill is
 * proportional to position over duration, with elapsed time on its left and total duration on its
 * right. While seeking, it also draws a time bubble and a preview thumbnail centered above the end
 * of the fill. Callers push state through setDuration, setCurrPosition and startSeek, which format
 * their text and invalidate. onDraw then clamps the positions and recomputes every rectangle from
 * the current view size and padding on each frame. The constructors decode the preview background
 * bitmap and then run init, which loads all sizes from dimension resources and prepares the paints
 * and font metrics that onDraw relies on.
 */
package com.dallevex.nftv.room.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.video.api.IVideoModule;

import java.util.Formatter;
import java.util.Locale;

import app.core.PreviewImageInfo;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class PlayerTimeBar extends View {

    /**
     * The default size in each of these fields is replaced in init by a dimension resource, so
     * these literals only hold until the constructor finishes.
     */
    public float mLineHeight = 10;
    public float mTextSize = 36;

    public final int TEXT_COLOR = Color.WHITE;    //画笔颜色

    public final int LINE_BG_COLOR = 0x4DFFFFFF;
    /**
     * Current gradient colors for the fill. init sets them to the LINE_FG defaults, and
     * setProgressFGColor can switch them to a flat color.
     */
    public int mFGStartColor;
    public final int LINE_FG_START_COLOR = 0xFFFFB600;
    public int mFGEndColor;
    public final int LINE_FG_END_COLOR = 0xfffffa3b;

    public final int SEEK_BG_COLOR = 0xB3000000;
    public final int SEEK_TEXT_COLOR = 0xffffffff;

    public int mProgressPadding = 23;
    public int mSeekHeight = 60;
    public int mSeekWidth = 153;

    public int mPreviewBGPaddingTop = 3;
    public int mPreviewBGHeight = 224;
    public int mPreviewBGWidth = 350;

    public int mPreviewWidth = 320;
    public int mPreviewHeight = 180;

    public int mPreviewLoadingWidth = 120;
    public int mPreviewLoadingHeight = 100;

    public int mPreviewBGPaddingBottom = 10;
    public int mPreviewPaddingBottom = 40;
    public int mPreviewLoadingPaddingBottom = 80;
    public int mPreviewStrokeWidth = 2;
    public int mPreviewRadius = 4;

    public int mSeekRadius = 20;

    public float mCircleRadius = 12;

    /**
     * Substituted in onDraw whenever a time text field is null or empty, so the labels never draw
     * blank.
     */
    public final String mDefaultText = "00:00";

    /**
     * The formatter appends into this builder, which is why getStringForTime clears it before
     * every format call.
     */
    public StringBuilder formatBuilder;

    public Formatter formatter;

    public Paint mPaint;
    public Paint mFGPaint;
    public Paint mBorderPaint;

    public RectF mProgressFgRect;
    public RectF mProgressBgRect;
    public RectF mSeekBgRect;
    public Rect mPreviewBGDstRect;
    public Rect mPreviewDstRect;
    public RectF mPreviewStrokeRect;
    /**
     * Controls the knob drawn at the end of the fill. setProgressFGColor clears it in both
     * branches, and nothing here sets it back to true.
     */
    public boolean mNeedCircle = true;

    /**
     * Times are in milliseconds, as getStringForTime divides by 1000 to get seconds.
     */
    public long mDuration;
    public long mCurrPosition;
    public String mDurationText;
    public String mCurrPositionText;

    public long mSeekPosition;
    public String mSeekPositionText;
    /**
     * True between a successful startSeek and stopSeek. While it is set, the fill follows
     * mSeekPosition instead of mCurrPosition.
     */
    public boolean mSeekMode = false;
    /**
     * Becomes true on the first accepted startSeek and is never reset, so getSeekPosition keeps
     * returning the last seek position afterwards.
     */
    private boolean mHasSeeked = false;

    /**
     * Decoded by every constructor from the app-wide context's resources and stretched behind the
     * preview thumbnail.
     */
    public Bitmap bitmapBG;

    public PlayerTimeBar(Context context) {
        super(context);
        bitmapBG = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.seek_preview_bg);
        init();
    }

    public PlayerTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bitmapBG = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.seek_preview_bg);
        init();
    }

    public PlayerTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmapBG = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.seek_preview_bg);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bitmapBG = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.seek_preview_bg);
        init();
    }

    /**
     * Called by every constructor, so any padding passed through XML attributes is overwritten by
     * the setPadding below. Text height and offset are measured once here, so a later change to
     * mPaint's text size would not update them.
     */
    public final void init() {
        Resources resources = getResources();
        mLineHeight = resources.getDimensionPixelOffset(R.dimen.dph10);
        mTextSize = resources.getDimensionPixelSize(R.dimen.sp36);
        mProgressPadding = resources.getDimensionPixelOffset(R.dimen.dph23);
        mSeekHeight = resources.getDimensionPixelOffset(R.dimen.dph60);
        mSeekWidth = resources.getDimensionPixelOffset(R.dimen.dpw153);
        mSeekRadius = resources.getDimensionPixelOffset(R.dimen.dpw360);
        mCircleRadius = resources.getDimensionPixelOffset(R.dimen.dph12);

        mPreviewBGWidth = resources.getDimensionPixelOffset(R.dimen.dpw350);
        mPreviewBGHeight = resources.getDimensionPixelOffset(R.dimen.dph224);
        mPreviewWidth = resources.getDimensionPixelOffset(R.dimen.dpw320);
        mPreviewHeight = resources.getDimensionPixelOffset(R.dimen.dph180);

        mPreviewLoadingWidth = resources.getDimensionPixelOffset(R.dimen.dpw120);
        mPreviewLoadingHeight = resources.getDimensionPixelOffset(R.dimen.dph100);
        mPreviewBGPaddingTop = resources.getDimensionPixelOffset(R.dimen.dph3);
        mPreviewBGPaddingBottom = resources.getDimensionPixelOffset(R.dimen.dph10);
        mPreviewPaddingBottom = resources.getDimensionPixelOffset(R.dimen.dph40);
        mPreviewLoadingPaddingBottom = resources.getDimensionPixelOffset(R.dimen.dph80);
        mPreviewStrokeWidth = resources.getDimensionPixelOffset(R.dimen.dpw2);
        mPreviewRadius = resources.getDimensionPixelOffset(R.dimen.dpw4);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mTextSize);

        mFGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFGPaint.setStyle(Paint.Style.FILL);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mPreviewStrokeWidth);
        mBorderPaint.setColor(TEXT_COLOR);
        mBorderPaint.setAntiAlias(true);

        mProgressFgRect = new RectF();
        mProgressBgRect = new RectF();
        mSeekBgRect = new RectF();
        mPreviewBGDstRect = new Rect();
        mPreviewDstRect = new Rect();
        mPreviewStrokeRect = new RectF();

        // fontMetrics.top is negative, being above the baseline. Its absolute value is the
        // distance from the text box top to the baseline, so drawText at (boxTop + mTextYOffset)
        // puts the top of the text box at boxTop.
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextYOffset = Math.abs(fontMetrics.top);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        setPadding(resources.getDimensionPixelOffset(R.dimen.dph60), 0, resources.getDimensionPixelOffset(R.dimen.dph100), 0);

        mFGStartColor = LINE_FG_START_COLOR;
        mFGEndColor = LINE_FG_END_COLOR;
    }

    // 格式化时间
    public static String getStringForTime(StringBuilder builder, Formatter formatter,
                                             long timeMs) {
        // unset time marker
        if (timeMs == -9223372036854775807L) {
            timeMs = 0;
        }
        // Adds 500 ms to round to the nearest second. For example, 3,725,000 ms gives 3725 s,
        // which is hours 1, minutes 2, seconds 5, printed as "1:02:05". 125,000 ms gives "02:05".
        // Hours are not wrapped.
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Without clearing, the formatter would append to the previous result and toString would
        // return both strings joined.
        builder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public final String formatTime(long time) {
        // Truncates to whole seconds first, so the +500 rounding in getStringForTime never rounds
        // up. For example, 59,999 ms becomes 59,000 ms and prints "00:59", not "01:00".
        time = time / 1000 * 1000;
        return getStringForTime(formatBuilder, formatter, time);
    }

    /**
     * EXACTLY returns the given size. AT_MOST takes the larger of suggested and spec size for
     * width, so a wrap_content width fills the space offered, and the smaller for height.
     * UNSPECIFIED uses the suggested size, which includes padding. Example: AT_MOST width 1920
     * with mSeekWidth 153 and padding 60+100 gives suggested 466 and result 1920.
     */
    public final int measureSize(int measureSpec, boolean isHorizontal) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int padding;
        int suggestSize;
        if (isHorizontal) {
            padding = getPaddingLeft() + getPaddingRight();
            suggestSize = getSuggestedMinimumWidth() + padding;
        } else {
            padding = getPaddingTop() + getPaddingBottom();
            suggestSize = getSuggestedMinimumHeight() + padding;
        }
        if (specMode == MeasureSpec.EXACTLY) {
            // 精确数值，不用变化
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            //wrap_content 精度
            if (isHorizontal) {
                result = Math.max(suggestSize, specSize);
            } else {
                result = Math.min(suggestSize, specSize);
            }
        } else {
            //都没有确定，按照特定的大小
            result = suggestSize;
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    @Override
    public int getSuggestedMinimumWidth() {
        // The track keeps a margin of at least mSeekWidth/2 on each side, so at this minimum width
        // (plus padding) the track is at most mSeekWidth wide.
        int suggestWidth = mSeekWidth * 2;
        return suggestWidth;
    }

    public float mTextHeight;
    public float mTextYOffset;

    @Override
    public int getSuggestedMinimumHeight() {
        // Stacks the parts from the bottom up: half the label height below the track, then the
        // track, the gap, the seek bubble, and the preview background with its paddings. This
        // matches the vertical offsets used in onDraw.
        int suggestHeight = (int) (mPreviewBGHeight + mPreviewBGPaddingTop + mPreviewBGPaddingBottom + mSeekHeight + mProgressPadding + mLineHeight + mTextHeight / 2);
        return suggestHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Clamping on every frame keeps the fill inside the track even if the duration was lowered
        // after a position was set. A zero duration forces both positions to 0.
        mDuration = Math.max(0, mDuration);
        mCurrPosition = Math.max(Math.min(mCurrPosition, mDuration), 0);
        mSeekPosition = Math.max(Math.min(mSeekPosition, mDuration), 0);

        if (TextUtils.isEmpty(mDurationText)) {
            mDurationText = mDefaultText;
        }
        if (TextUtils.isEmpty(mCurrPositionText)) {
            mCurrPositionText = mDefaultText;
        }

        float durationTextWidth = mPaint.measureText(mDurationText);

        // The same margin is used on both sides. It is either half the bubble width, so a bubble
        // centered on a track end stays within that margin, or the duration text width plus gap,
        // whichever is larger.
        float progressBgMarginLeft = Math.max(mSeekWidth / 2, durationTextWidth + mProgressPadding);

        mProgressBgRect.left = getPaddingLeft() + progressBgMarginLeft;
        // The track's bottom sits half a label height above the bottom padding, leaving room for
        // the lower half of the time labels, which are centered on the track.
        mProgressBgRect.bottom = getHeight() - getPaddingBottom() - mTextHeight / 2;
        mProgressBgRect.top = mProgressBgRect.bottom - mLineHeight;
        mProgressBgRect.right = getWidth() - getPaddingRight() - progressBgMarginLeft;

        mPaint.setColor(LINE_BG_COLOR);
        canvas.drawRoundRect(mProgressBgRect, mLineHeight, mLineHeight, mPaint);

        // Skipping the fill at zero duration avoids dividing by zero, so only the track and labels
        // are drawn.
        if (mDuration > 0) {
            // 绘制进度条
            float progress = mSeekMode ? mSeekPosition : mCurrPosition;
            mProgressFgRect.left = mProgressBgRect.left;
            mProgressFgRect.top = mProgressBgRect.top;
            mProgressFgRect.bottom = mProgressBgRect.bottom;
            // Example: with a track spanning 100 to 900 px, a duration of 200,000 and a progress
            // of 50,000, right = 100 + 800 × 0.25 = 300. progress is a float, so the ratio is not
            // truncated.
            mProgressFgRect.right = mProgressBgRect.left + (mProgressBgRect.right - mProgressBgRect.left) * (progress / mDuration);

            // A new gradient is built on each frame spanning only the filled part, so the full
            // color range always fits within the fill. With equal start and end colors, the fill
            // is solid.
            mFGPaint.setShader(new LinearGradient(mProgressFgRect.left, mProgressFgRect.top, mProgressFgRect.right, mProgressFgRect.bottom, mFGStartColor, mFGEndColor, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(mProgressFgRect, mLineHeight, mLineHeight, mFGPaint);
            if (mNeedCircle) {
                mPaint.setColor(LINE_FG_START_COLOR);
                // The knob is centered on the fill's right end at the track's vertical center and
                // drawn in the default start color.
                canvas.drawCircle(mProgressFgRect.right, mProgressFgRect.top + mProgressFgRect.height() / 2f, mCircleRadius, mPaint);
            }
        }

        if (mSeekMode) {
            // 绘制定位时间
            if (TextUtils.isEmpty(mSeekPositionText)) {
                mSeekPositionText = mDefaultText;
            }
            // The bubble is centered horizontally on the fill's end and sits mProgressPadding
            // above the track top.
            mSeekBgRect.left = mProgressFgRect.right - mSeekWidth / 2;
            mSeekBgRect.right = mSeekBgRect.left + mSeekWidth;
            mSeekBgRect.bottom = mProgressFgRect.top - mProgressPadding;
            mSeekBgRect.top = mSeekBgRect.bottom - mSeekHeight;
            mPaint.setColor(SEEK_BG_COLOR);
            canvas.drawRoundRect(mSeekBgRect, mSeekRadius, mSeekRadius, mPaint);

            float seekTextWidth = mPaint.measureText(mSeekPositionText);
            float seekTextMarginLeft = mSeekBgRect.left + (mSeekBgRect.width() - seekTextWidth) / 2;
            // Centers the text box vertically in the bubble. Adding mTextYOffset below converts
            // that box top into the baseline drawText expects.
            float seekTextMarginBottom = mSeekBgRect.top + (mSeekBgRect.height() - mTextHeight) / 2;
            mPaint.setColor(SEEK_TEXT_COLOR);
            canvas.drawText(mSeekPositionText, seekTextMarginLeft, seekTextMarginBottom + mTextYOffset, mPaint);

            // 绘制预览图
            IVideoModule videoModule = ServiceCenter.getService(IVideoModule.class);
            // The preview is looked up on every frame by seek position. A null result or a null
            // bitmap skips the whole preview, background included. The background bottom sits
            // mPreviewBGPaddingBottom above the bubble.
            PreviewImageInfo previewImage = videoModule.getSmallPreviewImage(mSeekPosition);
            if (previewImage != null)
                if (previewImage.getBitmap() != null) {
                    mPreviewBGDstRect.left = (int) (mProgressFgRect.right - mPreviewBGWidth / 2);
                    mPreviewBGDstRect.right = mPreviewBGDstRect.left + mPreviewBGWidth;
                    mPreviewBGDstRect.bottom = (int) (mProgressFgRect.top - mPreviewBGPaddingBottom - mSeekHeight - mProgressPadding);
                    mPreviewBGDstRect.top = mPreviewBGDstRect.bottom - mPreviewBGHeight;
                    canvas.drawBitmap(bitmapBG, null, mPreviewBGDstRect, null);

                    // A loaded image uses the full preview size. While loading, the bitmap is
                    // placed in a smaller box with a larger bottom padding. In both cases the
                    // whole bitmap is scaled into the destination rectangle.
                    if (!previewImage.isLoading()) {
                        mPreviewDstRect.left = (int) (mProgressFgRect.right - mPreviewWidth / 2);
                        mPreviewDstRect.right = mPreviewDstRect.left + mPreviewWidth;
                        mPreviewDstRect.bottom = (int) (mProgressFgRect.top - mPreviewPaddingBottom - mSeekHeight - mProgressPadding);
                        mPreviewDstRect.top = mPreviewDstRect.bottom - mPreviewHeight;
                    } else {
                        mPreviewDstRect.left = (int) (mProgressFgRect.right - mPreviewLoadingWidth / 2);
                        mPreviewDstRect.right = mPreviewDstRect.left + mPreviewLoadingWidth;
                        mPreviewDstRect.bottom = (int) (mProgressFgRect.top - mPreviewLoadingPaddingBottom - mSeekHeight - mProgressPadding);
                        mPreviewDstRect.top = mPreviewDstRect.bottom - mPreviewLoadingHeight;
                    }
                    canvas.drawBitmap(previewImage.getBitmap(), null, mPreviewDstRect, null);

                    // The border is drawn only around a loaded preview, using the same rectangle
                    // as the image.
                    if (!previewImage.isLoading()) {
                        mPreviewStrokeRect.left = (int) (mProgressFgRect.right - mPreviewWidth / 2);
                        mPreviewStrokeRect.right = mPreviewStrokeRect.left + mPreviewWidth;
                        mPreviewStrokeRect.bottom = (int) (mProgressFgRect.top - mPreviewPaddingBottom - mSeekHeight - mProgressPadding);
                        mPreviewStrokeRect.top = mPreviewStrokeRect.bottom - mPreviewHeight;

                        canvas.drawRoundRect(mPreviewStrokeRect, mPreviewRadius, mPreviewRadius, mBorderPaint);
                    }
                }
        }
        // 绘制当前播放时间
        float currTextWidth = mPaint.measureText(mCurrPositionText);
        // Right-aligns the elapsed time so it ends mProgressPadding left of the track. Its
        // baseline is computed the same way as the bubble text.
        float currTextMarginLeft = mProgressBgRect.left - mProgressPadding - currTextWidth;
        float currTextMarginBottom = mProgressBgRect.centerY() - mTextHeight / 2;
        mPaint.setColor(TEXT_COLOR);
        canvas.drawText(mCurrPositionText, currTextMarginLeft, currTextMarginBottom + mTextYOffset, mPaint);

        // 绘制总播放时间
        float durationTextMarginLeft = mProgressBgRect.right + mProgressPadding;
        float durationTextMarginBottom = mProgressBgRect.centerY() - mTextHeight / 2;
        canvas.drawText(mDurationText, durationTextMarginLeft, durationTextMarginBottom + mTextYOffset, mPaint);

    }

    // 总时长
    public void setDuration(long duration) {
        // A negative duration is ignored. Positions are not re-clamped here; onDraw and
        // getProgress do that.
        if (duration < 0) {
            return;
        }
        mDuration = duration;
        mDurationText = formatTime(mDuration);
        invalidate();
    }

    // 当前时长
    public void setCurrPosition(long currPosition) {
        // Positions beyond the current duration are dropped, so setDuration must come first. With
        // mDuration still 0, only a position of 0 is accepted.
        if (currPosition < 0 || currPosition > mDuration) {
            return;
        }
        mCurrPosition = currPosition;
        mCurrPositionText = formatTime(mCurrPosition);
        invalidate();
    }

    // 获取当前进度
    public long getProgress() {
        // Applies the same clamping as onDraw, writing the results back to the fields, then
        // returns whichever position the fill is showing.
        mDuration = Math.max(0, mDuration);
        mCurrPosition = Math.max(Math.min(mCurrPosition, mDuration), 0);
        mSeekPosition = Math.max(Math.min(mSeekPosition, mDuration), 0);
        return mSeekMode ? mSeekPosition : mCurrPosition;
    }

    // 获取进度位置
    public long getSeekPosition() {
        // Before any seek has started, this falls back to the playback position. The value
        // persists after stopSeek.
        return mHasSeeked ? mSeekPosition : mCurrPosition;
    }

    // 开始拖动
    public void startSeek(long seekPosition) {
        // A negative position is ignored. Values past the duration are clamped to it rather than
        // rejected, unlike in setCurrPosition.
        if (seekPosition < 0) {
            return;
        }
        mSeekPosition = Math.min(seekPosition, mDuration);
        mSeekPositionText = formatTime(mSeekPosition);
        mSeekMode = true;
        mHasSeeked = true;

        invalidate();
    }

    // 拖动结束
    public void stopSeek() {
        // mSeekPosition is kept, and this does not invalidate, so the bubble and preview disappear
        // only on the next redraw, such as one from setCurrPosition.
        mSeekMode = false;
    }

    public boolean isSeekMode() {
        return mSeekMode;
    }

    /**
     * Passing false gives a flat semi-transparent white fill. Both branches turn the knob off.
     */
    public void setProgressFGColor(boolean isDefault) {
        if (isDefault) {
            mFGStartColor = LINE_FG_START_COLOR;
            mFGEndColor = LINE_FG_END_COLOR;
        } else {
            int color = Color.parseColor("#7FFFFFFF");
            mFGStartColor = color;
            mFGEndColor = color;
        }
        mNeedCircle = false;
        invalidate();
    }

}
