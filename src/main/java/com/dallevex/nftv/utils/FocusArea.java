/*
 * Wires D-pad focus between two groups of views. Each side is flattened into a list of focusable
 * views, recursing into visible non-focusable containers. Every destination view then gets its
 * focus listener wrapped. When a destination view loses focus, each source view's next-focus id in
 * the configured direction is pointed at it, so moving that way from the source side returns to
 * the destination view that last had focus. An optional default link and setSeveralFocus set these
 * links up front or by hand.
 */
package com.dallevex.nftv.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class FocusArea {
    List<View> srcList; // 哪些View处于此FocusArea
    List<View> dstList; // 哪些View获取焦点后，会从对应的 srcList中选择焦点View
    /**
     * Expected to be one of View.FOCUS_LEFT, FOCUS_RIGHT, FOCUS_UP or FOCUS_DOWN; any other value
     * makes every link a no-op.
     */
    int direction; // 焦点的切换方向
    boolean defaultFocus; // 是否在init处设置默认焦点

    public FocusArea(View srcView, View dstView, int direction, boolean defaultFocus) {
        this.direction = direction;
        this.defaultFocus = defaultFocus;

        if (srcView instanceof ViewGroup) {
            this.srcList = getFocusViewList((ViewGroup) srcView);
        } else {
            this.srcList = new ArrayList<>();
            ListEx.add(srcList, srcView);
        }

        if (dstView instanceof ViewGroup) {
            this.dstList = getFocusViewList((ViewGroup) dstView);
        } else {
            this.dstList = new ArrayList<>();
            ListEx.add(dstList, dstView);
        }

        loadFocus();
    }

    private void loadFocus() {
        // With either side empty, no listener is installed and the default link is skipped as
        // well.
        if (srcList == null || srcList.size() <= 0) {
            return;
        }
        if (dstList == null || dstList.size() <= 0) {
            return;
        }

        for (int i = 0; i < dstList.size(); i++) {
            View view = ListEx.get(dstList, i, null);
            // The previous listener is kept and called first, so an existing handler still runs
            // and listeners from several areas over the same view chain.
            if (view != null) {
                // 记录原有的事件
                View.OnFocusChangeListener old = view.getOnFocusChangeListener();
                // 获取焦点后，设置 src list 所有的 View，选择单独的 dst View 为其焦点
                view.setOnFocusChangeListener((v, hasFocus) -> {
                    if (old != null) {
                        old.onFocusChange(v, hasFocus);
                    }

                    // dst view 失去焦点时，才设置 src list
                    if (!hasFocus) {
                        // Example: with direction FOCUS_LEFT, focus leaves destination B for a
                        // source view; every source view then gets nextFocusLeftId set to B's id,
                        // so pressing left returns to B.
                        for (int z = 0; z < srcList.size(); z++) {
                            setFocus(ListEx.get(srcList, z, null), v);
                        }
                    }
                });

            }
        }

        if (defaultFocus) {
            // 默认将srcList的第一个View指向第一个dst View
            setFocus(ListEx.get(srcList, 0, null), ListEx.get(dstList, 0, null));
        }
    }

    public void setSeveralFocus(View focusView, int direction) {
        // 手动设定 src list 对具体的某个View的焦点
        for (int z = 0; z < srcList.size(); z++) {
            setFocus(ListEx.get(srcList, z, null), focusView, direction);
        }
    }

    private void setFocus(View view, View destView) {
        setFocus(view, destView, direction);
    }

    private void setFocus(View view, View destView, int direction) {
        if (view == null || destView == null) {
            return;
        }

        switch (direction) {
            case View.FOCUS_LEFT:
                view.setNextFocusLeftId(destView.getId());
                break;
            case View.FOCUS_RIGHT:
                view.setNextFocusRightId(destView.getId());
                break;
            case View.FOCUS_UP:
                view.setNextFocusUpId(destView.getId());
                break;
            case View.FOCUS_DOWN:
                view.setNextFocusDownId(destView.getId());
                break;
        }
    }

    /**
     * A focusable container that passes the filter is taken whole and its children are not
     * searched. List order is depth-first child order, which decides what index 0 is for the
     * default link.
     */
    private List<View> getFocusViewList(ViewGroup viewGroup) {
        List<View> focusViews = new ArrayList<>();

        if (viewGroup.isFocusable() && !filter(viewGroup)) {
            ListEx.add(focusViews, viewGroup);
            return focusViews;
        }

        View childAt;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            childAt = viewGroup.getChildAt(i);
            if (childAt.isFocusable() && !filter(childAt)) {
                ListEx.add(focusViews, childAt);
            } else {
                if (childAt instanceof ViewGroup && childAt.getVisibility() == View.VISIBLE) {
                    ListEx.addAll(focusViews, getFocusViewList((ViewGroup) childAt));
                }
            }
        }

        return focusViews;
    }

    /**
     * Only a HorizontalScrollView that is not VISIBLE is rejected. A rejected child is then
     * skipped entirely, because the recursion also requires visibility.
     */
    private boolean filter(View view) {
        KLog.info("Filter ", "");
        if (view instanceof HorizontalScrollView && view.getVisibility() != View.VISIBLE) {
            return true;
        }

        return false;
    }
}
