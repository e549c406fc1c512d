/*
 * Smallest host contract: it only loads the image for a key into a view.
 */
package com.dallevex.nftv.list;

import com.dallevex.nftv.ui.widget.ITvImageView;

public interface ISimpleHost {

    /**
     * 为控件加载图片
     */
    void displayImage(ITvImageView imageView, final String key);

}
