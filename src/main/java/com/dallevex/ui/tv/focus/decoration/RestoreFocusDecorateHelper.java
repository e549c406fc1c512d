/*
 * Remembers which child of a host ViewGroup held focus when focus left the host, and gives focus
 * back to it when the host is asked for focus again. focusSearch records the focused view's id
 * whenever the default result lies outside the host while the host has focus. requestFocus looks
 * that id up with findViewById, focuses the matching view and clears the id on success.
 */
package com.dallevex.ui.tv.focus.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.dallevex.ui.tv.utils.ViewUtils;

@SuppressWarnings("unused")
public class RestoreFocusDecorateHelper {

    private static final String TAG = "RestoreFocusDecorateHelper";
    private final IRestoreFocusDecorate mDecorate;
    private final ViewGroup mHost;

    /**
     * Id of the child to restore, where NO_ID means nothing is pending. A focused view with no id
     * records NO_ID, so it is never restored.
     */
    private int mPreFocusId = View.NO_ID;

    public RestoreFocusDecorateHelper(@NonNull ViewGroup host, @NonNull IRestoreFocusDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("RestoreFocusDecorateHelper host and decorate must be same object ");
        }
        this.mDecorate = decorate;
        this.mHost = host;
    }

    public View focusSearch(View focused, int direction) {
        View nextFocus = mDecorate.superFocusSearch(focused, direction);

        // 查找的当前的焦点不是子view，保存记录，在view重新显示时设置焦点到该view上
        if (null == ViewUtils.checkIsDescendantAndGetChild(nextFocus, mHost)) {
            // group 自身有焦点，则保存当前view的id
            if (mHost.hasFocus()) {
                // A later exit overwrites any earlier id, so only the most recent exit point is
                // kept.
                mPreFocusId = focused.getId();
            }
        }
        return nextFocus;
    }

    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        int count = mHost.getChildCount();
        if (0 == count) {
            return false;
        }
        boolean isDispatchFocus = false;

        if (!mHost.hasFocus() && mPreFocusId != View.NO_ID) {
            // 若包含可以获得焦点的 child， 直接设置焦点到该 view
            View preFocusView = mHost.findViewById(mPreFocusId);
            if (preFocusView != null && preFocusView.isFocusable() && !preFocusView.hasFocus() && preFocusView != mHost) {
                isDispatchFocus = preFocusView.requestFocus();
            }
        }
        KLog.debug(TAG, "on request focus took focus %s ", isDispatchFocus);
        if (isDispatchFocus) {
            // 重置id, 找到了就直接退出，不进行向下查找的逻辑
            mPreFocusId = View.NO_ID;
            return true;
        }
        // If no id is pending or the view could not take focus, the id is kept and the host's
        // default descendant search decides.
        return mDecorate.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
