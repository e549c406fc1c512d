/*
 * Holds the ad's displayed size and the touch-down and touch-up coordinates of a click.
 */
package com.dallevex.adbusiness;

public class HyAdParams {

    public int showWidth;
    public int showHeight;
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public static class Builder {
        /**
         * x1 and y1 become the down point, and x2 and y2 become the up point.
         */
        public static HyAdParams fromClick(int width, int height,
                                           int x1, int y1, int x2, int y2) {
            HyAdParams params = new HyAdParams();
            params.showWidth = width;
            params.showHeight = height;
            params.downX = x1;
            params.downY = y1;
            params.upX = x2;
            params.upY = y2;
            return params;
        }
    }
}
