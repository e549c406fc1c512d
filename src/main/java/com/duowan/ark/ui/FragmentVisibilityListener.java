package com.duowan.ark.ui;

/**
 * Fragment是否可见的监听接口
 */
interface FragmentVisibilityListener {
    /**
     * @param visible 是否可见
     */
    void onVisibilityChanged(boolean visible);
}
