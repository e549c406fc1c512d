package app.core;

import android.view.View;

/**
 * Prepares a list card's root view for the remote: the card takes D-pad focus and OK presses.
 */
public class ItemViewDecorator {
    public static void decorate(View itemView) {
        itemView.setFocusable(true);
        itemView.setClickable(true);
    }
}
