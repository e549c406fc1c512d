// Stand-in for DanmakuFlameMaster's DrawHandler (barrage library, not served): the barrage clock
// and engine. It keeps the danmaku in time order, lays each on a free line when its time comes,
// moves it right-to-left across the view over its duration and asks the view to redraw each frame.
package master.flame.danmaku.controller;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DrawHandler extends Handler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void barrageShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    /** Time a scrolling danmaku takes to cross the view at speed factor 1. */
    public static final long SCROLL_DURATION = 3800;
    private static final long FRAME = 16;

    private final View view;
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Danmakus danmakus = new Danmakus();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private DanmakuContext context;
    private AndroidDisplayer displayer;
    private Callback callback;
    private boolean prepared;
    private boolean running;
    private boolean quit;
    private long startBase;
    private int framesInSecond;
    private long secondStart;
    private float fps;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running || quit) {
                return;
            }
            timer.update(currentTime());
            if (callback != null) {
                callback.updateTimer(timer);
            }
            view.postInvalidateOnAnimation();
            postDelayed(this, FRAME);
        }
    };

    public DrawHandler(Looper looper, View view) {
        super(looper);
        this.view = view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        this.displayer = new AndroidDisplayer(context);
        Danmakus given = parser == null ? null : parser.getDanmakus();
        if (given != null) {
            for (BaseDanmaku d : given) {
                danmakus.addItem(d);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (quit) {
                    return;
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStop() {
        return !running;
    }

    public void start() {
        if (quit || running) {
            return;
        }
        startBase = SystemClock.uptimeMillis() - timer.currMillisecond;
        running = true;
        removeCallbacks(frame);
        post(frame);
    }

    public void pause() {
        if (running) {
            timer.update(currentTime());
            running = false;
        }
        removeCallbacks(frame);
    }

    public void quit() {
        pause();
        quit = true;
        clear();
    }

    public long currentTime() {
        return running ? SystemClock.uptimeMillis() - startBase : timer.currMillisecond;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (quit || context == null) {
            return;
        }
        danmakus.addItem(danmaku);
        BaseCacheStuffer.Proxy proxy = proxy();
        if (proxy != null) {
            proxy.prepareDrawing(danmaku, false);
        }
    }

    public void clear() {
        BaseCacheStuffer.Proxy proxy = proxy();
        for (BaseDanmaku d : danmakus) {
            if (proxy != null) {
                proxy.releaseResource(d);
            }
        }
        danmakus.clear();
        shown.clear();
        view.postInvalidate();
    }

    public float fps() {
        return fps;
    }

    private BaseCacheStuffer.Proxy proxy() {
        if (context == null || context.getCacheStuffer() == null) {
            return null;
        }
        return context.getCacheStuffer().getProxy();
    }

    private long duration() {
        return (long) (SCROLL_DURATION * context.getScrollSpeedFactor());
    }

    /** Draws the danmaku due now; called from the view's onDraw. */
    public void draw(Canvas canvas, int width, int height) {
        if (context == null || quit) {
            return;
        }
        long now = currentTime();
        long duration = duration();
        displayer.setExtraData(canvas);
        displayer.setSize(width, height);
        BaseCacheStuffer.Proxy proxy = proxy();
        int max = context.getMaximumVisibleSizeInScreen();
        int visible = 0;
        Iterator<BaseDanmaku> it = danmakus.iterator();
        while (it.hasNext()) {
            BaseDanmaku d = it.next();
            if (d.getTime() > now) {
                break;
            }
            if (now >= d.getTime() + duration) {
                it.remove();
                shown.remove(d);
                if (proxy != null) {
                    proxy.releaseResource(d);
                }
                continue;
            }
            if (!d.isMeasured()) {
                displayer.measure(d);
            }
            if (d.line < 0) {
                if (max > 0 && visible >= max) {
                    continue;
                }
                d.line = findLine(d, now, width, height, duration);
                if (d.line < 0) {
                    continue;
                }
                shown.add(d);
                if (callback != null) {
                    callback.barrageShown(d);
                }
            }
            // Every danmaku scrolls right to left on a line counted from the top, whatever its
            // type, while DanmakuFlameMaster also shows fixed top, fixed bottom and left-to-right
            // danmaku.
            displayer.draw(d, left(d, now, width, duration), d.line * lineHeight(d));
            visible++;
        }
        countFrame();
        if (danmakus.isEmpty() && callback != null) {
            callback.drawingFinished();
        }
    }

    private float lineHeight(BaseDanmaku d) {
        return d.paintHeight + d.margin;
    }

    private float left(BaseDanmaku d, long now, int width, long duration) {
        float progress = (now - d.getTime()) / (float) duration;
        return width - progress * (width + d.paintWidth);
    }

    /** The first line whose last danmaku has fully entered the view, or -1 when none is free. */
    private int findLine(BaseDanmaku d, long now, int width, int height, long duration) {
        int lines = Math.max(1, (int) (height / Math.max(1f, lineHeight(d))));
        int limit = context.getMaximumLines(d.getType());
        if (limit > 0) {
            lines = Math.min(lines, limit);
        }
        for (int line = 0; line < lines; line++) {
            BaseDanmaku last = null;
            for (BaseDanmaku s : shown) {
                if (s.line == line && (last == null || s.getTime() > last.getTime())) {
                    last = s;
                }
            }
            if (last == null || left(last, now, width, duration) + last.paintWidth < width) {
                return line;
            }
        }
        return context.isPreventOverlapping(d.getType()) ? -1 : 0;
    }

    private void countFrame() {
        long t = SystemClock.uptimeMillis();
        if (secondStart == 0) {
            secondStart = t;
        }
        framesInSecond++;
        if (t - secondStart >= 1000) {
            fps = framesInSecond * 1000f / (t - secondStart);
            framesInSecond = 0;
            secondStart = t;
        }
    }
}
