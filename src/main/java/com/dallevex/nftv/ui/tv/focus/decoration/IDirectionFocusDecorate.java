package com.dallevex.nftv.ui.tv.focus.decoration;

import android.view.View;

/**
 * 方向性焦点拦截处理
 */

public interface IDirectionFocusDecorate {

    /**
     * 调用父类的焦点查找
     */
    View superFocusSearch(View focused, int direction);
}
