/*
 * Builds the state-dependent text color list, focus background and selection indicator for a
 * skinned tab from a SkinTab's optional color fields. Each builder returns null when the SkinTab
 * or the colors it needs are missing. Each builder also returns a result already stored on the
 * SkinTab instead of building a new one. buildTextColor and buildIndicator write their result back
 * onto the SkinTab, so later color changes do not affect what they return.
 */
package com.dallevex.nftv.home.skin;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

public class SkinBgBuilder {

    public static ColorStateList buildTextColor(@Nullable SkinTab skinTab) {
        if (skinTab == null) {
            return null;
        }
        if (skinTab.textColorState != null) {
            return skinTab.textColorState;
        }
        SkinTab.TextColor textColor = skinTab.textColor;
        // All three colors are required; if any one is missing, the result is null rather than a
        // partial color list.
        if (textColor == null
                || textColor.normalColor == null
                || textColor.focusColor == null
                || textColor.selectColor == null) {
            return null;
        }

        // ColorStateList takes the first matching state set, so a view that is both focused and
        // selected gets focusColor. The empty set matches every state and must come last.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        int[] colors = new int[]{
                textColor.focusColor,
                textColor.selectColor,
                textColor.normalColor
        };

        ColorStateList result = new ColorStateList(states, colors);
        skinTab.textColorState = result;
        return result;
    }

    public static StateListDrawable buildTextBackground(@Nullable SkinTab skinTab) {
        if (skinTab == null) {
            return null;
        }
        if (skinTab.textBgDrawable != null) {
            return skinTab.textBgDrawable;
        }
        if (skinTab.textBg == null || skinTab.textBg.startColor == null) {
            return null;
        }

        GradientDrawable normalBackGround = new GradientDrawable();
        normalBackGround.setShape(GradientDrawable.RECTANGLE);
        // Unfocused text has no visible background.
        normalBackGround.setColor(Color.TRANSPARENT);

        GradientDrawable focusBackGround = new GradientDrawable();
        focusBackGround.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is resolved from a dimension resource into pixels on each build.
        focusBackGround.setCornerRadius(BaseApp.gContext.getResources()
                .getDimensionPixelOffset(R.dimen.dph200));
        focusBackGround.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        // Start alone gives a solid fill, start with end or with middle gives a two-stop gradient,
        // and all three give a three-stop gradient running left to right.
        if (skinTab.textBg.middleColor == null) {
            if (skinTab.textBg.endColor == null) {
                focusBackGround.setColor(skinTab.textBg.startColor);
            } else {
                focusBackGround.setColors(new int[]{skinTab.textBg.startColor,
                        skinTab.textBg.endColor});
            }

        } else {
            if (skinTab.textBg.endColor == null) {
                focusBackGround.setColors(new int[]{skinTab.textBg.startColor,
                        skinTab.textBg.middleColor});
            } else {
                focusBackGround.setColors(new int[]{skinTab.textBg.startColor,
                        skinTab.textBg.middleColor,
                        skinTab.textBg.endColor});
            }
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusBackGround);
        // The explicit not-focused entry covers every unfocused state with the transparent
        // drawable.
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused}, normalBackGround);
        return stateListDrawable;

    }

    public static StateListDrawable buildIndicator(@Nullable SkinTab skinTab) {
        if (skinTab == null) {
            return null;
        }
        if (skinTab.indicatorDrawable != null) {
            return skinTab.indicatorDrawable;
        }
        SkinTab.TextColor textColor = skinTab.textColor;
        // Only selectColor is needed, because the indicator is a single solid color.
        if (textColor == null || textColor.selectColor == null) {
            return null;
        }

        GradientDrawable normalBackGround = new GradientDrawable();
        normalBackGround.setShape(GradientDrawable.RECTANGLE);
        normalBackGround.setColor(Color.TRANSPARENT);

        GradientDrawable focusBackGround = new GradientDrawable();
        focusBackGround.setShape(GradientDrawable.RECTANGLE);
        focusBackGround.setCornerRadius(BaseApp.gContext.getResources()
                .getDimensionPixelOffset(R.dimen.dph20));
        focusBackGround.setColor(textColor.selectColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The indicator shows only when the view is selected but not focused. A view that is both
        // focused and selected misses this entry and falls to the transparent empty-set entry.
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused,
                android.R.attr.state_selected}, focusBackGround);
        stateListDrawable.addState(new int[]{}, normalBackGround);
        skinTab.indicatorDrawable = stateListDrawable;
        return stateListDrawable;
    }
}
