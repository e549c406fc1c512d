/*
 * Contract for self-contained view components that attach to a root layout and can be shown,
 * hidden and released.
 */
package com.dallevex.nftv.view;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * Description : 用来实现View组件化，组件能够直接依附在根Layout上
 */

public interface IViewComponent {

    /**
     * @param root IComponent在依赖注入的时候，容器Layout
     */
    void attachToContainer(@NonNull ViewGroup root);

    /**
     * 释放持有的对象，防止泄露
     */
    void release();

    void hide();

    void show();

    boolean isShowing();
}
