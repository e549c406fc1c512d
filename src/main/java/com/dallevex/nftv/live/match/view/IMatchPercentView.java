package com.dallevex.nftv.live.match.view;

import androidx.annotation.NonNull;

/**
 * Contract for the two end pieces of a split bar; one colour gives a flat fill, two give a
 * gradient.
 */
public interface IMatchPercentView {


    /**
     * 设置朝向和颜色
     *
     * @param isLeft true: left side false: right side
     * @param radius 圆角半径
     * @param colors colors[0] 颜色值（ARGB），colors[1] 存在时作为渐变的结束色
     */
    void setDirection(boolean isLeft, int radius, @NonNull int... colors);

    /**
     * 设置宽度
     */
    void setWidth(int width);
}
