/*
 * Keeps focus from leaving a container in chosen directions. findNextFocus first runs the host's
 * own search through the decorate callback. When the host holds focus and that direction's flag is
 * set, it keeps the focused view if findChildOfGroup matches the focused view against the host but
 * not the found view, and it tells each listener. The six flags are shared state, read on every
 * search and false at first, so nothing is blocked until they are set.
 */
package com.dallevex.nftv.ui.tv.focus.decoration;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.nftv.ui.tv.utils.ObservableWrapper;

import app.core.ViewUtils;

/**
 * 阻挡容器外部焦点 装饰帮助类
 */

public class BlockOutSideFocusDecorateHelper {

    public final ViewGroup host;
    public final IBlockOutSideFocusDecorate decorate;
    public final ObservableWrapper<FocusBlockListener> listeners;


    public boolean left = false;
    public boolean up = false;
    public boolean right = false;
    public boolean down = false;
    public boolean forward = false;
    public boolean backward = false;

    public BlockOutSideFocusDecorateHelper(@NonNull ViewGroup host, @NonNull IBlockOutSideFocusDecorate decorate) {
        // Identity check: the host view group must itself implement the decorate interface and be
        // passed as both arguments, or construction throws.
        if (host != decorate) {
            throw new IllegalArgumentException("BlockOutSideFocusDecorateHelper host and decorate must be same object ");
        }
        this.decorate = decorate;
        this.host = host;
        this.listeners = new ObservableWrapper<>();
    }



    /**
     * Example: with only right set, pressing right from a child whose plain search lands outside
     * the host returns that child, so focus stays put; pressing left passes the plain result
     * through.
     */
    public View findNextFocus(View focused, int direction) {
        View nextFocus = decorate.superFocusSearch(focused, direction);
        // While focus is outside the host, the flags are ignored.
        if (!host.hasFocus()) {
            return nextFocus;
        }

        if (!isDirectionBlocked(direction)) {
            return nextFocus;
        }

        //找到了下一个满足条件的焦点 直接返回
        if (ViewUtils.findChildOfGroup(nextFocus, host) != null) {
            return nextFocus;
        }
        //当前焦点不在容器内时不拦截
        if (ViewUtils.findChildOfGroup(focused, host) == null) {
            return nextFocus;
        }

        notifyFocusBlocked(focused, direction);

        return focused;
    }

    /**
     * Any int other than the six View focus constants is never blocked.
     */
    public final boolean isDirectionBlocked(int direction) {
        switch (direction) {
            case View.FOCUS_BACKWARD:
                return backward;
            case View.FOCUS_FORWARD:
                return forward;
            case View.FOCUS_UP:
                return up;
            case View.FOCUS_RIGHT:
                return right;
            case View.FOCUS_DOWN:
                return down;
            case View.FOCUS_LEFT:
                return left;
        }

        return false;
    }

    public final void notifyFocusBlocked(View focused, int direction) {
        for (FocusBlockListener listener: listeners.getObserver()) {
            listener.onFocusBlocked(focused, direction);
        }
    }

    public void addFocusBlockListener(FocusBlockListener listener) {
        listeners.registerObserver(listener);
    }

    public void removeFocusBlockListener(FocusBlockListener listener) {
        listeners.unregisterObserver(listener);
    }



    /**
     * 焦点被阻挡时的回调
     */
    public interface FocusBlockListener {
        void onFocusBlocked(View focused, int direction);
    }

    /**
     * Parameter order is left, up, right, down, forward, backward, which differs from the switch
     * order above.
     */
    public void setBlockedDirections(boolean left, boolean up, boolean right, boolean down, boolean forward, boolean backward) {
        this.left = left;
        this.up = up;
        this.right = right;
        this.down = down;
        this.forward = forward;
        this.backward = backward;
    }

}
