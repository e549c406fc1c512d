/*
 * Shows a corner badge made of an optional icon, optional text and a background, filled from a
 * CornerMark record or from layout attributes. Construction inflates the child views and reads the
 * XML attributes. update stores the record, and refresh then decides visibility, text, icon and
 * horizontal gravity, and sets the background in a posted task. The background is a remote image,
 * a rounded colour rectangle, or one of two default drawables chosen by a transparent flag read at
 * construction.
 */
package com.dallevex.nftv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.HUYA.CornerMark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.nftv.ui.widget.TvImageView;

/**
 * 角标（左上角、右上角等），包含文本、图标和背景
 */
public class CornerMarkView extends LinearLayout {

    private static final String TAG = "CornerMarkView";
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");
    private SimpleTextView mTv;
    private TvImageView mIv;
    /**
     * Last record given to update; both refresh and the posted background task read it.
     */
    private CornerMark mMarkData;
    /**
     * Set only from XML attributes, so it stays false when the view is built in code; it picks the
     * transparent default background when the record has no background value.
     */
    private boolean mNeedTransparent;

    public CornerMarkView(Context context) {
        super(context);
        init(context, null);
    }

    public CornerMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.corner_mark_layout, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        mTv = view.findViewById(R.id.tv_corner);
        mIv = view.findViewById(R.id.iv_corner);
        // Without attributes the icon keeps whatever visibility the inflated layout gives it.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerMarkView);
        // Index 1 of the CornerMarkView styleable holds an optional drawable and index 3 the
        // transparent flag; -1 marks an absent resource.
        int drawableRes = typedArray.getResourceId(1, -1);
        mNeedTransparent = typedArray.getBoolean(3,false);
        if (drawableRes != -1) {
            mIv.setImageResource(drawableRes);
            mIv.setVisibility(VISIBLE);
        } else {
            mIv.setVisibility(GONE);
        }
        typedArray.recycle();
    }

    /**
     * 仅更新文本内容
     * @param content 文本内容
     */
    public void setText(String content){
        // Changes only the text, leaving colour, icon and background as they were, and shows the
        // text view even for empty content.
        mTv.setText(FP.empty(content) ? "":content);
        mTv.setVisibility(VISIBLE);
    }

    public void update(CornerMark mark){
        mMarkData = mark;
        refresh();
    }

    //iPos  1 - 左上角  2-右上角  3左下角  4右下角
    private void refresh() {
        // The whole badge hides when there is no record, or when icon, text and background are all
        // empty; any one of them keeps it shown.
        if (mMarkData == null || (TextUtils.isEmpty(mMarkData.sIcon) && TextUtils.isEmpty(mMarkData.sText) && TextUtils.isEmpty(mMarkData.iBackImage))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //show text ,color and icon.
        updateText(mMarkData.sText,mMarkData.sTextColor);
        updateIcon(mMarkData.sIcon);
        // The background is applied later on the main handler and reads mMarkData when it runs. A
        // newer update therefore supplies its value, and an update(null) made in the meantime
        // skips it.
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMarkData != null) {
                    updateBackground(mMarkData.iBackImage);
                }
            }
        });
        //gravity by position
        if (mMarkData.iPos == 2||mMarkData.iPos == 4) {
            setGravity(Gravity.RIGHT);
        } else {
            setGravity(Gravity.LEFT);
        }
    }

    private void updateText(String text, String color) {
        if (TextUtils.isEmpty(text)) {
            mTv.setVisibility(GONE);
        } else {
            mTv.setVisibility(VISIBLE);
            mTv.setText(text);
            // A missing colour gives white text.
            mTv.setTextColor(TextUtils.isEmpty(color)?DEFAULT_TEXT_COLOR:parseColor(color));
        }

    }

    private int parseColor(String color){
        try{
            // A colour without a leading '#' gets one, so "FF0000" parses as "#FF0000"; an
            // unparsable string is reported through ArkUtils and yields white.
            if(!FP.empty(color)&&color.charAt(0) != '#'){
                color = "#"+color;
            }
            return Color.parseColor(color);
        }catch (IllegalArgumentException exception){
            ArkUtils.crashIfDebug(exception,"parse color:%s error",color);
        }
        return DEFAULT_TEXT_COLOR;
    }

    private void updateBackground(String background) {
        if (!TextUtils.isEmpty(background)) {
            // Only values starting with "http:" or "https:" are loaded as images; anything else
            // is parsed as a colour.
            if (background.startsWith("http:") || background.startsWith("https:")) {
                // The view's current width and height are passed as the requested image size, and
                // a failed load falls back to the normal default background rather than the
                // transparent one.
                ImageUtils.loadImage(BaseApp.gContext, background, getWidth(), getHeight(), new ImageUtils.BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        Drawable drawable = new BitmapDrawable(null, bitmap);
                        updateBackground(drawable);
                    }

                    @Override
                    public void onLoadingFail(String errorMessage) {
                        KLog.error(TAG, "[updateBackground] error "+errorMessage);
                        setBackgroundResource(R.drawable.default_corner_bg);
                    }
                });
            } else {
                // A colour value becomes a rounded rectangle of radius dpw4, and an invalid colour
                // comes out white through parseColor.
                float radius = getContext().getResources().getDimension(R.dimen.dpw4);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(radius);
                drawable.setColor(parseColor(background));
                updateBackground(drawable);
            }
        } else if(mNeedTransparent){
            setBackgroundResource(R.drawable.default_transparent_corner_bg);
        }else {
            setBackgroundResource(R.drawable.default_corner_bg);
        }
    }

    private void updateIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            mIv.setVisibility(GONE);
            setDrawableLeft(-1);
        } else {
            // The value "1" selects the local attendee selector drawable; any other non-empty
            // value is loaded as an image URI.
            if ("1".equals(icon)) {
                setDrawableLeft(R.drawable.attendee_icon_selector);
            }else{
                displayCornerIcon(icon);
            }
        }
    }

    private void updateBackground(Drawable drawable){
        // setBackground exists from API 16 (JELLY_BEAN); earlier versions need the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    public void displayCornerIcon(String uri){
        mIv.setVisibility(VISIBLE);
        ImageLoader.display(BaseApp.gContext,mIv,uri);
    }

    /**
     * -1 hides the icon, and any other id is shown as a local drawable resource.
     */
    public void setDrawableLeft(int drawableId) {
        if (drawableId != -1) {
            mIv.setImageResource(drawableId);
            mIv.setVisibility(VISIBLE);
        } else {
            mIv.setVisibility(GONE);
        }
    }
}
