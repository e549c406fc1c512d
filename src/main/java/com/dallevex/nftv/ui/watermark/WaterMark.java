/*
 * Mutable watermark placement data: a gravity plus source video size, logo offset and logo size,
 * which WaterMarkDecorate scales to the player's size.
 */
package com.dallevex.nftv.ui.watermark;

public class WaterMark {


    /** 水印相对于图片位置*/
    public int grivaty;

    /** 水印位置数据需要具体上传数据填充*/
    public float videoHeight = 0;
    public float videoWidth = 0;
    public float dx = 0;
    public float dy = 0;
    public float logoHeight = 0;
    public float logoWidth = 0;




}
