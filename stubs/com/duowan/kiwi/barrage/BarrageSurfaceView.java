// Stand-in for the barrage library's SurfaceView barrage (library not in the tree): draws the
// items of its BarrageRender on the surface, frame by frame while they move.
package com.duowan.kiwi.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.core.BarrageItem;
import app.core.BarrageModeEvent;
import app.core.BarrageSizeEvent;
import app.core.FloatValue;

import com.duowan.kiwi.barrage.view.IBarrageViewController;

public class BarrageSurfaceView extends SurfaceView implements IBarrageViewController, SurfaceHolder.Callback {
    private final BarrageRender render = new BarrageRender();
    private boolean surfaceReady;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };

    public BarrageSurfaceView(Context context) {
        super(context);
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    private void drawFrame() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        boolean moving = render.draw(canvas, getWidth(), getHeight());
        getHolder().unlockCanvasAndPost(canvas);
        removeCallbacks(frame);
        if (moving) {
            postDelayed(frame, 16);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        post(frame);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        removeCallbacks(frame);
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
