/*
 * Plain holder for a watermark's placement: reference video size, logo size, offset and gravity.
 */
package com.dallevex.nftv.room.watermark;

public class WaterMark {

    public float videoHeight = 0;
    public float videoWidth = 0;
    public float dx = 0;
    public float dy = 0;
    public float logoHeight = 0;
    public float logoWidth = 0;
    public int grivaty;
}
