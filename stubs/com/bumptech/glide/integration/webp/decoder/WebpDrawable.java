// Stand-in for the Glide WebP decoder's animated drawable (its library is not served by any
// registry here). No WebP decoder is registered, so no image loads as one; it keeps the loop count
// it is given.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class WebpDrawable extends Drawable {
    public static final int LOOP_FOREVER = -1;

    private int mLoopCount = LOOP_FOREVER;

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    /**
     * Draws nothing, while the library's WebpDrawable draws its current frame.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
