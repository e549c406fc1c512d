/*
 * Draws a single line of text on a View with a TextPaint, shrinking it to fit and optionally
 * ending it with "...". Per-text results live in a small LruCache of Layout entries keyed by the
 * current text. onMeasure fills in the size and the fitted draw text through correctDrawText.
 * onLayout records the view size and fills in the draw position through measureTextAlign, and
 * onDraw only reads the entry. Setters change the paint or the text and request layout so this
 * sequence runs again; the callbacks expect an entry for the current text to exist, which
 * setTextInner provides.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleTextView extends View {

    /**
     * Alignment values for setTextAlign, chosen between in measureTextAlign; any other value
     * leaves the previously computed position fields untouched.
     */
    public static final int TEXT_ALIGN_CENTER = 1;
    public static final int TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL = 2;
    public static final int TEXT_ALIGN_RIGHT_OR_CENTER_VERTICAL = 3;
    public static final int TEXT_ALIGN_TOP_OR_CENTER_HORIZONTAL = 4;
    public static final int TEXT_ALIGN_BOTTOM_OR_CENTER_HORIZONTAL = 5;
    public static final int TEXT_ALINE_TOP_AND_LEFT = 6;
    public static final int TEXT_ALINE_BOTTOM_AND_LEFT = 7;
    public static final int TEXT_ALINE_TOP_AND_RIGHT = 8;
    public static final int TEXT_ALINE_BOTTOM_AND_RIGHT = 9;

    private final Context mContext;
    private int mTextAlign;
    private int mWidth;
    private int mHeight;
    /**
     * Width of "..." in the paint; -1 means not yet measured, and correctDrawText measures it once
     * and then reuses it.
     */
    private float mPointLength;
    /**
     * Width of the untrimmed text, measured in correctDrawText.
     */
    private float mTotalWidth;
    private TextPaint mPaint;
    private Paint.FontMetrics mFontMetrics;
    private ColorStateList mTextColor;
    /**
     * Color currently applied to the paint, picked from mTextColor for the drawable state.
     */
    private int mCurTextColor = 0xFF000000;

    /**
     * Text size in pixels; -1 means none was set, and init then leaves the paint's default size.
     */
    private int mTextSize = -1;
    private boolean mEllipsize;
    private CharSequence mText;

    private float mTextCenterX;
    private float mTextBaseLineY;
    /**
     * Upper bound on width, used only when the measure mode is not EXACTLY and the offered width
     * is 0 or larger than it.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    /**
     * Used by isEmoji on two-char slices, so correctDrawText removes such a match as one unit
     * rather than splitting it.
     */
    public static Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    private boolean mIsBold = false;


    /**
     * Cached results for one text, where -1 marks a value not yet computed. mDrawText is the
     * possibly trimmed text actually drawn and mDrawTextWidth is its pixel width. The measure
     * specs, text size and max width record the inputs the size came from, so onMeasure can tell
     * when mWidth and mHeight may be reused.
     */
    public static class Layout {
        public float mMaxWidth;
        public CharSequence mText;
        public int mViewWidth = -1;
        public int mViewHeight = -1;
        public float mTextCenterX = -1;
        public float mTextBaseLineY = -1;
        public int mWidth = -1;
        public int mHeight = -1;
        public CharSequence mDrawText;
        public float mDrawTextWidth;
        public int mWidthMeasureSpec;
        public int mHeightMeasureSpec;
        public int mTextSize = -1;
    }
    /**
     * Holds at most 10 text entries; adding an 11th drops the least recently used one.
     */
    private LruCache<CharSequence, Layout> mLayoutLruCache = new LruCache<>(10);




    public SimpleTextView(Context context) {
        super(context);
        mContext = context;
        mPointLength = -1;
        init();
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPointLength = -1;
        // initAttrs runs before init, so mPaint is still null here; the inner setters only store
        // size and bold in fields, and init applies them to the new paint.
        initAttrs(attrs, 0);
        init();
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPointLength = -1;
        initAttrs(attrs, defStyleAttr);
        init();
    }

    /**
     * Reads bold, color, text, size and ellipsize from the SimpleTextView styleable by index, then
     * applies them without requesting layout. With null attrs nothing is read and the defaults
     * from init apply.
     */
    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        setWillNotDraw(false);
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleTextView, defStyleAttr, 0);
        boolean isBold = a.getBoolean(4, false);
        mTextColor = a.getColorStateList(5);
        CharSequence text = a.getText(3);
        // mTextSize is still -1 here, so a missing size attribute keeps -1 and no size is set on
        // the paint.
        int textSize = a.getDimensionPixelSize(6, mTextSize);
        mEllipsize = a.getBoolean(1, false);
        a.recycle();
        // A missing text attribute becomes the empty string, so a cache entry exists for mText.
        if (text == null) {
            text = "";
        }
        setTextSizeInner(textSize, false);
        if (mTextColor != null) {
            setTextColor(mTextColor);
        }
        setTextInner(text.toString(), false);
        this.setTextBoldInner(isBold, false);
        invalidate();
    }

    /**
     * Center paint alignment means the x given to drawText is the middle of the text, which is why
     * measureTextAlign computes centers rather than left edges.
     */
    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTextAlign = TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL;
        if (mText == null) {
            setTextInner("", false);
        }

        if (mTextColor == null) {
            mTextColor = ColorStateList.valueOf(mCurTextColor);
        }
        if (mTextSize != -1){
            mPaint.setTextSize(mTextSize);
        }
        mPaint.setFakeBoldText(mIsBold);

        updateTextColors();
    }

    /**
     * Looks up the color for the current drawable state (0 when the list has none for it) and only
     * updates the paint and redraws when it differs from mCurTextColor.
     */
    private void updateTextColors() {
        ColorStateList textColor = mTextColor;
        int[] drawableState = this.getDrawableState();
        boolean needInvalidate = false;

        int color = textColor.getColorForState(drawableState, 0);
        if (color != mCurTextColor) {
            mCurTextColor = color;
            needInvalidate = true;
        }

        if (needInvalidate && mPaint != null) {
            mPaint.setColor(mCurTextColor);
            this.invalidate();
        }
    }

    /**
     * Re-evaluates only for stateful lists, since a single-color list gives the same value in
     * every state.
     */
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.mTextColor != null && this.mTextColor.isStateful()) {
            updateTextColors();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mWidth and mHeight hold what onMeasure computed last.
        mLayoutLruCache.get(mText).mViewWidth = mWidth;
        mLayoutLruCache.get(mText).mViewHeight = mHeight;
        // Position is computed when the cached entry has none. Both fields at -1 mean no position
        // is stored for this text.
        if (mLayoutLruCache.get(mText).mTextCenterX == -1 && mLayoutLruCache.get(mText).mTextBaseLineY == -1) {
            measureTextAlign();
            mLayoutLruCache.get(mText).mTextCenterX = mTextCenterX;
            mLayoutLruCache.get(mText).mTextBaseLineY = mTextBaseLineY;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode;
        // Entry for the current text, created by setTextInner when mText was set.
        Layout currentLayout = mLayoutLruCache.get(mText);
        // Measuring is skipped when this text already has a size and neither the max width, the
        // text, the measure specs nor the text size has changed since. The cached size is then
        // reused as is.
        if (currentLayout.mWidth == -1 || currentLayout.mHeight == -1 || hasChangedParam(currentLayout)
                || currentLayout.mWidthMeasureSpec != widthMeasureSpec || currentLayout.mHeightMeasureSpec != heightMeasureSpec
                || currentLayout.mTextSize != mTextSize) {
            widthMode = MeasureSpec.getMode(widthMeasureSpec);
            this.mWidth = MeasureSpec.getSize(widthMeasureSpec);
            correctDrawText(mWidth, widthMode);

            this.mFontMetrics = this.mPaint.getFontMetrics();
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY) {
                this.mHeight = heightSize;
            } else {
                // Wrap height is the font's top-to-descent distance rounded up, plus 2px and
                // vertical padding; e.g. top -20.5 and descent 5.2 give ceil(25.7) = 26, so 28
                // plus padding.
                this.mHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2 + this.getPaddingTop() + this.getPaddingBottom();
            }
            currentLayout.mWidth = mWidth;
            currentLayout.mHeight = mHeight;
            currentLayout.mWidthMeasureSpec = widthMeasureSpec;
            currentLayout.mHeightMeasureSpec = heightMeasureSpec;
            currentLayout.mTextSize = mTextSize;
            // A new size discards the stored position, so onLayout computes it again.
            currentLayout.mTextCenterX = -1;
            currentLayout.mTextBaseLineY = -1;
            setMeasuredDimension(mWidth, mHeight);
        } else {
            setMeasuredDimension(currentLayout.mWidth, currentLayout.mHeight);
        }

    }

    /**
     * Reports a change when the cached max width differs from mMaxWidth or the cached text is not
     * equal to mText; a null entry counts as unchanged.
     */
    private boolean hasChangedParam(Layout currentLayout) {
        if (currentLayout == null) {
            return false;
        }
        boolean result = false;
        if (currentLayout.mMaxWidth != mMaxWidth || !currentLayout.mText.equals(mText)) {
            result = true;
        }
        return result;
    }

    /**
     * Trims the text from the end until it fits the available width, stores the result and its
     * width in the cache entry, and sets mWidth to the exact width or to the drawn width plus
     * padding.
     */
    private void correctDrawText(int width, int widthMode) {
        /**
         * 测量文字宽度
         */
        this.mTotalWidth = this.mPaint.measureText(this.mText, 0, this.mText.length());

        // Outside EXACTLY mode a zero or oversized offer is replaced by mMaxWidth; with the
        // default Integer.MAX_VALUE a zero offer means effectively unbounded width.
        if ((width == 0 || width > mMaxWidth) && widthMode != MeasureSpec.EXACTLY) {
            width = mMaxWidth;
        }
        int availableWidth = width - getPaddingLeft() - getPaddingRight();

        int textWidth = (int) mTotalWidth;

        /**
         * 若文字宽度大于建议的宽度
         */
        if (mTotalWidth > availableWidth) {
            // Walks back from the last char, subtracting the width of each removed char, or of a
            // two-char emoji match, which also moves i back an extra step, until the remainder
            // fits. Example: "abcdefgh" at 10px per char into 55px removes h, g and f to reach 50,
            // with pos = 5.
            int i = mText.length() - 1;
            for (; i > 0; i--) {
                float pixel;
                int pos = i + 1;
                boolean isEmoji = false;
                if (isEmoji(mText.subSequence(pos - 2, pos))) {
                    isEmoji = true;
                    i -= 1;
                }

                if (isEmoji) {
                    pixel = this.mPaint.measureText(this.mText, pos - 2, pos);
                } else {
                    pixel = this.mPaint.measureText(this.mText, pos - 1, pos);
                }
                // pos now points at the start of the removed character
                pos -= isEmoji ? 2 : 1;
                textWidth -= pixel;

                if (textWidth <= availableWidth) {
                    // Dots are only added when i is above 3. Continuing the example with "..." at
                    // 15px: 50 + 15 = 65 exceeds 55 + 4, so one more char is dropped, leaving 40;
                    // 40 + 15 = 55 is not above 55, so "abcd..." is drawn. The +4 lets the dots
                    // overhang slightly before more is trimmed.
                    if (mEllipsize && i > 3) {
                        if (mPointLength == -1) {
                            this.mPointLength = this.mPaint.measureText("...");
                        }

                        if (textWidth + mPointLength > availableWidth + 4) {
                            float leftWidth;

                            if (isEmoji(mText.subSequence(pos - 2, pos))) {
                                leftWidth = this.mPaint.measureText(this.mText, 0, pos - 2);
                                pos -= 2;
                            } else {
                                pos -= 1;
                                leftWidth = this.mPaint.measureText(this.mText, 0, pos);
                            }

                            // Second step back when dropping one char still leaves no room for the
                            // dots.
                            if (leftWidth + mPointLength > availableWidth) {
                                if (isEmoji(mText.subSequence(pos - 2, pos))) {
                                    pos -= 2;
                                } else {
                                    --pos;
                                }
                            }

                        }
                        mLayoutLruCache.get(mText).mDrawText = mText.subSequence(0, pos) + "...";
                    } else {
                        mLayoutLruCache.get(mText).mDrawText = mText.subSequence(0, pos);
                    }

                    break;
                }
            }
            // If the entry holds no draw text, the full text is drawn untrimmed; otherwise the
            // width is measured again from the stored text, which includes any dots.
            if (mLayoutLruCache.get(mText).mDrawText == null) {
                mLayoutLruCache.get(mText).mDrawText = mText;
                textWidth = (int) mTotalWidth;
            } else {
                textWidth = (int) mPaint.measureText(mLayoutLruCache.get(mText).mDrawText.toString());
            }
        } else {
            mLayoutLruCache.get(mText).mDrawText = this.mText;
            textWidth = (int) mTotalWidth;
        }
        mLayoutLruCache.get(mText).mDrawTextWidth = textWidth;
        // Recorded so hasChangedParam can detect a later setMaxWidth.
        mLayoutLruCache.get(mText).mMaxWidth = mMaxWidth;



        /**
         * 根据模式设置该View的实际宽度
         */
        if (widthMode == MeasureSpec.EXACTLY) {
            this.mWidth = width;
        } else {
            this.mWidth = textWidth + this.getPaddingLeft() + this.getPaddingRight();
        }
    }

    /**
     * True when the pattern matches anywhere in source.
     */
    private static boolean isEmoji(CharSequence source) {
        Matcher maBase = emoji.matcher(source);
        if (maBase.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * start and end count code points, not chars, so a surrogate pair is never split;
     * offsetByCodePoints turns them into char indices. An empty or null source gives "", and
     * out-of-range positions are logged and the whole source is returned.
     */
    public static String safelySubstring(String source, int start, int end) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        String result = source;
        try {
            int realStart = source.offsetByCodePoints(0, start);
            int realEnd = source.offsetByCodePoints(0, end);
            result = source.substring(realStart, realEnd);
        } catch (IndexOutOfBoundsException e) {
            KLog.info("TestNobleText", "[safelySubstring-IndexOutOfBoundsException] source=%s, start=%d, end=%d", source, start, end);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the stored text at the stored center x and baseline; an entry without draw text
        // draws an empty string.
        canvas.drawText(mLayoutLruCache.get(mText).mDrawText == null ? "" : mLayoutLruCache.get(mText).mDrawText.toString(), mLayoutLruCache.get(mText).mTextCenterX, mLayoutLruCache.get(mText).mTextBaseLineY, mPaint);
    }

    /**
     * Vertical centering puts the baseline at half the height minus the average of ascent and
     * descent: height 40, ascent -18 and descent 5 give 20 + 6.5 = 26.5. Top cases use -ascent so
     * the glyph tops meet the top edge; bottom cases use the height minus the bottom metric.
     * mHeight / 2 is integer division.
     */
    private void measureTextAlign() {
        switch (mTextAlign) {
            case TEXT_ALIGN_CENTER:
                this.mTextCenterX = (mLayoutLruCache.get(mText).mViewWidth + getPaddingLeft() - getPaddingRight()) / 2f;
                this.mTextBaseLineY = mHeight / 2 - (mFontMetrics.descent + mFontMetrics.ascent) / 2f;
                break;
            case TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL:
                // The center sits half the drawn width in from the left edge; of the left cases,
                // only this one adds left padding.
                this.mTextCenterX = mLayoutLruCache.get(mText).mDrawTextWidth / 2f + getPaddingLeft();
                this.mTextBaseLineY = mHeight / 2 - (mFontMetrics.descent + mFontMetrics.ascent) / 2f;
                break;
            case TEXT_ALIGN_RIGHT_OR_CENTER_VERTICAL:
                // The center sits half the drawn width in from the right edge, with no padding.
                this.mTextCenterX = mLayoutLruCache.get(mText).mViewWidth - mLayoutLruCache.get(mText).mDrawTextWidth / 2f;
                this.mTextBaseLineY = mHeight / 2 - (mFontMetrics.descent + mFontMetrics.ascent) / 2f;
                break;
            case TEXT_ALIGN_TOP_OR_CENTER_HORIZONTAL:
                this.mTextCenterX = mLayoutLruCache.get(mText).mViewWidth / 2;
                this.mTextBaseLineY = -mFontMetrics.ascent;
                break;
            case TEXT_ALIGN_BOTTOM_OR_CENTER_HORIZONTAL:
                this.mTextCenterX = (mLayoutLruCache.get(mText).mViewWidth + getPaddingLeft() - getPaddingRight()) / 2f;
                this.mTextBaseLineY = mLayoutLruCache.get(mText).mViewHeight - mFontMetrics.bottom;
                break;
            case TEXT_ALINE_BOTTOM_AND_LEFT:
                this.mTextCenterX = mLayoutLruCache.get(mText).mDrawTextWidth / 2f;
                this.mTextBaseLineY = mLayoutLruCache.get(mText).mViewHeight - mFontMetrics.bottom;
                break;
            case TEXT_ALINE_BOTTOM_AND_RIGHT:
                this.mTextCenterX = mLayoutLruCache.get(mText).mViewWidth - mLayoutLruCache.get(mText).mDrawTextWidth / 2f;
                this.mTextBaseLineY = mLayoutLruCache.get(mText).mViewHeight - mFontMetrics.bottom;
                break;
            case TEXT_ALINE_TOP_AND_LEFT:
                this.mTextCenterX = mLayoutLruCache.get(mText).mDrawTextWidth / 2f;
                this.mTextBaseLineY = -mFontMetrics.ascent;
                break;
            case TEXT_ALINE_TOP_AND_RIGHT:
                this.mTextCenterX = mLayoutLruCache.get(mText).mViewWidth - mLayoutLruCache.get(mText).mDrawTextWidth / 2f;
                this.mTextBaseLineY = -mFontMetrics.ascent;
                break;
        }
    }

    public void setText(String text) {
        setTextInner(text, true);
    }

    /**
     * The check compares references, so an equal string held in a different object still passes
     * and triggers layout. A new text gets a fresh entry, while a text seen before reuses its
     * cached size and draw text. changeParams false skips requestLayout and invalidate, for use
     * during construction.
     */
    private void setTextInner(String text, boolean changeParams) {
        if (text == mText) {
            return;
        }
        mText = text;
        if (mLayoutLruCache.get(text) == null) {
            mLayoutLruCache.put(text, new Layout());
            mLayoutLruCache.get(text).mText = text;
        }
        if (changeParams) {
            requestLayout();
            invalidate();
        }
    }

    public void setTextBold(boolean isBold) {
        setTextBoldInner(isBold, true);
    }

    /**
     * Fake bold thickens strokes without changing the font; only a redraw is requested, not a new
     * measure.
     */
    private void setTextBoldInner(boolean isBold, boolean changeParams) {
        if (isBold == mIsBold) {
            return;
        }
        this.mIsBold = isBold;
        if (mPaint != null) {
            mPaint.setFakeBoldText(mIsBold);
        }
        if (changeParams) {
            invalidate();
        }
    }

    /**
     * size is in sp and is converted to pixels before it is stored.
     */
    public void setTextSize(int size) {
        int sp2Px = DensityUtil.sp2px(mContext, size);
        setTextSizeInner(sp2Px, true);
    }

    /**
     * size is in pixels; a changed size also makes onMeasure remeasure, because the entry's stored
     * text size no longer matches.
     */
    private void setTextSizeInner(int size, boolean changeParams) {
        if (size == mTextSize) {
            return;
        }
        this.mTextSize = size;
        if (mPaint != null) {
            mPaint.setTextSize(this.mTextSize);
        }
        if (changeParams) {
            requestLayout();
            invalidate();
        }
    }

    public void setTextAlign(int textAlign) {
        if (this.mTextAlign == textAlign) {
            return;
        }
        this.mTextAlign = textAlign;
        // Stored positions are cleared so the next layout recomputes them for the new alignment.
        for (Layout layout : mLayoutLruCache.snapshot().values()) {
            layout.mTextCenterX = -1;
            layout.mTextBaseLineY = -1;
        }
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        setTextColorInner(textColor, true);
    }

    /**
     * Passing the same list reference is ignored; otherwise the color for the current state is
     * applied.
     */
    public void setTextColor(ColorStateList textColor) {
        if (textColor == mTextColor) {
            return;
        }
        this.mTextColor = textColor;
        updateTextColors();
    }

    /**
     * Ignored when the value equals the color in effect; otherwise the list is replaced by a
     * single-color list.
     */
    public void setTextColorInner(int textColor, boolean changeParams) {
        if (textColor == mCurTextColor) {
            return;
        }
        this.mTextColor = ColorStateList.valueOf(textColor);
        updateTextColors();
    }

    /**
     * A changed value makes hasChangedParam report a change on the next measure.
     */
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        invalidate();
    }
}
