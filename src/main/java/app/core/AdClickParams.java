/*
 * Holds the position, padding and size of an ad click area in public int fields, filled in one
 * call through the nested Factory.
 */
package app.core;

public class AdClickParams {
    public int left;
    public int top;
    public int paddingLeft;
    public int paddingTop;
    public int width;
    public int height;

    public static class Factory {
        /**
         * The argument order puts the two padding values before width and height; each is copied
         * into the field of the same name.
         */
        public static AdClickParams create(int left, int top, int paddingLeft, int paddingTop, int width, int height) {
            AdClickParams adClickParams = new AdClickParams();
            adClickParams.left = left;
            adClickParams.top = top;
            adClickParams.width = width;
            adClickParams.height = height;
            adClickParams.paddingLeft = paddingLeft;
            adClickParams.paddingTop = paddingTop;
            return adClickParams;
        }
    }
}
