package com.dallevex.nftv.ui.tv.focus.decoration;

import android.view.View;

/**
 * 阻挡容器外部焦点 装饰接口
 */

public interface IBlockOutSideFocusDecorate {

    /**
     * 调用父类的焦点查找
     */
    View superFocusSearch(View focused, int direction);
}
