/*
 * A custom Android view that draws a video progress bar. It shows the current time to the left of
 * the bar and the total duration to the right. In seek mode it also draws a rounded time label
 * above the bar's head, and, when the video module returns a thumbnail for the seek position, a
 * framed preview image above that label. Callers push state through setDuration, setCurrPosition
 * and startSeek/stopSeek, and each of these formats its text and invalidates the view. onDraw then
 * clamps the stored positions and lays everything out from the view's size and padding. Call
 * setDuration before setCurrPosition, because positions above the stored duration are rejected.
 */
package com.dallevex.nftv.video.impl.view;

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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.impl.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.Formatter;
import java.util.Locale;

public class PlayerTimeBar extends View {
    private static final int TEXT_COLOR = Color.WHITE;
    private static final int LINE_BG_COLOR = 0x4DFFFFFF;
    private static final int LINE_FG_START_COLOR = 0xFFFFB600;
    private static final int LINE_FG_END_COLOR = 0xFFFFFA3B;
    private static final int SEEK_BG_COLOR = 0xB3000000;
    private static final int SEEK_TEXT_COLOR = Color.WHITE;
    private Paint mPaint;
    private Paint mFGPaint;
    private Paint mBorderPaint;

    private RectF mSeekBgRect;
    private Rect mPreviewBGDstRect;
    private Rect mPreviewDstRect;
    private RectF mPreviewStrokeRect;

    private RectF mProgressBgRect;
    private RectF mProgressFgRect;

    private float mLineHeight = 10.0f;
    private float mTextSize = 36.0f;
    /**
     * Distance from the top of the text box to the baseline; adding it to a top coordinate gives
     * the y that drawText expects.
     */
    private float mTextYOffset;
    /**
     * Full font line height, used to centre the times on the bar and to reserve space below it.
     */
    private float mTextHeight;

    private long mDuration;
    private long mCurrPosition;
    private long mSeekPosition;
    private String mDurationText;
    private String mCurrPositionText;
    private String mSeekPositionText;

    private int mProgressPadding = 23;
    private int mSeekHeight = 60;
    private int mSeekWidth = 153;

    private int mPreviewBGPaddingTop = 3;
    private int mPreviewBGHeight = 224;
    private int mPreviewBGWidth = 350;
    private int mPreviewWidth = 320;
    private int mPreviewHeight = 180;
    private int mPreviewBGPaddingBottom = 10;
    private int mPreviewPaddingBottom = 40;
    private int mPreviewStrokeWidth = 2;
    private int mPreviewRadius = 4;

    private int mSeekRadius = 20;

    private int mFGEndColor;
    private int mFGStartColor;

    private float mCircleRadius = 12.0f;
    private final String mDefaultText = "00:00";
    /**
     * Cleared by setProgressFGColor and not set back to true anywhere in this class, so once a
     * colour mode is chosen the head dot stays hidden.
     */
    private boolean mNeedCircle = true;

    /**
     * While true, onDraw shows mSeekPosition instead of mCurrPosition and draws the seek label and
     * preview; startSeek sets it and stopSeek clears it.
     */
    private boolean mSeekMode = false;

    /**
     * Shared by every getProgressText call; formatter writes into formatBuilder, which
     * getStringForTime empties before each use.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    public PlayerTimeBar(Context context) {
        super(context);
        init();
    }

    public PlayerTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlayerTimeBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor and overwrites the field initializers with pixel sizes from
     * dimension resources. It also builds the paints, the reusable rects and the font metrics that
     * onDraw reads on every frame.
     */
    private void init() {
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
        mPreviewHeight = resources.getDimensionPixelOffset(R.dimen.dpw180);
        mPreviewBGPaddingTop = resources.getDimensionPixelOffset(R.dimen.dph3);
        mPreviewBGPaddingBottom = resources.getDimensionPixelOffset(R.dimen.dph10);
        mPreviewPaddingBottom = resources.getDimensionPixelOffset(R.dimen.dph40);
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
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setAntiAlias(true);

        mProgressFgRect = new RectF();
        mProgressBgRect = new RectF();
        mSeekBgRect = new RectF();
        mPreviewBGDstRect = new Rect();
        mPreviewDstRect = new Rect();
        mPreviewStrokeRect = new RectF();

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Measured once with the final text size, so later text-size changes on mPaint would leave
        // these heights out of date.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextYOffset = Math.abs(fontMetrics.top);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // Horizontal padding only, which onDraw subtracts before placing the bar and the times;
        // top and bottom padding are zero.
        setPadding(resources.getDimensionPixelOffset(R.dimen.dph60), 0, resources.getDimensionPixelOffset(R.dimen.dph100), 0);

        mFGStartColor = LINE_FG_START_COLOR;
        mFGEndColor = LINE_FG_END_COLOR;
    }

