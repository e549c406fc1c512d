/*
 * Integer codes for how video is scaled to fit the screen, with an empty annotation type.
 */
package com.dallevex.nftv.player;

public class PlayerConstant {
    /**
     * 适屏，不裁剪，视频压缩全屏显示时使用
     */
    public static final int SCALE_FIT = 0;
    /**
     * 视屏全屏，视频会被裁剪
     */
    public static final int SCALE_MATCH = 1;
    /*
     * 视频不变形，全屏左右裁剪或者上下裁剪
     */
    public static final int SCALE_CLIP = 2;

    public @interface PlayerScaleMode {}
}
