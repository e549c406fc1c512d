package app.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;

import com.duowan.ark.app.BaseApp;

/**
 * Builds state-dependent backgrounds and text colors from a StateStyle. Each method returns null
 * when the style or a color it needs is missing. Each first returns a value already stored on the
 * style. buildIndicator and buildTextColor store what they build back on the style, so later calls
 * hand back the same instance.
 */
public class StateDrawableFactory {


    @Nullable
    public static StateListDrawable buildIndicator(StateStyle stateStyle) {
        if (stateStyle == null) {
            return null;
        }
        if (stateStyle.normalBackground != null) {
            return stateStyle.normalBackground;
        }
        // The null check is needed because the color is unboxed into setColor below.
        if (stateStyle.focusStyle == null || stateStyle.focusStyle.colorPressed == null) {
            return null;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setColor(Color.TRANSPARENT);
        GradientDrawable focusDrawable = new GradientDrawable();
        focusDrawable.setShape(GradientDrawable.RECTANGLE);
        focusDrawable.setCornerRadius(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.home_bg_corder));
        focusDrawable.setColor(stateStyle.focusStyle.colorPressed);
        // A StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so it must be added last, or the focus shape would never show.
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected}, focusDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        // Stored on the style, so the next call returns this same drawable.
        stateStyle.normalBackground = stateListDrawable;
        return stateListDrawable;
    }


    @Nullable
    public static StateListDrawable buildTextBackground(StateStyle stateStyle) {
        if (stateStyle == null) {
            return null;
        }
        if (stateStyle.focusBackground != null) {
            return stateStyle.focusBackground;
        }
        if (stateStyle.normalStyle == null || stateStyle.normalStyle.colorNormal == null) {
            return null;
        }

        //clear bg
        GradientDrawable clearDrawable = new GradientDrawable();
        clearDrawable.setShape(GradientDrawable.RECTANGLE);
        clearDrawable.setColor(Color.TRANSPARENT);

        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setShape(GradientDrawable.RECTANGLE);
        defaultDrawable.setCornerRadius(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.home_btn_corder));
        defaultDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // The fill depends on which colors are present. With only colorNormal it is solid. With
        // normal and disabled, it is a gradient from normal to disabled. With normal and pressed,
        // it runs from normal to pressed. With all three, it runs normal, pressed, disabled.
        if (stateStyle.normalStyle.colorPressed == null) {
            if (stateStyle.normalStyle.colorDisabled == null) {
                defaultDrawable.setColor(stateStyle.normalStyle.colorNormal);
            } else {
                int[] colors = {stateStyle.normalStyle.colorNormal, stateStyle.normalStyle.colorDisabled};
                defaultDrawable.setColors(colors);
            }
        } else if (stateStyle.normalStyle.colorDisabled == null) {
            int[] colors = {stateStyle.normalStyle.colorNormal, stateStyle.normalStyle.colorPressed};
            defaultDrawable.setColors(colors);
        } else {
            int[] colors = {stateStyle.normalStyle.colorNormal, stateStyle.normalStyle.colorPressed, stateStyle.normalStyle.colorDisabled};
            defaultDrawable.setColors(colors);
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, defaultDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused}, clearDrawable);
        return stateListDrawable;
    }


    @Nullable
    public static ColorStateList buildTextColor(StateStyle stateStyle) {
        if (stateStyle == null) {
            return null;
        }
        if (stateStyle.textColor != null) {
            return stateStyle.textColor;
        }
        if (stateStyle.focusStyle == null || stateStyle.focusStyle.colorNormal == null
                || stateStyle.focusStyle.colorDisabled == null || stateStyle.focusStyle.colorPressed == null) {
            return null;
        }

        // ColorStateList takes the first matching spec, so focused wins when a view is both
        // focused and selected. The empty spec is the fallback.
        int[][] colorList =
                new int[][]
                        {
                                new int[]{android.R.attr.state_focused},
                                new int[]{android.R.attr.state_selected},
                                new int[]{}
                        };
        int[] colors = new int[]
                {
                        stateStyle.focusStyle.colorDisabled,
                        stateStyle.focusStyle.colorPressed,
                        stateStyle.focusStyle.colorNormal
                };
        // The list is stored on the style as it is returned, and later calls hand back this same
        // instance.
        return stateStyle.textColor = new ColorStateList(colorList, colors);
    }
}
