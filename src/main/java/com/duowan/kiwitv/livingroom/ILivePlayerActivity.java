/*
 * Declares how a live-player host exposes the view container that players render into.
 */
package com.duowan.kiwitv.livingroom;

import android.support.annotation.IdRes;

public interface ILivePlayerActivity {
    /**
     * 给players提供的渲染容器.
     * 建议申请的时候设置margin值，让公屏取值大小时，可以拿到原始边界.
     */
    @IdRes
    int getPlayerContainerId();
}
