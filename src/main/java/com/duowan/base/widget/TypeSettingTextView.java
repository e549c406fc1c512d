/*
 * Draws its text one character at a time with its own Paint and wraps to a new row when a
 * character would pass the right edge or when it meets a newline. The constructor takes the colour
 * from the raw android:textColor attribute and the size and line gap from the TypeSettingTextView
 * styleable, with defaults from sp20 and dph1. onDraw does not call super, so the base TextView
 * never renders its own text. Each draw works out a height from the number of rows and calls
 * setHeight only when that height changes.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.duowan.base.R;
import com.raldavex.collections.ArrayEx;

/**
 * desc:逐字绘制文本，超出宽度时自动换行
 */
public class TypeSettingTextView extends AppCompatTextView {

    private String mText;
    private int mTextSize;
    private int mTextColor;
    private float mLineSpacingExtra;
    private Paint mPaint = new Paint();
    /**
     * Starts at -1, which a computed height can never equal, so the first draw always sets the
     * height.
     */
    private int mLastHeight = -1;

    public TypeSettingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The raw android:text is read straight from the attributes, android:textColor resolved
        // when it names a colour resource. onDraw replaces the text with getText(), so only the
        // color is kept.
        mText = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                "text");
        int textColorRes = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "textColor", 0);
        // A resource reference is resolved through ContextCompat. Otherwise the literal value is
        // read as an int, with white used when the attribute is absent.
        mTextColor = textColorRes != 0
                ? ContextCompat.getColor(context, textColorRes)
                : attrs.getAttributeIntValue(
                        "http://schemas.android.com/apk/res/android", "textColor",
                        Color.WHITE);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TypeSettingTextView);
        mTextSize = a
                .getDimensionPixelSize(R.styleable.TypeSettingTextView_android_textSize,
                        getResources().getDimensionPixelSize(R.dimen.sp20));
        //这个是行间间隙
        mLineSpacingExtra = a.getDimensionPixelSize(R.styleable.TypeSettingTextView_android_lineSpacingExtra, getResources().getDimensionPixelSize(R.dimen.dph1));

        mPaint.setTextSize(mTextSize);

        mPaint.setColor(mTextColor);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the current measured width, so wrapping follows the size that layout has given the
        // view.
        int viewWidth = this.getWidth();
        mText = getText().toString();
        if (mText == null)
            return;
        char[] chars = mText.toCharArray();
        // textView绘制文字的初始屏幕位置
        float x = 0, currWidth = 0;
        int row = 0;
        for (int i = 0; i < chars.length; i++) {
            float width = mPaint.measureText(chars, i, 1);
            // A newline is not drawn. It starts the next row at x = 0.
            if (ArrayEx.get(chars, i, ' ') == '\n') {
                row++;
                x = 0;
                continue;
            }
            currWidth = viewWidth - x;
            // Wraps when the character does not fit in the space left. For example, with a width
            // of 100, x at 95 and a 10px glyph, only 5px remain, so the glyph moves to the next
            // row at x = 0. Its baseline is (row + 1) × (size + gap).
            if (currWidth < width) {
                row++;
                x = 0;
            }
            //y始终有一个的行间距
            canvas.drawText(chars, i, 1, x, (row + 1) * (mTextSize + mLineSpacingExtra), mPaint);
            x += width;
        }
        // 高度按行数和行间距计算，额外留 5px
        int height = (int) ((mTextSize + mLineSpacingExtra) * (row + 1)) + 5;
        // For example, with size 20, gap 2 and a last row index of 2, the height is 22 × 3 + 5 =
        // 71. Comparing with mLastHeight keeps redraws with an unchanged height from calling
        // setHeight again and requesting another layout.
        if (height != mLastHeight) {
            mLastHeight = height;
            setHeight(height);
        }
    }
}
