// Stand-in for the barrage library's plain View barrage (library not in the tree): draws the
// items of its BarrageRender and redraws while they move.
package com.duowan.kiwi.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.core.BarrageItem;
import app.core.BarrageModeEvent;
import app.core.BarrageSizeEvent;
import app.core.FloatValue;

import com.duowan.kiwi.barrage.view.IBarrageViewController;

public class BarrageView extends View implements IBarrageViewController {
    private final BarrageRender render = new BarrageRender();

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (render.draw(canvas, getWidth(), getHeight())) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public BarrageRender getRender() {
        return render;
    }

    @Override
    public void offerGunPowder(BarrageItem barrage, int queueLine) {
        render.offer(barrage);
        postInvalidate();
    }

    @Override
    public void switchRender(boolean enable) {
        render.setBarrageRenderOn(enable);
        postInvalidate();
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
        postInvalidate();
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
