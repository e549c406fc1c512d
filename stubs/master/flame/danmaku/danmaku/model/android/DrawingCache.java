// Stand-in for DanmakuFlameMaster's DrawingCache (barrage library, not served): holds a bitmap of
// the size it was last built with, that a danmaku is drawn into once and then copied to the view.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Bitmap;

public class DrawingCache {
    private Bitmap bitmap;

    /** Makes the bitmap width x height (at least 1 x 1) at the given density; 16 bits per pixel gives RGB_565. */
    public void build(int width, int height, int densityDpi, boolean checkSizeEquals, int bitsPerPixel) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        if (bitmap != null && (checkSizeEquals ? bitmap.getWidth() == width && bitmap.getHeight() == height
                : bitmap.getWidth() >= width && bitmap.getHeight() >= height)) {
            bitmap.eraseColor(0);
        } else {
            bitmap = Bitmap.createBitmap(width, height, bitsPerPixel == 16 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        }
        bitmap.setDensity(densityDpi);
    }

    public Bitmap get() {
        return bitmap;
    }
}
