/*
 * Draws one line of text with Canvas.drawText, shortening it to fit a width limit and optionally
 * ending it with three dots. Layout results for each text live in an LRU cache keyed by the text.
 * applyText creates the entry, and onMeasure calls measureLayout to pick the shown text and width,
 * then computes the height. onLayout stores the view size and gets the drawing position from
 * updateTextPosition, and onDraw paints the stored display text there. The paint is
 * center-aligned, so horizontal positions are the middle of the text, and the attribute
 * constructors read XML attributes before the paint exists.
 */
package com.dallevex.nftv.view;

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

/**
 * Description: 该文本框跟一般文本框的区别在于，它支持的单行文本，且可设置最大宽度限制
 */
public class SimpleTextView extends View {

    public Context mContext;

    /**
     * Created in initPaint; apply methods called earlier skip the paint and only store values,
     * which initPaint then applies.
     */
    public TextPaint mPaint;
    public CharSequence mText;
    /**
     * Color last resolved from mTextColor for the current drawable state; starts as opaque black
     * and is what updateTextColor compares against before touching the paint.
     */
    public int mCurTextColor = 0xFF000000;
    public ColorStateList mTextColor;

    public boolean mEllipsize;//是否需要...
    /**
     * Width of "..." in the paint, measured on first need; -1 means not measured yet.
     */
    public float mPointLength = -1.0F;

    /**
     * Alignment choices for mTextAlign, read by updateTextPosition; a value outside 1 to 9 leaves
     * the previous position in place.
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

    /**
     * 文字的位置
     */
    public int mTextAlign;
    public float mTextBaseLineY;
    /**
     * X given to drawText; because the paint aligns text at its center, this is the horizontal
     * middle of the text, not its left edge.
     */
    public float mTextCenterX;
    
    /**
     * Text size in pixels; -1 means none set, so the paint keeps its default size.
     */
    public int mTextSize = -1;
    public boolean mIsBold = false;

    public int mHeight;
    public int mWidth;
    public float mTotalWidth;
    /**
     * Limit on the whole view width, padding included, used when the parent does not demand an
     * exact width; Integer.MAX_VALUE means no limit.
     */
    public int mMaxWidth = Integer.MAX_VALUE;

    /**
     * Filled by onMeasure on a full measurement and read by updateTextPosition for baselines.
     */
    public Paint.FontMetrics mFontMetrics;
    /**
     * Holds at most 10 entries keyed by text; String equality is by content, so equal texts share
     * one entry. Measure, layout and draw read the current text's entry without a null check,
     * relying on applyText having created it.
     */
    public LruCache<CharSequence,TextLayoutInfo> mLayoutLruCache = new LruCache<CharSequence,TextLayoutInfo>(10);

