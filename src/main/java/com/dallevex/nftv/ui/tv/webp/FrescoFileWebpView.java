/*
 * Acts as a Fresco drawee view that loads an animated image from a uri and keeps the Animatable
 * the controller hands back, so cancel can stop it later. start always cancels first, so at most
 * one animation is tracked at a time, and the loop setting is read only when the final image
 * arrives.
 */
package com.dallevex.nftv.ui.tv.webp;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Plays an animated WebP from a uri (such as an asset) until cancel; with a loop count of zero or
 * less it stays still.
 */
public class FrescoFileWebpView extends SimpleDraweeView {

    /**
     * This class only checks whether the value is above zero; the default of 1 lets animations
     * play.
     */
    private int mMaxLoopTimes = 1;
    private Animatable mAnimatable;

    public FrescoFileWebpView(Context context) {
        super(context);
    }

    public FrescoFileWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoFileWebpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLoopTimes(int maxLoopTimes) {
        mMaxLoopTimes = maxLoopTimes;
    }

    public void start(String uri) {
        cancel();
        // Passing the old controller lets Fresco reuse it instead of starting from a fresh one on
        // each start.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(uri))
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Stored even when the loop setting blocks playback, so cancel can still
                        // reach it; it stays null for a still image.
                        mAnimatable = animatable;
                        // The field is read here, when the image arrives, so a setMaxLoopTimes
                        // call made after start but before loading ends still applies.
                        if (animatable != null && mMaxLoopTimes > 0) {
                            animatable.start();
                        }
                    }
                })
                .build());
    }

    public void cancel() {
        // Only a running animatable is stopped; the reference is dropped either way.
        if (mAnimatable != null && mAnimatable.isRunning()) {
            mAnimatable.stop();
        }
        mAnimatable = null;
    }
}
