// Stand-in for DanmakuFlameMaster's DanmakuView (barrage library, not served): a View that shows the
// danmaku added to it moving right-to-left, driven by a DrawHandler on the main thread.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private DrawHandler handler;
    private DrawHandler.Callback callback;
    private boolean showFps;
    private boolean drawingCacheEnabled = true;
    private boolean paused;
    private Paint fpsPaint;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
        if (handler != null) {
            handler.setCallback(callback);
        }
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (handler == null) {
            // Runs on the main looper; the library's view by default gives its handler a drawing
            // thread of its own.
            handler = new DrawHandler(Looper.getMainLooper(), this);
        }
        handler.setCallback(callback);
        handler.prepare(parser, config);
    }

    public boolean isPrepared() {
        return handler != null && handler.isPrepared();
    }

    public void start() {
        if (handler != null) {
            paused = false;
            handler.start();
        }
    }

    public void pause() {
        if (handler != null) {
            paused = true;
            handler.pause();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        if (handler != null && handler.isPrepared()) {
            paused = false;
            handler.start();
        }
    }

    public void release() {
        if (handler != null) {
            handler.quit();
            handler = null;
        }
    }

    public void show() {
        // Hides the whole view; the library's show and hide only switch the danmaku on or off
        // through the handler.
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void clear() {
        if (handler != null) {
            handler.clear();
        }
    }

    public long getCurrentTime() {
        return handler != null ? handler.currentTime() : 0;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (handler != null) {
            handler.addDanmaku(item);
            postInvalidate();
        }
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // Only stored and never read here; the library switches its bitmap drawing caches with it.
        drawingCacheEnabled = enable;
    }

    public float fps() {
        return handler != null ? handler.fps() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (handler == null) {
            return;
        }
        handler.draw(canvas, getWidth(), getHeight());
        if (showFps) {
            if (fpsPaint == null) {
                fpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fpsPaint.setColor(Color.RED);
                fpsPaint.setTextSize(30);
            }
            canvas.drawText(String.format("fps %.2f", handler.fps()), 10, getHeight() - 10, fpsPaint);
        }
    }
}