    public void setCurrPosition(long currPosition) {
        // Out-of-range positions are dropped, not clamped. With the duration still 0, any positive
        // position is ignored.
        if (currPosition < 0 || currPosition > mDuration) {
            return;
        }
        mCurrPosition = currPosition;
        mCurrPositionText = getProgressText(currPosition);
        invalidate();
    }

    public void setDuration(long duration) {
        if (duration < 0) {
            return;
        }
        mDuration = duration;
        mDurationText = getProgressText(duration);
        invalidate();
    }

    public void startSeek(long seekPosition) {
        if (seekPosition < 0) {
            return;
        }
        // Unlike setCurrPosition this clamps: a seek to 90000 with a duration of 60000 becomes
        // 60000.
        mSeekPosition = Math.min(seekPosition, mDuration);
        mSeekPositionText = getProgressText(mSeekPosition);
        mSeekMode = true;
        invalidate();
    }

    public long getProgress() {
        // Clamps the stored fields in place before choosing which one to return, so the next draw
        // uses the same values.
        mDuration = Math.max(0, mDuration);
        mCurrPosition = Math.max(Math.min(mCurrPosition, mDuration), 0);
        mSeekPosition = Math.max(Math.min(mSeekPosition, mDuration), 0);
        return mSeekMode ? mSeekPosition : mCurrPosition;
    }

    public void stopSeek() {
        mSeekMode = false;
        invalidate();
    }

    public boolean isSeekMode() {
        return mSeekMode;
    }

    private String getProgressText(long progress) {
        // Truncates to whole seconds so the half-second rounding in getStringForTime cannot round
        // up: 1999 ms becomes 1000 and shows 00:01, not 00:02.
        progress = progress / 1000 * 1000;
        return getStringForTime(formatBuilder, formatter, progress);
    }

