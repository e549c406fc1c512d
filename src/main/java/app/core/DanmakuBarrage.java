/*
 * Drives a DanmakuView as a layer of right-to-left scrolling text items. The constructor stores
 * the mode and calls initView, which creates the view and calls setShown(true). setShown(true)
 * runs initDanmaku to build a DanmakuContext, and the view starts drawing once it reports
 * prepared. sendDanmaku adds items only while the layer is enabled and a context exists.
 * barrageMode controls the per-type line limits, the enabled flag and the transparency through
 * updateMaxLines and updateDisplay. setShown(false) drops the context and releases the view, and a
 * later setShown(true) rebuilds both.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.barrage.BackgroundCacheStuffer;
import com.dallevex.nftv.barrage.BarrageSettingConfig;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import master.flame.danmaku.R;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕管理器
 */
public class DanmakuBarrage extends BarrageBase {

    /**
     * Cleared by updateDisplay when barrageMode is 0 and checked by sendDanmaku; it is atomic so
     * it can be read from other threads.
     */
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    public Context context;
    public DanmakuView danmakuView;

    /**
     * Doubles as the shown flag: setShown treats non-null as shown, and updateDisplay and
     * sendDanmaku do nothing while it is null.
     */
    public DanmakuContext danmakuContext;
    /**
     * Maps a danmaku type key to its maximum number of lines. Filled by updateMaxLines, and mode 0
     * leaves whatever values were already there.
     */
    public ArrayMap<Integer, Integer> maxLinesMap = new ArrayMap<>();
    public int barrageMode;
    /**
     * Written as a side effect of getTextSizeForLevel, so it always matches the size chosen with
     * it.
     */
    public int textPadding;
    public int textSize;

    /**
     * constructor
     *
     * @param context   context
     * @param container view's container
     * @param mode      mode of barrage
     */
    public DanmakuBarrage(Context context, ViewGroup container, int mode) {
        // Must be assigned before initView, because initView leads through setShown and
        // initDanmaku to updateMaxLines, which reads barrageMode.
        barrageMode = mode;
        initView(context, container);
    }

    @Override
    public boolean isEnabled() {
        return enabled.get();
    }

    @Override
    public synchronized void setShown(boolean shown) {
        // Showing while a context already exists, or hiding while none exists, returns at once, so
        // repeated calls are harmless.
        if (shown) {
            if (null != danmakuContext) {
                return;
            }
            if (null == danmakuView) {
                danmakuView = new DanmakuView(context);
            }
            // initDanmaku needs both context and danmakuView non-null; it assigns danmakuContext
            // and calls prepare on the view.
            initDanmaku();
            // danmakuView must be set before this call. After setShown(false) has released the
            // view, a new one is created above before showing again.
            danmakuView.show();
            // Covers a view that was prepared and then paused, resuming its drawing.
            if (null != danmakuView && danmakuView.isPrepared() && danmakuView.isPaused()) {
                danmakuView.resume();
            }
        } else {
            if (null == danmakuContext) {
                return;
            }
            // The context is cleared, so a later sendDanmaku drops new items.
            danmakuContext = null;
            release();
        }
    }

    @Override
    public void sendDanmaku(String barrage, int color) {
        // Reads the field once, so a concurrent setShown(false) that nulls it cannot cause a null
        // dereference between the check and createDanmaku.
        DanmakuContext currentContext = danmakuContext;
        if (!enabled.get() || null == currentContext) {
            return;
        }

        BaseDanmaku danmaku = currentContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (null != danmaku && null != danmakuView) {
            danmaku.text = barrage;
            danmaku.margin = textPadding;
            danmaku.priority = 0;
            danmaku.isLive = true;
            // Schedules the item just ahead of the view's clock, at the current time plus 12.
            danmaku.setTime(danmakuView.getCurrentTime() + 12);
            danmaku.textSize = textSize;
            danmaku.textColor = color;
            danmaku.textShadowColor = Color.BLACK;
            danmakuView.addDanmaku(danmaku);
        }
    }

    @Override
    public View getView() {
        return danmakuView;
    }

    @Override
    public float getFps() {
        // Returns 0 after release, when there is no view.
        if (null != danmakuView) {
            return danmakuView.fps();
        }

        return 0;
    }

    /**
     * get text size according to user setting
     *
     * @param level user setting
     * @return text size in pixels
     */
    public final int getTextSizeForLevel(int level) {
        KLog.info("BZhanBarrage", "danmaku text size:" + level);
        // Level 1 gives the largest text (sp42 with dph40 padding) and level 3 the smallest (sp33
        // with dph14). Level 2 and any other value, for example 0 or 5, fall to sp37 with dph18.
        // Requires context to be set.
        switch (level) {
            case 1:
                Resources res = context.getResources();
                textPadding = res.getDimensionPixelSize(R.dimen.dph40);
                return res.getDimensionPixelSize(R.dimen.sp42);
            default:
                textPadding = context.getResources().getDimensionPixelSize(R.dimen.dph18);
                return context.getResources().getDimensionPixelSize(R.dimen.sp37);
            case 3:
                textPadding = context.getResources().getDimensionPixelSize(R.dimen.dph14);
                return context.getResources().getDimensionPixelSize(R.dimen.sp33);
            case 2:
                textPadding = context.getResources().getDimensionPixelSize(R.dimen.dph18);
                return context.getResources().getDimensionPixelSize(R.dimen.sp37);
        }
    }

