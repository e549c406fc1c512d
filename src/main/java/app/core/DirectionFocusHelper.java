/*
 * Keeps directional focus moves from landing outside a host view group. The decorated search runs
 * first, and when its result is not found within the host, a framework FocusFinder search runs
 * from the root view instead.
 */
package app.core;

import android.support.annotation.NonNull;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.nftv.ui.tv.focus.decoration.IDirectionFocusDecorate;

public class DirectionFocusHelper {

    public final ViewGroup host;
    public final IDirectionFocusDecorate decorator;

    /**
     * host and decorator must be one object, a ViewGroup that also implements the decorate
     * interface; otherwise construction throws.
     */
    public DirectionFocusHelper(@NonNull ViewGroup host, @NonNull IDirectionFocusDecorate decorator) {

        if (host != decorator) {
            throw new IllegalArgumentException("DirectionOutFocusDecorateHelper host and decorate must be same object ");
        }

        this.decorator = decorator;
        this.host = host;
    }

    public View findNextFocus2(View focused, int direction) {

        View superNext = decorator.superFocusSearch(focused, direction);

        // Passing host as the focused view makes FocusFinder search from the host's bounds rather
        // than from the focused child.
        if (ViewUtils.findChildOfGroup(superNext, host) == null)
            return FocusFinder.getInstance().findNextFocus((ViewGroup) host.getRootView(), host, direction);

        return superNext;
    }

}