    public static String getStringForTime(StringBuilder builder, Formatter formatter, long timeMs) {
        // Long.MIN_VALUE + 1 marks an unset time
        if (timeMs == -9223372036854775807L) {
            timeMs = 0;
        }
        // Rounds to the nearest second, then splits the total. For 3725000 ms: 3725 s gives 5 s,
        // 62 % 60 = 2 min and 1 h, so "1:02:05"; under an hour only mm:ss is shown.
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // The Formatter appends to this builder, so it is emptied first; otherwise the previous
        // result would prefix the new one.
        builder.setLength(0);
        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public void setProgressFGColor(boolean isLive) {
        if (isLive) {
            mFGStartColor = LINE_FG_START_COLOR;
            mFGEndColor = LINE_FG_END_COLOR;
        } else {
            // The same half-transparent white at both ends, so the gradient becomes a flat fill.
            mFGStartColor = Color.parseColor("#7FFFFFFF");
            mFGEndColor = Color.parseColor("#7FFFFFFF");
        }
        mNeedCircle = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clamps again here because setDuration can lower the duration below positions that were
        // stored earlier.
        mDuration = Math.max(0, mDuration);
        mCurrPosition = Math.max(Math.min(mCurrPosition, mDuration), 0);
        mSeekPosition = Math.max(Math.min(mSeekPosition, mDuration), 0);

        if (TextUtils.isEmpty(mDurationText)) {
            mDurationText = mDefaultText;
        }
        if (TextUtils.isEmpty(mCurrPositionText)) {
            mCurrPositionText = mDefaultText;
        }
        float textWidth = mPaint.measureText(mDurationText);
        // The inset on each side of the bar is the larger of two values. Half the seek label width
        // keeps a label centred on the head inside the view at 0 and at the full duration. The
        // duration text width plus the gap leaves room for the times beside the bar.
        float progressPadding = Math.max(mSeekWidth / 2, textWidth + mProgressPadding);
        mProgressBgRect.left = getPaddingLeft() + progressPadding;
        // Leaves half a text height below the bar, so times that are vertically centred on the bar
        // are not cut off at the bottom.
        mProgressBgRect.bottom = getHeight() - getPaddingBottom() - mTextHeight / 2;
        mProgressBgRect.top = mProgressBgRect.bottom - mLineHeight;
        mProgressBgRect.right = getWidth() - getPaddingRight() - progressPadding;

        mPaint.setColor(LINE_BG_COLOR);
        canvas.drawRoundRect(mProgressBgRect, mLineHeight, mLineHeight, mPaint);

        if (mDuration > 0) {
            float progress = mSeekMode ? mSeekPosition : mCurrPosition;
            mProgressFgRect.left = mProgressBgRect.left;
            mProgressFgRect.top = mProgressBgRect.top;
            mProgressFgRect.bottom = mProgressBgRect.bottom;
            // Scales the bar width by the fraction played: a 1000 px bar at 30000 of 120000 ms
            // ends 250 px from the left.
            mProgressFgRect.right = mProgressFgRect.left + (mProgressBgRect.right - mProgressBgRect.left) * (progress / mDuration);

            // A new gradient is built every frame because its span follows the foreground rect's
            // current width.
            mFGPaint.setShader(new LinearGradient(mProgressFgRect.left, mProgressFgRect.top, mProgressFgRect.right, mProgressFgRect.bottom,
                    mFGStartColor, mFGEndColor, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(mProgressFgRect, mLineHeight, mLineHeight, mFGPaint);

            if (mNeedCircle) {
                mPaint.setColor(LINE_FG_START_COLOR);
                // The head dot always uses the live start colour, whatever setProgressFGColor
                // chose for the bar.
                canvas.drawCircle(mProgressFgRect.right, mProgressFgRect.top + mProgressFgRect.height() / 2, mCircleRadius, mPaint);
            }
        }

        if (mSeekMode) {
            if (TextUtils.isEmpty(mSeekPositionText)) {
                mSeekPositionText = mDefaultText;
            }
            // The seek label is centred on the bar's head and sits mProgressPadding above the bar.
            mSeekBgRect.left = mProgressFgRect.right - mSeekWidth / 2;
            mSeekBgRect.right = mSeekBgRect.left + mSeekWidth;
            mSeekBgRect.bottom = mProgressFgRect.top - mProgressPadding;
            mSeekBgRect.top = mSeekBgRect.bottom - mSeekHeight;

            mPaint.setColor(SEEK_BG_COLOR);
            canvas.drawRoundRect(mSeekBgRect, mSeekRadius, mSeekRadius, mPaint);

            float seekTextWidth = mPaint.measureText(mSeekPositionText);
            float seekTextPositionX = mSeekBgRect.left + (mSeekBgRect.width() - seekTextWidth) / 2;
            // Centres the text box inside the label; mTextYOffset then turns that top into a
            // baseline.
            float seekTextPositionY = mSeekBgRect.top + (mSeekBgRect.height() - mTextHeight) / 2;
            mPaint.setColor(SEEK_TEXT_COLOR);
            canvas.drawText(mSeekPositionText, seekTextPositionX, seekTextPositionY + mTextYOffset, mPaint);

            // Asks the video module for a thumbnail at the seek position; when it returns null,
            // the frame and border are not drawn either.
            Bitmap previewSmallBitmap = ServiceCenter.getService(IVideoModule.class).getSmallPreviewImage(mSeekPosition);
            if (previewSmallBitmap != null) {
                Bitmap previewBGBitmap = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.seek_preview_bg);
                mPreviewBGDstRect.left = (int) (mProgressFgRect.right - mPreviewBGWidth / 2);
                mPreviewBGDstRect.right = mPreviewBGDstRect.left + mPreviewBGWidth;
                // The frame's bottom edge sits mPreviewBGPaddingBottom above the seek label, so
                // the frame stacks directly over it.
                mPreviewBGDstRect.bottom = (int) (mProgressFgRect.top - mPreviewBGPaddingBottom - mSeekHeight - mProgressPadding);
                mPreviewBGDstRect.top = mPreviewBGDstRect.bottom - mPreviewBGHeight;
                canvas.drawBitmap(previewBGBitmap, null, mPreviewBGDstRect, null);

                mPreviewDstRect.left = (int) (mProgressFgRect.right - mPreviewWidth / 2);
                mPreviewDstRect.right = mPreviewDstRect.left + mPreviewWidth;
                // Uses mPreviewPaddingBottom instead, so the thumbnail's bottom sits higher inside
                // the frame than the frame's own bottom.
                mPreviewDstRect.bottom = (int) (mProgressFgRect.top - mPreviewPaddingBottom - mSeekHeight - mProgressPadding);
                mPreviewDstRect.top = mPreviewDstRect.bottom - mPreviewHeight;
                canvas.drawBitmap(previewSmallBitmap, null, mPreviewDstRect, null);

                // Same bounds as the thumbnail, so the white rounded border outlines it exactly.
                mPreviewStrokeRect.left = (int) (mProgressFgRect.right - mPreviewWidth / 2);
                mPreviewStrokeRect.right = mPreviewStrokeRect.left + mPreviewWidth;
                mPreviewStrokeRect.bottom = (int) (mProgressFgRect.top - mPreviewPaddingBottom - mSeekHeight - mProgressPadding);
                mPreviewStrokeRect.top = mPreviewStrokeRect.bottom - mPreviewHeight;
                canvas.drawRoundRect(mPreviewStrokeRect, mPreviewRadius, mPreviewRadius, mBorderPaint);
            }
        }

        float currPositionTextWidth = mPaint.measureText(mCurrPositionText);
        // Right-aligns the current time so it ends mProgressPadding to the left of the bar; both
        // times share one vertical centre with the bar.
        float currPositionTextX = mProgressBgRect.left - mProgressPadding - currPositionTextWidth;
        float currPositionTextY = mProgressBgRect.centerY() - mTextHeight / 2;
        mPaint.setColor(TEXT_COLOR);
        canvas.drawText(mCurrPositionText, currPositionTextX, currPositionTextY + mTextYOffset, mPaint);

        // The duration starts mProgressPadding to the right of the bar, which fits because the bar
        // inset was sized from this text's width.
        float totalPositionTextX = mProgressBgRect.right + mProgressPadding;
        canvas.drawText(mDurationText, totalPositionTextX, currPositionTextY + mTextYOffset, mPaint);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Stacks every layer above the bar (preview frame with its paddings, seek label, gap) plus
        // the bar and half a text height below it, so the preview fits without clipping.
        return (int) (mPreviewBGHeight + mPreviewBGPaddingTop + mPreviewBGPaddingBottom + mSeekHeight + mProgressPadding + mLineHeight + mTextHeight / 2);
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // Twice the seek label width, which covers the half-label inset onDraw keeps on each side.
        return mSeekWidth * 2;
    }

    private int measure(int spec, boolean isWidth) {
        int result = 0;
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        int padding = (isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        // EXACTLY takes the given size. Otherwise the suggested minimum plus padding is used,
        // which is the result when the mode is UNSPECIFIED.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight()) + padding;
            // Under AT_MOST, width takes the larger of the minimum and the offered size, while
            // height takes the smaller: a 400 px minimum height with 300 offered gives 300.
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec, true);
        int height = measure(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

}
