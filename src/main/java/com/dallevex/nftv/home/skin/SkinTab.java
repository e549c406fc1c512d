/*
 * Holds a tab skin's raw colors together with the color list and drawables that SkinBgBuilder
 * derives from them and caches here. The colors are boxed Integer values so that null can mark a
 * color as unset, which the builders check before using it.
 */
package com.dallevex.nftv.home.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

public class SkinTab {
    public String bgImage;
    public Integer bgColor;
    public TextColor textColor;
    public TextBg textBg;
    public long expired;

    /**
     * These cache fields are filled by SkinBgBuilder; once set, they are returned without
     * re-reading the color fields.
     */
    public ColorStateList textColorState;
    public StateListDrawable textBgDrawable;
    public StateListDrawable indicatorDrawable;

    public static class TextColor {
        public Integer focusColor;
        public Integer selectColor;
        public Integer normalColor;
    }

    public static class TextBg {
        public Integer startColor;
        public Integer middleColor;
        public Integer endColor;
    }
}
