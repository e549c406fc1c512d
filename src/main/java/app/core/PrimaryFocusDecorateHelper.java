/*
 * Steers focus entering a container toward its designated primary child, falling back to the
 * container's own descendant search. The container and the decoration must be one object, a
 * ViewGroup that also implements IPrimaryDecorate and supplies both the primary id and the
 * fallback.
 */
package app.core;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.focus.decoration.IPrimaryDecorate;

public class PrimaryFocusDecorateHelper {

    public final IPrimaryDecorate decorate;
    public final ViewGroup host;

    public PrimaryFocusDecorateHelper(@NonNull ViewGroup host,@NonNull IPrimaryDecorate decorate) {
        if(host != decorate) {
            throw new IllegalArgumentException("host and decorate must be same object ");
        }
        this.decorate = decorate;
        this.host = host;
    }

    /**
     * Returns the primary child only when the host does not already hold focus, an id is set, and
     * that child is focusable and unfocused; otherwise null. direction is not used.
     */
    public View findPrimaryFocusView(View v, int direction) {

        int id = decorate.getPrimaryFocusId();
        if (!host.hasFocus() && id != View.NO_ID) {
            View defaultFocsuView = host.findViewById(id);

            if (defaultFocsuView != null && defaultFocsuView.isFocusable() && !defaultFocsuView.hasFocus()) {
                return defaultFocsuView;
            }
        }
        return null;
    }
    public boolean requestPrimaryFocus(int direction, Rect previouslyFocusedRect) {
        // With no children there is nothing to focus, so even the fallback is not tried.
        if(host.getChildCount() == 0){
            return false;
        }
        boolean gainFocus = false;
        int defFocusId = decorate.getPrimaryFocusId();
        if (!host.hasFocus() && defFocusId != View.NO_ID) {
            View defaultFocsuView = host.findViewById(defFocusId);
            // The host itself is excluded, so it is never asked for focus from here.
            if (defaultFocsuView !=null && defaultFocsuView.isFocusable() && !defaultFocsuView.hasFocus() && defaultFocsuView != host) {
                gainFocus = defaultFocsuView.requestFocus();
            }
        }
        KLog.debug("PrimaryFocusDecorateHelper", "on request focus took focus %s ", gainFocus);
        if (gainFocus || decorate.onRequestFocusInDescendants(direction,previouslyFocusedRect)) {
            return true;
        }
        return false;
    }
}
