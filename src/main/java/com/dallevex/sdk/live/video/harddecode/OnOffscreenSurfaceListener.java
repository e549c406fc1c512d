/*
 * Callback through which a render hands out the offscreen Surface a hard decoder should draw into.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.view.Surface;

/** Told of the offscreen surface a render creates for the hard decoder to output into. */
public interface OnOffscreenSurfaceListener {
    void onOffscreenSurfaceCreated(Surface surface);
}
