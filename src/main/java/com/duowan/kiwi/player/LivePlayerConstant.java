/*
 * Defines the three scale modes 0, 1 and 2, and the PlayerScaleMode annotation that lets lint
 * check that int parameters take only these values.
 */
package com.duowan.kiwi.player;

import android.support.annotation.IntDef;

public class LivePlayerConstant {

    /**
     * flag = false: the modes are single choices, not bit flags to be combined.
     */
    @IntDef(flag = false, value = {
            SCALE_FIT,
            SCALE_MATCH,
            SCALE_CLIP
    })
    public @interface PlayerScaleMode{}

    /**
     * 等比
     * @ingroup controlapi
     */
    public static final int SCALE_FIT = 0;

    /**
     * 全屏
     * @ingroup controlapi
     */
    public static final int SCALE_MATCH = 1;

    /**
     * 裁剪
     * @ingroup controlapi
     */
    public static final int SCALE_CLIP = 2;

}
