/*
 * Gives a host ViewGroup a primary child that takes focus when focus enters the host from outside.
 * Both focusSearch and requestFocus read the id from getPrimaryFocusId on every call, so a changed
 * id takes effect at once. View.NO_ID turns the behaviour off and leaves the host's default
 * descendant search in charge.
 */
package com.dallevex.nftv.ui.tv.focus.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;

/**
 * 附加主焦点的Helper,用于替换您的ViewGroup方法
 * 在调用前 请查看方法注释
 *
 */
public class PrimaryFocusDecorateHelper {

    private static final String TAG = "PrimaryFocusDecorateHelper";

    private final IPrimaryDecorate mDecorate;
    private final ViewGroup mHost;

    public PrimaryFocusDecorateHelper(ViewGroup host, IPrimaryDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("host and decorate must be same object ");
        }
        mDecorate = decorate;
        mHost = host;
    }

    /**
     * 请替换Decorate的 {@link ViewGroup#focusSearch(View, int)} 方法
     *
     * @return 返回空否则返回主焦点View
     */
    public View focusSearch(View focused, @SuppressWarnings("unused") int direction) {
        int primaryFocusId = mDecorate.getPrimaryFocusId();
        boolean hostGotFocus = mHost.hasFocus();
        boolean hasPrimaryFocus = primaryFocusId != View.NO_ID;
        // This applies only while focus is outside the host. Inside the host, or with no primary
        // id, the method returns null. The direction is ignored, so entering from any side targets
        // the same view.
        if (!hostGotFocus && hasPrimaryFocus) {
            View primaryView = mHost.findViewById(primaryFocusId);
            if (primaryView != null && primaryView.isFocusable() && !primaryView.hasFocus()) {
                return primaryView;
            }
        }

        return null;
    }

    /**
     * 请替换Decorate的 onRequestFocusInDescendants 方法
     * {@link IPrimaryDecorate#onRequestFocusInDescendants(int, Rect)}
     * 参数直接透传进来即可 务必让此方法返回值作为方法的最进一步返回
     *
     * @return 是否抢得焦点
     */
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        int childCount = mHost.getChildCount();
        if (childCount == 0) {
            return false;
        }
        int primaryId = mDecorate.getPrimaryFocusId();
        boolean tookIt;
        if (!mHost.hasFocus() && primaryId != View.NO_ID) {
            View primaryView = mHost.findViewById(primaryId);
            // findViewById also matches the host itself, so the host is excluded. This keeps the
            // helper from asking the host to focus itself from within its own descendant request.
            if (primaryView != null && primaryView.isFocusable()
                    && !primaryView.hasFocus() && primaryView != mHost) {
                tookIt = primaryView.requestFocus();
            } else {
                tookIt = false;
            }
        } else {
            tookIt = false;
        }
        KLog.debug(TAG, "on request focus took focus %s ", tookIt);
        // If the primary view took focus, the default descendant search is skipped. Otherwise it
        // runs as usual, for example when the id is not found under the host.
        return tookIt || mDecorate.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
