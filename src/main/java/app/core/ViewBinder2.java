/*
 * Makes a card's root view focusable and clickable so D-pad navigation can land on it; itemView
 * must not be null.
 */
package app.core;

import android.view.View;

/**
 * Binds a list card's root view to the remote: the card takes D-pad focus and OK presses.
 */
public class ViewBinder2 {
    public static void bind(View itemView) {
        itemView.setFocusable(true);
        itemView.setClickable(true);
    }
}
