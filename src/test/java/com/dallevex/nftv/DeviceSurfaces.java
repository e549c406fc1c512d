/*
 * A Robolectric shadow of SurfaceView. On attach it adds a global layout listener that tells the
 * holder's callbacks surfaceCreated and surfaceChanged once the view has a nonzero size. It also
 * adds an attach-state listener that, on detach, removes both listeners and reports
 * surfaceDestroyed if creation had been reported.
 */
package com.dallevex.nftv;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's window surfaces, for every run (registered in robolectric.properties): as on a
 * device, a SurfaceView gets its surface once it is attached and laid out (its holder's callbacks
 * hear surfaceCreated and surfaceChanged with the view's size) and loses it when detached;
 * Robolectric's holder never calls them. The surface draws nothing.
 */
@Implements(SurfaceView.class)
public class DeviceSurfaces extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    /**
     * True between the created report and the destroyed report. It keeps later layout passes,
     * which fire the listener again, from repeating surfaceCreated.
     */
    private boolean created;

    @Implementation
    protected void onAttachedToWindow() {
        ViewTreeObserver.OnGlobalLayoutListener layout = () -> {
            // Layouts at zero width or height are skipped. surfaceChanged reports RGBA_8888 and
            // the view's current size.
            if (!created && view.getWidth() > 0 && view.getHeight() > 0) {
                created = true;
                for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(getFakeSurfaceHolder());
                    callback.surfaceChanged(getFakeSurfaceHolder(), PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layout);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Both listeners are removed, because every attach adds new ones; without this a
                // reattached view would report twice.
                v.removeOnAttachStateChangeListener(this);
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layout);
                // surfaceDestroyed is sent only if surfaceCreated was, so a view detached before
                // any sized layout reports nothing.
                if (created) {
                    created = false;
                    for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
                        callback.surfaceDestroyed(getFakeSurfaceHolder());
                    }
                }
            }
        });
    }
}