    public static Pattern emoji = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE|Pattern.CASE_INSENSITIVE);

    /**
     * Returns true when any part of source matches the pattern, not only when the whole string
     * does.
     */
    public static boolean containsEmoji(CharSequence source) {
        Matcher emojiMatcher = emoji.matcher(source);
        if ( emojiMatcher.find())  {
            return true;
        }
        return false;
    }

    /**
     * 带有Emoji表情单截取一个子字符串，否则使用String.substring(inde,int)`，可能发生越界崩溃（概率很小）。
     */
    public static String safelySubstring(final String source, final int start, final int end) {

        // Null or empty input yields an empty string.
        if (TextUtils.isEmpty(source)) return "";

        try {
            // start and end count code points, so a surrogate pair counts as one; if the second
            // code point is a pair, (0, 2) maps to chars 0 to 3 and keeps the pair whole.
            int offsetStart = source.offsetByCodePoints(0, start);
            int offsetEnd = source.offsetByCodePoints(0, end);
            return source.substring(offsetStart, offsetEnd);
        } catch (IndexOutOfBoundsException e) {
            KLog.info("TestNobleText","[safelySubstring-IndexOutOfBoundsException] source=%s, start=%d, end=%d", source, start, end );
        }
        // Reached only after an out-of-range index: the whole source is returned instead of a
        // substring.
        return source;
    }

    public SimpleTextView(Context context) {
        super(context);
        mContext = context;
        // Without attributes only the paint is set up, which also applies an empty text.
        initPaint();
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes are read before initPaint, so their size, bold and color setters find no
        // paint yet and just store values.
        initAttrs(attrs, 0);
        initPaint();
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAttrs(attrs, defStyle);
        initPaint();
    }


    /**
     * Layout results for one text; -1 in a size or position field means not computed yet.
     * measureLayout fills displayText, textWidth and maxWidth, onMeasure the measured size, specs
     * and style, and onLayout the view size and drawing position.
     */
    public static class TextLayoutInfo {
        public CharSequence text;
        public CharSequence displayText;
        public int viewWidth = -1;
        public int viewHeight = -1;
        public float textWidth;
        public float maxWidth;
        public float textCenterX = -1;
        public float textBaseLineY = -1;
        public int measuredWidth = -1;
        public int measuredHeight = -1;
        public int widthSpec;
        public int heightSpec;
        public float textSize;
        public boolean bold;
    }

    /***
     * 测量的布局，需要用到mMaxWidth，保留之相对值Integer.MAX_VALUE的效率问题
     */
    public final void measureLayout(int parentW, int parentWMode) {

        // Text width without padding. The horizontal padding is taken from the available width
        // below.
        mTotalWidth = mPaint.measureText(mText, 0, mText.length());//包括头和尾

        // A width of 0, or one above mMaxWidth, is replaced by mMaxWidth unless the parent demands
        // EXACTLY. Example: AT_MOST 2000 with mMaxWidth 300 gives 300. EXACTLY 2000 keeps
        // 2000.
        if (parentW == 0 || parentW > mMaxWidth) {//强行要控件出现的情况,强行出现的这种不按照最大宽度的值走了
            if (parentWMode != MeasureSpec.EXACTLY) {//控件可以自由设置大小，由自己的计算宽高，不再是parent的大小，除非parent是MATCHPARENT
                parentW = mMaxWidth;
            }
        }
        // Width of the text that will actually be drawn, which sets the view width when the parent
        // does not demand an exact one.
        float displayWidth;
        //自己计算宽高时，控件大小不可能超过最大值
        if (mTotalWidth > parentW - getPaddingLeft() - getPaddingRight()) {//算出拼出总得范围
            // Room for text inside the padding. Example: parentW 300 with padding 10 on each side
            // gives 280.
            int bound = parentW - getPaddingLeft() - getPaddingRight();
            // count tracks the width of mText from 0 to end; it is an int, so each subtraction
            // below drops the fraction.
            int count = (int) mTotalWidth;//累计在当前画笔下，总共可以显示子串的最大长度
            int end = mText.length() - 1;//当前能显示的最后一个字符的位置
            // Walks back from the last char, removing one char per step, or two when the two chars
            // checked match the emoji pattern, until the remaining prefix fits bound. If end
            // reaches 0 first, no displayText is set in this pass.
            for (; end > 0; ) {//循环截取出刚好能在控件里面显示的字串

                boolean containsEmoji = false;
                // preCursor is one past the char being removed; the two chars before it are
                // checked so a surrogate pair is removed whole.
                int preCursor = end + 1;
                CharSequence newStr = mText.subSequence(preCursor - 2, preCursor);
                if (SimpleTextView.containsEmoji(newStr)) {

                    containsEmoji = true;
                    end--;
                }
                float charLen = 0;
                if (containsEmoji) {
                    // 发现emoji表情，以两个字符长度计算
                    charLen = mPaint.measureText(mText, preCursor-2, preCursor);
                } else {
                    // 以单个字符长度计算
                    charLen = mPaint.measureText(mText, preCursor-1, preCursor);
                }
                // count is now the width of mText from 0 to end. Example: total 130, bound 100,
                // last char 12 wide gives 118, still over, so end moves back again.
                count -= charLen;
                if (count > bound) {
                    end--;
                } else {
                    // Dots are added only when more than three chars remain; otherwise the prefix
                    // is shown without them.
                    if (mEllipsize && end > 3) {//需要...,算出三个点的宽度
                        mPointLength = mPointLength == -1 ? mPaint.measureText("...") : mPointLength;
                        // The 4 pixel slack lets the dots overrun bound slightly before chars are
                        // dropped. Example: bound 100, prefix 98, dots 12: 110 exceeds 104, so one
                        // char goes; if the rest measures 91, 103 still exceeds 100 and a second
                        // goes.
                        if (count + mPointLength > bound + 4) {//为啥是4个像素不一定能放下三个点！所以空间提前了4,包含经验值
                            // 先去掉最后一个字符（emoji按两个字符）
                            int tempEnd = end - 2;
                            float remainLen;
                            if (SimpleTextView.containsEmoji(mText.subSequence(tempEnd, end))) {
                                // The width is measured exactly here rather than taken from the
                                // summed count.
                                remainLen = mPaint.measureText(mText, 0, tempEnd);
                                end = tempEnd;
                            } else {
                                end--;
                                remainLen = mPaint.measureText(mText, 0, end);
                            }
                            // At most two chars or pairs are removed for the dots, even if the
                            // result still does not fit.
                            if (remainLen + mPointLength > bound) {//仍然放不下，再去掉一个字符
                                int tempPreCursor = end - 2;
                                CharSequence newStr1 = mText.subSequence(tempPreCursor, end);
                                boolean containsEmoji1 = SimpleTextView.containsEmoji(newStr1);
                                if (containsEmoji1) {
                                    end = tempPreCursor;
                                } else {
                                    end--;
                                }
                            }
                        }
                        mLayoutLruCache.get(mText).displayText = mText.subSequence(0, end) + "...";
                        break;
                    }
                    mLayoutLruCache.get(mText).displayText = mText.subSequence(0, end);
                    break;
                }
            }
            // No prefix was chosen in this pass; with nothing stored earlier the full text is
            // shown at full width, otherwise an earlier displayText is kept and remeasured.
            if (mLayoutLruCache.get(mText).displayText == null){
                mLayoutLruCache.get(mText).displayText = mText;
                displayWidth = mTotalWidth;
            }else{
                displayWidth = mPaint.measureText(mLayoutLruCache.get(mText).displayText.toString());
            }
        } else {
            // Text fits, so it is shown whole.
            mLayoutLruCache.get(mText).displayText = mText;
            displayWidth = mTotalWidth;
        }
        int w = (int) displayWidth;

        // Truncated to whole pixels; updateTextPosition uses it to place left and right aligned
        // text.
        mLayoutLruCache.get(mText).textWidth = w;
        // Recorded so isCacheStale can tell when setMaxWidth has changed the limit.
        mLayoutLruCache.get(mText).maxWidth = mMaxWidth;

        if (parentWMode == MeasureSpec.EXACTLY) {//控件出现的大小
            // An exact width is used even when the text is narrower or was shortened to fit.
            mWidth = parentW;
        } else {//重新计算控件的宽度，但是计算的值可能大于也可能小于mMaxWidth
            // Otherwise the view hugs the shown text plus horizontal padding.
            mWidth = w + getPaddingLeft() + getPaddingRight();
        }
    }

    /**
     * A null cache counts as fresh. Otherwise the cache is stale when the max width, the text, the
     * text size or the boldness differs from the current values.
     */
    public final boolean isCacheStale(TextLayoutInfo cache) {
        if (cache == null) {
            return false;
        }
        // Text is compared with equals, so equal content counts as unchanged.
        return cache.maxWidth != mMaxWidth || !cache.text.equals(mText)
                || cache.textSize != mPaint.getTextSize() || cache.bold != mIsBold;
    }

    public final void initPaint() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        // Center alignment makes drawText treat x as the text's middle, which is why left and
        // right positions add or subtract half the text width.
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Alignment is reset here, so a setTextAlign call only takes effect after initPaint has
        // run.
        mTextAlign = TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL;

        if (mTextColor == null) {
            mTextColor = ColorStateList.valueOf(mCurTextColor);
        }

        if(mTextSize != -1){
            mPaint.setTextSize(mTextSize);
        }
        mPaint.setFakeBoldText(mIsBold);

        // Copies the color to the paint only when the resolved color differs from mCurTextColor.
        updateTextColor();

        if (mText == null) {
            // Gives the view an empty text and its cache entry when none was set, so later cache
            // lookups find an entry.
            applyText("", false);
        }
    }

    //初始化属性
    public final void initAttrs(AttributeSet attrs, int defStyle) {

        if (attrs != null) {

            setWillNotDraw(false);

            TypedArray t = mContext.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.SimpleTextView, defStyle, 0);

            // Attributes are read by their index in the SimpleTextView styleable array.
            boolean isBold = t.getBoolean(4, false);
            //字的颜色
            mTextColor = t.getColorStateList(5);
            //字的内容
            CharSequence text = t.getText(3);
            //字的大小
            int textSize = t.getDimensionPixelSize(6, mTextSize);
            //是否需要...
            mEllipsize = t.getBoolean(1, false);

            t.recycle();

            if (text == null) {
                text = "";
            }

            // A missing size attribute returns the default mTextSize, so applyTextSize sees no
            // change and returns early.
            applyTextSize(textSize, false);//设置字的大小
            
            if (mTextColor != null) {//设置字的颜色
                setTextColor(mTextColor);
            }

            // An absent text attribute becomes an empty string, which still creates a cache entry.
            applyText(text.toString(), false);//设置字的内容

            applyBold(isBold, false);

            invalidate();//开始自动绘制了
        }

    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful color list can change with the drawable state.
        if (mTextColor != null && mTextColor.isStateful()) {
            updateTextColor();
        }
    }

    public final void updateTextPosition() {

        // Each case sets the drawText center X and baseline Y from the cached view size, the
        // cached text width and mFontMetrics, which onMeasure must have filled.
        switch (mTextAlign) {

            case TEXT_ALIGN_CENTER:
                mTextCenterX = (mLayoutLruCache.get(mText).viewWidth + getPaddingLeft() - getPaddingRight()) / 2f;
                // Ascent is negative, so this centers the glyph box vertically. Example: height
                // 40, ascent -28, descent 7 gives 20 + 10.5 = 30.5.
                mTextBaseLineY = (mHeight / 2) - (mFontMetrics.ascent + mFontMetrics.descent) / 2f;
                break;

            case TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL:
                mTextCenterX = getPaddingLeft() + mLayoutLruCache.get(mText).textWidth / 2f;
                mTextBaseLineY = (mHeight / 2) - (mFontMetrics.ascent + mFontMetrics.descent) / 2f;
                break;

            case TEXT_ALIGN_RIGHT_OR_CENTER_VERTICAL:
                // Right edge at the view's right edge; the right padding is not subtracted.
                mTextCenterX = mLayoutLruCache.get(mText).viewWidth -  mLayoutLruCache.get(mText).textWidth / 2f;
                mTextBaseLineY = (mHeight / 2) - (mFontMetrics.ascent + mFontMetrics.descent) / 2f;
                break;

            case TEXT_ALIGN_TOP_OR_CENTER_HORIZONTAL:
                // Integer division: a width of 101 gives a center of 50.
                mTextCenterX = mLayoutLruCache.get(mText).viewWidth / 2;
                mTextBaseLineY = -mFontMetrics.ascent;
                break;

            case TEXT_ALIGN_BOTTOM_OR_CENTER_HORIZONTAL:
                mTextCenterX = (mLayoutLruCache.get(mText).viewWidth + getPaddingLeft() - getPaddingRight()) / 2f;
                // Baseline raised by the font's bottom extent so descenders stay inside the view.
                mTextBaseLineY = mLayoutLruCache.get(mText).viewHeight - mFontMetrics.bottom;
                break;

            case TEXT_ALINE_BOTTOM_AND_LEFT:
                // The corner cases ignore padding, so left-aligned text starts at x 0.
                mTextCenterX = mLayoutLruCache.get(mText).textWidth / 2f;
                mTextBaseLineY = mLayoutLruCache.get(mText).viewHeight - mFontMetrics.bottom;
                break;

            case TEXT_ALINE_TOP_AND_LEFT:
                mTextCenterX = mLayoutLruCache.get(mText).textWidth / 2f;
                mTextBaseLineY = -mFontMetrics.ascent;
                break;

            case TEXT_ALINE_TOP_AND_RIGHT:
                mTextCenterX = mLayoutLruCache.get(mText).viewWidth - mLayoutLruCache.get(mText).textWidth / 2f;
                mTextBaseLineY = -mFontMetrics.ascent;
                break;

            case TEXT_ALINE_BOTTOM_AND_RIGHT:
                mTextCenterX = mLayoutLruCache.get(mText).viewWidth - mLayoutLruCache.get(mText).textWidth / 2f;
                mTextBaseLineY = mLayoutLruCache.get(mText).viewHeight - mFontMetrics.bottom;
                break;

            default:
                break;

        }
    }

    /**
     * 设置字的粗体
     */
    public final void applyBold(boolean isBold, boolean forceInvalidate) {//粗体
        // Unchanged boldness returns early and skips any redraw.
        if (isBold == mIsBold) {
            return;
        }
        
        mIsBold = isBold;
        if(mPaint != null){
            mPaint.setFakeBoldText(isBold);
        }

        // Only a redraw is requested; onMeasure notices the bold change through isCacheStale.
        if (forceInvalidate) {
            invalidate();
        }
    }


    public final void applyText(String text, boolean forceInvalidate) {

        // Reference comparison: a different String with the same characters still proceeds and
        // reuses the entry keyed by equal content.
        if (text == mText) {
           return;
        }

        this.mText = text;

        if (mLayoutLruCache.get(text) == null) {
            mLayoutLruCache.put(text, new TextLayoutInfo());
            mLayoutLruCache.get(text).text = text;
        }

        if (forceInvalidate) {
            // requestLayout lets onMeasure recompute the display text and size for the new text.
            requestLayout();
            invalidate();
        }
    }

    public final void applyTextSize(int textSize, boolean forceInvalidate) {
        // The same size returns early, including -1 from a missing attribute.
        if (textSize == mTextSize) {
            return;
        }

        mTextSize = textSize;
        if(mPaint != null){
            mPaint.setTextSize(textSize);
        }

        if (forceInvalidate) {
            requestLayout();
            invalidate();
        }
    }

    public final void updateTextColor() {
        ColorStateList colorStateList = mTextColor;
        boolean textColorChanged = false;
        // Picks the color for the current drawable state, or 0 if the list has none for it.
        int newTextColor = colorStateList.getColorForState(getDrawableState(), 0);
        if (newTextColor != mCurTextColor) {
            mCurTextColor = newTextColor;
            textColorChanged = true;
        }
        if (textColorChanged) {
            if(mPaint != null){
                mPaint.setColor(mCurTextColor);
                invalidate();
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // A null displayText, as before the first measurement, draws an empty string.
        String displayText =  mLayoutLruCache.get(mText).displayText != null ? mLayoutLruCache.get(mText).displayText.toString() : "";
        canvas.drawText(displayText, mLayoutLruCache.get(mText).textCenterX, mLayoutLruCache.get(mText).textBaseLineY, mPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mWidth and mHeight come from the latest onMeasure, either computed or restored from the
        // cache.
        mLayoutLruCache.get(mText).viewWidth = mWidth;
        mLayoutLruCache.get(mText).viewHeight = mHeight;
        // The position is computed on every layout, so alignment and size changes move the text.
        updateTextPosition();
        // Stored in the cache entry because onDraw reads the position from there, not from the
        // fields.
        mLayoutLruCache.get(mText).textCenterX = mTextCenterX;
        mLayoutLruCache.get(mText).textBaseLineY = mTextBaseLineY;
    }

    @Override   //重写onMeasure，计算控件需要的宽度和高度
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextLayoutInfo info = mLayoutLruCache.get(mText);
        // Reuses the stored size when this text was measured before at the same max width, text
        // style and measure specs.
        if(info.measuredWidth != -1 && info.measuredHeight != -1 && info.widthSpec == widthMeasureSpec
                && info.heightSpec == heightMeasureSpec && !isCacheStale(info)){//已测量过，且缓存未过期，直接使用
            // onLayout places the text from mWidth/mHeight, so they must be this text's size.
            mWidth = info.measuredWidth;
            mHeight = info.measuredHeight;
            setMeasuredDimension(info.measuredWidth,info.measuredHeight);
            return;
        }
        int widthSpceMode = MeasureSpec.getMode(widthMeasureSpec);
        // Starts from the parent's size; measureLayout may swap in the max width and then sets
        // mWidth to the final width.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);//ViewParent强制规定的宽高

        measureLayout(mWidth, widthSpceMode);//测量文字的宽高，计算宽度

        mFontMetrics = mPaint.getFontMetrics();

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) { // 父亲告诉孩子
            mHeight = heightSpecSize;
        } else { // 孩子自己的
            // Height from the font's top to its descent, rounded up, plus 2 pixels, then vertical
            // padding. Example: top -30.2, descent 7.4 gives 38 + 2 = 40 before padding.
            mHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2;
            mHeight += getPaddingTop() + getPaddingBottom();
        }
        // Recorded so a later measure with the same specs and style can skip measureLayout.
        info.measuredWidth = mWidth;
        info.measuredHeight = mHeight;
        info.widthSpec = widthMeasureSpec;
        info.heightSpec = heightMeasureSpec;
        info.textSize = mPaint.getTextSize();
        info.bold = mIsBold;
        setMeasuredDimension(mWidth, mHeight);//自己计算需要设置大小
    }

    public void setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
        // Only a redraw is requested; the new limit applies at the next measure, where
        // isCacheStale sees the changed max width.
        invalidate();
    }

    public void setText(String string) {
        applyText(string, true);
    }

    public void setTextAlign(int align) {
        if (mTextAlign != align) {
            mTextAlign = align;
            // Alignment changes only the position, which the requested layout recomputes in
            // onLayout.
            requestLayout();
            invalidate();
        }
    }

    public void setTextBold(boolean bold){
        applyBold(bold, true);
    }

    public void setTextColor(int color) {
        setTextColorInner(color, true);
    }

    public void setTextColorInner(int color, boolean update) {
        // Compares with the resolved color, so setting the current color again keeps mTextColor
        // unchanged even when it is a state list.
        if (color != mCurTextColor) {
            mTextColor = ColorStateList.valueOf(color);
            updateTextColor();
        }
    }

    public void setTextSize(int size) {
        // The given size goes through DensityUtil.sp2px with this view's context before
        // applyTextSize stores it.
        applyTextSize(DensityUtil.sp2px(mContext, size), true);
    }

    public void setTextColor(ColorStateList color) {
        // Reference comparison; an equal but different list is still applied.
        if (color != mTextColor) {
            mTextColor = color;
            updateTextColor();
        }
    }
}
