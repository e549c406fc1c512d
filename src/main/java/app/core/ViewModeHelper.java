/*
 * Computes where an item view should be aligned along one axis: orientation 0 uses the horizontal
 * axis, any other value the vertical one. The option supplies an optional child view as the
 * alignment target, a base offset, whether padding counts, and a percentage of the target's size.
 * The result is in the item's own coordinates, less its optical inset.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.base.widget.v17.GridLayoutManager;

public class ViewModeHelper {
    /**
     * Shared scratch rect: only left or top is written and then read back, and because it is
     * shared, calls must not run at the same time.
     */
    public static Rect TEMP_RECT = new Rect();

    public static int computeOffset(View view, StreamConfig.StreamOption streamOption, int orientation) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // defaultValue is read as a child view id; 0, or an id that is not found, falls back to
        // the item itself.
        View target = streamOption.defaultValue == 0 ? view : view.findViewById(streamOption.defaultValue);
        if(target == null) {
            target = view;
        }
        int offset = streamOption.level;
        if(orientation == 0) {
            // With locked set, a non-negative offset (0 included) adds start padding, and a
            // negative one subtracts end padding.
            if(offset < 0) {
                if(streamOption.locked) {
                    offset -= target.getPaddingRight();
                }
            }
            else if(streamOption.locked) {
                offset += target.getPaddingLeft();
            }

            if(streamOption.percent != -1f) {
                // Example: level 10, locked, left padding 4, percent 50 on a 200px target gives 10
                // + 4 = 14, then 14 + 100 = 114.
                offset = ((int)(((float)offset) + ((float)(target == view ? layoutParams.getOpticalWidth(target) : target.getWidth())) * streamOption.percent / 100f));
            }

            if(view != target) {
                // Maps the offset from target to item coordinates: a target 30px from the item's
                // left turns 114 into 144, and then the item's optical left inset is subtracted.
                TEMP_RECT.left = offset;
                ((ViewGroup)view).offsetDescendantRectToMyCoords(target, TEMP_RECT);
                offset = TEMP_RECT.left - layoutParams.getOpticalLeftInset();
            }
        }
        else {
            if(offset < 0) {
                if(streamOption.locked) {
                    offset -= target.getPaddingBottom();
                }
            }
            else if(streamOption.locked) {
                offset += target.getPaddingTop();
            }

            if(streamOption.percent != -1f) {
                offset = ((int)(((float)offset) + ((float)(target == view ? layoutParams.getOpticalHeight(target) : target.getHeight())) * streamOption.percent / 100f));
            }

            if(view != target) {
                TEMP_RECT.top = offset;
                ((ViewGroup)view).offsetDescendantRectToMyCoords(target, TEMP_RECT);
                offset = TEMP_RECT.top - layoutParams.getOpticalTopInset();
            }

            if(target instanceof TextView && streamOption.isActive()) {
                // For an active text target, adding minus the font's top metric moves the offset
                // down by the text's top extent, toward the first line's baseline.
                offset += -(((TextView)target).getPaint().getFontMetricsInt().top);
            }
        }

        return offset;
    }
}
