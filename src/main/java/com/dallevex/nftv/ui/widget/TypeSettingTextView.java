/*
 * A TextView that draws its own text, one character at a time, with its own Paint. It starts a new
 * line at a newline or whenever the next character would not fit the remaining width, then sizes
 * its height to the number of lines drawn. Text colour, size and extra line spacing come from the
 * XML attributes read in the constructor; the text drawn is the current getText value.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dallevex.nftv.ui.R;

import app.core.SafeArrays;

public class TypeSettingTextView extends AppCompatTextView {
    public Paint mPaint;
    public String mText;
    public int mTextColor;
    public int mTextSize ;
    public float mLineSpacingExtra;
    /**
     * Last height applied; it is -1 before the first draw, so the first draw always sets it.
     */
    private int mLastHeight = -1;

    /**
     * This is the only constructor and it reads attrs directly, so the view must be inflated with
     * attributes.
     */
    public TypeSettingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint = new Paint();
        this.mText = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        int textColorRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", 0);
        // A colour resource reference is resolved through ContextCompat; otherwise a literal
        // colour attribute is used, with the default given in the call.
        this.mTextColor = textColorRes != 0
                ? ContextCompat.getColor(context, textColorRes)
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textColor", 0xFFFFFFFF);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypeSettingTextView);
        this.mTextSize = array.getDimensionPixelSize(R.styleable.TypeSettingTextView_android_textSize, getResources().getDimensionPixelSize(R.dimen.sp20));
        this.mLineSpacingExtra = array.getDimensionPixelSize(R.styleable.TypeSettingTextView_android_lineSpacingExtra, getResources().getDimensionPixelSize(R.dimen.dph1));
        this.mPaint.setTextSize(mTextSize);
        this.mPaint.setColor(this.mTextColor);
        this.mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so this loop replaces TextView's own text rendering.
        float textXStart = 0.0F;

        int width = this.getWidth();

        this.mText = this.getText().toString();
        if (this.mText == null) {
            return;
        }
        char[] textCharArray = this.mText.toCharArray();

        int textLineCount = 0;

        for (int i = 0; i < textCharArray.length; i++) {
            if (SafeArrays.getChar(textCharArray, i, ' ') == '\n') {
                textXStart = 0.0F;
                textLineCount++;
            } else {
                float charWidth = this.mPaint.measureText(textCharArray, i, 1);

                if (width - textXStart < charWidth) {
                    textXStart = 0.0F;
                    textLineCount++;
                }

                // The baseline of line n, counting from 0, is (size + spacing) * (n + 1). With
                // size 20 and spacing 4, lines sit at 24 and 48, and two lines give a height of
                // 53.
                canvas.drawText(textCharArray, i, 1, textXStart, (mTextSize + mLineSpacingExtra) * (textLineCount + 1), this.mPaint);
                textXStart += charWidth;
            }
        }
        // Height is set from the line count during the draw, only when it changes (setHeight
        // invalidates); it includes line spacing and adds 5 px.
        int height = (int) ((mTextSize + mLineSpacingExtra) * (textLineCount + 1)) + 5;
        if (height != mLastHeight) {
            mLastHeight = height;
            this.setHeight(height);
        }
    }
}
