/*
 * Remembers which child held focus when focus leaves the host and gives focus back to it when
 * focus returns. focusSearch records the focused view's id when the host's own search lands
 * outside it. requestFocus uses that id once and clears it on success.
 */
package com.dallevex.nftv.ui.tv.focus.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.utils.ViewUtils;

//保存焦点代理
public class RestoreFocusDecorateHelper {

    private static final String TAG = "RestoreFocusDecorateHelper";

    private final IRestoreFocusDecorate mDecorate;
    private final ViewGroup mHost;
    private int mPreFocusId = View.NO_ID;

    public RestoreFocusDecorateHelper(ViewGroup host, IRestoreFocusDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("RestoreFocusDecorateHelper host and decorate must be same object ");
        }
        mDecorate = decorate;
        mHost = host;
    }

    /**
     * 请替换Decorate的 {@link ViewGroup#focusSearch(View, int)} 方法
     * {@link IRestoreFocusDecorate#superFocusSearch(View, int)} 参数直接透传进来即可
     */
    public View focusSearch(View focused, int direction) {
        boolean goesOut;
        View superResult = mDecorate.superFocusSearch(focused, direction);
        View child = ViewUtils.checkIsDescendantAndGetChild(superResult, mHost);

        // A result under the host is a move between children and is not recorded. When the host
        // holds no focus there is nothing to remember.
        if (child != null) {
            goesOut = false;

        } else if (mHost.hasFocus()) {
            // focus leaves the host, remember the last focused child
            goesOut = true;
        } else {
            goesOut = false;
        }

        if (goesOut) {
            // Only the id is kept. A focused view without an id stores View.NO_ID, so nothing is
            // restored. With duplicate ids, the restore goes to the first match findViewById
            // finds.
            mPreFocusId = focused.getId();
        }
        // The search result is returned unchanged; recording the id has no effect on where focus
        // goes now.
        return superResult;
    }

    /**
     * 请替换Decorate的 onRequestFocusInDescendants 方法
     * {@link IRestoreFocusDecorate#onRequestFocusInDescendants(int, Rect)}
     * 参数直接透传进来即可
     */
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (mHost.getChildCount() == 0) {
            return false;
        }

        boolean tookIt;
        if (!mHost.hasFocus() && mPreFocusId != View.NO_ID) {
            View preFocusView = mHost.findViewById(mPreFocusId);
            if (preFocusView != null && preFocusView != mHost
                    && preFocusView.isFocusable() && !preFocusView.hasFocus()) {
                tookIt = preFocusView.requestFocus();
            } else {
                tookIt = false;
            }
        } else {
            tookIt = false;
        }
        KLog.debug(TAG, "on request focus took focus %s ", tookIt);

        // Clearing the id makes the restore one-shot. On failure the id is kept for the next entry
        // and the default descendant search runs instead.
        if (tookIt) {
            mPreFocusId = View.NO_ID;
            return true;
        }

        return mDecorate.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
