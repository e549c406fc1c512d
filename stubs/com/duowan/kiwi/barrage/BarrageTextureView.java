// Stand-in for the barrage library's TextureView barrage (library not in the tree): draws the
// items of its BarrageRender on the texture, frame by frame while they move.
package com.duowan.kiwi.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.core.BarrageItem;
import app.core.BarrageModeEvent;
import app.core.BarrageSizeEvent;
import app.core.FloatValue;

import com.duowan.kiwi.barrage.view.IBarrageViewController;

public class BarrageTextureView extends TextureView implements IBarrageViewController, TextureView.SurfaceTextureListener {
    private final BarrageRender render = new BarrageRender();
    private boolean surfaceReady;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };

    public BarrageTextureView(Context context) {
        super(context);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    private void drawFrame() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        boolean moving = render.draw(canvas, getWidth(), getHeight());
        unlockCanvasAndPost(canvas);
        removeCallbacks(frame);
        if (moving) {
            postDelayed(frame, 16);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceReady = true;
        post(frame);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        post(frame);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        removeCallbacks(frame);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public BarrageRender getRender() {
        return render;
    }

    @Override
    public void offerGunPowder(BarrageItem barrage, int queueLine) {
        render.offer(barrage);
        post(frame);
    }

    @Override
    public void switchRender(boolean enable) {
        render.setBarrageRenderOn(enable);
        post(frame);
    }

    @Override
    public boolean hasCustomTopMargin() {
        return false;
    }

    @Override
    public int getQueueLine() {
        return 0;
    }

    @Override
    public boolean isQueueFixed() {
        return false;
    }

    @Override
    public float getFps() {
        return render.getFps();
    }

    @Override
    public void clearCanvas() {
        render.ceaseFire(true);
        post(frame);
    }

    @Override
    public void onBarrageModelChanged(BarrageModeEvent event) {
        if (event.mode == 0) {
            clearCanvas();
        }
    }

    @Override
    public void onBarrageAlphaChanged(FloatValue alpha) {
        if (alpha.value != null) {
            render.setAlpha(alpha.value);
        }
    }

    @Override
    public void onBarrageSizeChanged(BarrageSizeEvent event) {
        render.setTextSize(event.size);
    }
}
