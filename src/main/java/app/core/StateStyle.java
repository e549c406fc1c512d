/*
 * Plain mutable holder of label, icon id, state-list backgrounds, text colors, selection,
 * timestamp and two color sets; nothing links the fields, which stay null or zero until set.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

public class StateStyle {

    public String label;
    public Integer iconId;
    public StateListDrawable normalBackground;
    public StateListDrawable focusBackground;
    public ColorStateList textColor;

    public static class SelectionState {
        public boolean selected;
        public int index;

        /**
         * Starts unselected at index 0; index has no accessor besides the public field.
         */
        public SelectionState() {
            this.selected = false;
            this.index = 0;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public long timestamp;
    public SelectionState selection;

    public static class NormalStyle {
        /**
         * NormalStyle and FocusStyle hold the same three colors as boxed Integers, which stay null
         * until assigned, so unboxing one that was never set throws.
         */
        public Integer colorNormal;
        public Integer colorPressed;
        public Integer colorDisabled;

        public NormalStyle() {
        }
    }

    public static class FocusStyle {
        public Integer colorNormal;
        public Integer colorPressed;
        public Integer colorDisabled;

        public FocusStyle() {
        }
    }

    public NormalStyle normalStyle;
    public FocusStyle focusStyle;
}
