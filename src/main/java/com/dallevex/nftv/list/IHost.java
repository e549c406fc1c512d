/*
 * Contract a list page offers to the items it hosts. It covers per-item state read and written by
 * model and name, page facts such as the Activity, tab id, tab name, visibility and edit mode,
 * focus helpers, image loading and the skin. T is the item model type, and every getter marked
 * @Nullable may return null.
 */
package com.dallevex.nftv.list;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle;
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper;
import com.dallevex.nftv.ui.widget.ITvImageView;

import app.core.StateStyle;

/**
 * Builds on ISimpleHost and redeclares its one-key displayImage, adding an overload that takes a
 * default resource and a result listener.
 */
public interface IHost<T> extends ISimpleHost {


    /**
     * 获取状态
     */
    @Nullable Object getItemState(@Nullable T model, @NonNull String name);

    /**
     * 设置状态
     */
    void setItemState(@Nullable T model, @NonNull String name, @NonNull Object type, @Nullable Object extra);


    boolean isHomePage();

    /**
     * @return 返回当前页面 Activity
     */
    @Nullable
    Activity getActivity();

    /**
     * 当前栏目是否为可见状态
     */
    boolean isVisibleToUser();

    /**
     * @return 是否为编辑状态
     */
    boolean isEditMode();

    void fragmentSimpleLifeCycle(IFragmentSimpleLifeCycle fragment, boolean visibleToUserChanged);

    /**
     * 获取焦点事件 ID 持有者
     *
     * @return ID 持有者
     */
    @Nullable
    FocusIdProvider getFocusIdProvider();

    /**
     * @return 返回方向焦点边缘助手
     */
    @Nullable
    FocusDirectionEdgeHelper getFocusDirectionHelper();

    /**
     * 重置焦点边缘位置
     */
    void resetFocusEdgePosition();

    /**
     * @return 返回当前栏目ID
     */
    String getTabId();

    /**
     * @return 返回当前 tab 的名字
     */
    String getTabName();

    /**
     * 为控件加载图片
     */
    @Override
    void displayImage(ITvImageView imageView, final String key);

    /**
     * 为控件加载图片
     */
    void displayImage(ITvImageView imageView, final String key, int defaultResId,
                      @Nullable ITvImageView.ImageLoadResultListener listener);

    /**
     * @return 返回皮肤配置
     */
    @Nullable
    StateStyle getSkin();

}
