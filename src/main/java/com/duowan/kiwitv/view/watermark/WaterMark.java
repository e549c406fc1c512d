/*
 * Plain data holder read by WaterMarkDecorate: source video size, logo offsets and size, gravity.
 */
package com.duowan.kiwitv.view.watermark;

public class WaterMark {
    public float videoHeight = 0;
    public float videoWidth = 0;
    public float dx = 0;
    public float dy = 0;
    public float logoHeight = 0;
    public float logoWidth = 0;
    public int grivaty;
}
