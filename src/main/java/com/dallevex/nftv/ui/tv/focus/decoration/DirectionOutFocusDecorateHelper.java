/*
 * Lets a host ViewGroup that implements IDirectionFocusDecorate keep a focus move when its own
 * search lands inside it, and otherwise hand the move to a search over the whole window. The host
 * passes itself as both constructor arguments and routes its focusSearch override through
 * focusSearch here.
 */
package com.dallevex.nftv.ui.tv.focus.decoration;

import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.nftv.ui.tv.utils.ViewUtils;

/**
 * 超出方向的焦点装饰器Helper
 * 此Helper实现OutFocusLogic
 * 即超出方向的时如果在内容中找到了焦点 就获取焦点,否则使用系统默认焦点查找逻辑
 * <p>
 * 调用前清先查看方法注释
 *
 */
public class DirectionOutFocusDecorateHelper {

    private final IDirectionFocusDecorate mDecorate;
    private final ViewGroup mHost;

    /**
     * The check is by identity: the decorate must be the host object itself, otherwise an
     * IllegalArgumentException is thrown.
     */
    public DirectionOutFocusDecorateHelper(ViewGroup host, IDirectionFocusDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("DirectionOutFocusDecorateHelper host and decorate must be same object ");
        }
        mDecorate = decorate;
        mHost = host;
    }

    /**
     * 请替换Decorate的 {@link ViewGroup#focusSearch(View, int)} 方法
     * {@link IDirectionFocusDecorate#superFocusSearch(View, int)} 参数直接透传进来即可
     */
    public View focusSearch(View focused, int direction) {
        View superResult = mDecorate.superFocusSearch(focused, direction);
        View child = ViewUtils.checkIsDescendantAndGetChild(superResult, mHost);
        if (child == null) {
            // not find in descendants, use the system's result.
            FocusFinder mFocusFinder = FocusFinder.getInstance();
            // The search starts from the host as a whole, not from the focused child, and covers
            // the root view, which must be a ViewGroup for this cast to succeed.
            return mFocusFinder.findNextFocus((ViewGroup) mHost.getRootView(), mHost, direction);
        }
        return superResult;
    }
}