    /**
     * load弹幕配置
     */
    public final void initDanmaku() {
        // Filled before the context exists so the map is ready for setMaximumLines below.
        updateMaxLines();
        //防止重叠的弹幕类型
        HashMap<Integer, Boolean> forbiddenMap = new HashMap<Integer, Boolean>();
        // Overlap prevention is switched on for type key 1 only.
        forbiddenMap.put(1, true);

        // 初始化弹幕配置
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuBold(true);
        danmakuContext.setScrollSpeedFactor(1.2f);
        DanmakuContext danmakuConfig = danmakuContext;
        danmakuConfig.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, context.getResources().getDimensionPixelSize(R.dimen.dpw2));
        danmakuConfig.setDuplicateMergingEnabled(false);
        // Caps the items drawn on screen at once at 150.
        danmakuConfig.setMaximumVisibleSizeInScreen(150);
        // The proxy's two callbacks do nothing; the BackgroundCacheStuffer does the drawing.
        danmakuConfig.setMaximumLines(maxLinesMap).preventOverlapping(forbiddenMap).setCacheStuffer(new BackgroundCacheStuffer(BaseApp.gContext), new BaseCacheStuffer.Proxy() {

            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }

            @Override
            public void releaseResource(BaseDanmaku danmaku) {

            }
        });
		/*
         * update display state according to barrage mode
		 */
        updateDisplay();

		/*
         * set text size
		 */
        textSize = getTextSizeForLevel(BarrageSettingConfig.getBarrageSize());

        // set danmaku parser
        BaseDanmakuParser parser = new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };

		/*
         * set when danmaku is prepared, then start animation
		 */
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void barrageShown(BaseDanmaku danmaku) {

            }

            @Override
            public void prepared() {
                danmakuView.start();
            }
        });
        danmakuView.prepare(parser, danmakuContext);
        // The FPS overlay appears only in debuggable builds.
        danmakuView.showFPS(ArkValue.debuggable());
        danmakuView.enableDanmakuDrawingCache(false);
    }

    /**
     * init barrage view
     *
     * @param context          context
     * @param barrageContainer container
     */
    public final void initView(Context context, ViewGroup barrageContainer) {
        KLog.info("BZhanBarrage", "initBarrageView ");
        // Stored before setShown because initDanmaku reads context for resources.
        this.context = context;
        danmakuView = new DanmakuView(this.context);
        // danmakuContext is still null here, so setShown goes on to initDanmaku instead of
        // returning early.
        setShown(true);
    }

    /**
     * update view according to barrage mode
     */
    public final void updateDisplay() {

        // Returns while hidden; a mode changed meanwhile takes effect in the next initDanmaku.
        if (null == danmakuContext) {
            return;
        }

        if (null == danmakuView) {
            return;
        }
        updateMaxLines();

        // Mode 0 blocks new items but does not clear those already on screen.
        if (0 == barrageMode) {
            enabled.set(false);
        } else {
            enabled.set(true);
            danmakuContext.setMaximumLines(maxLinesMap);
            //同时设置透明度
            danmakuContext.setDanmakuTransparency(BarrageSettingConfig.getBarrageAlphaRatio(barrageMode));
        }

    }

    public final void updateMaxLines() {
        // 配置maxLines，最大行数
        switch(barrageMode){
            case 0:
                break;
            case 1:
                maxLinesMap.put(1, 6);
                maxLinesMap.put(5, 6);
                maxLinesMap.put(0, 6);
                maxLinesMap.put(7, 6);
                break;
            default:
                maxLinesMap.put(1, 3);
                maxLinesMap.put(5, 3);
                maxLinesMap.put(0, 3);
                maxLinesMap.put(7, 3);

        }
        // Logs null if mode 0 runs before any other mode has filled the map.
        KLog.debug("BZhanBarrage", "max danmaku line %d", maxLinesMap.get(1));
    }

    @Override
    public void release() {
        // Pauses, then releases, then drops the reference, so the next setShown(true) creates a
        // fresh view.
        if (null != danmakuView) {
            danmakuView.pause();
            danmakuView.release();
            danmakuView = null;
        }
    }

    @Override
    public void reset() {
        // Does nothing if called after release, because danmakuView is null then.
        if (null != danmakuView) {
            danmakuView.clear();
        }
    }

    @Override
    public void setBarrageMode(int mode) {
        // Skips work for an unchanged mode. Otherwise updateDisplay applies the new mode at once
        // when shown, or at the next show when hidden.
        if (mode == barrageMode) {
            return;
        }
        barrageMode = mode;
        updateDisplay();
    }

    @Override
    public String getViewName() {
        return "View";
    }

    @Override
    public String getType() {
        return "Danmaku";
    }
}
