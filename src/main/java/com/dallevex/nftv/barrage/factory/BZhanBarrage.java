/*
 * Implements BaseBarrage on the flame danmaku library's DanmakuView, showing right-to-left
 * scrolling comments. The constructor calls switchBarrage(true), which builds a DanmakuContext and
 * prepares the view; the view starts itself in the prepared callback. switchBarrage(false) drops
 * the context and releases the view. The mode sets the line limit (30 for mode 1, 6 otherwise),
 * and mode 0 blocks new items through mIsShowBarrage. The size setting maps to a text size and
 * margin that are applied to each item added afterwards.
 */
package com.dallevex.nftv.barrage.factory;

import android.content.Context;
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
 * 视频页面 弹幕view
 */
public class BZhanBarrage extends BaseBarrage {
    private static final byte PRIORITY_1 = 1;
    private static final String TAG = "BZhanBarrage";
    private static final int SHADOW_COLOR = BaseApp.gContext.getResources().getColor(R.color.color_333333);
    private DanmakuView mDanmakuView;
    private DanmakuContext mDanmukuContext;
    private Context mContext;
    private int mTextSize;
    private int mTextMargin;
    private int mMode;
    /**
     * Checked by addBarrageReal and exposed as showBarrage; false while the mode is 0.
     */
    private AtomicBoolean mIsShowBarrage = new AtomicBoolean(true);
    /**
     * Line-limit map passed to setMaximumLines; entries are overwritten but never removed, so mode
     * 0 keeps the previous limits.
     */
    private ArrayMap<Integer, Integer> mDanmakuModeConfig = new ArrayMap<>();


    public BZhanBarrage(Context context, ViewGroup areaView) {
        initView(context, areaView);
    }

    @Override
    public void addBarrageReal(String text, int textColor) {
        if (false == mIsShowBarrage.get()) {
            return;
        }
        BaseDanmaku danmaku = mDanmukuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = text;
        danmaku.margin = mTextMargin;
        danmaku.priority = 0;
        danmaku.isLive = true;
        // Timestamped 12 ms ahead of the view's current playback time.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 12);
        danmaku.textSize = mTextSize;
        // A color int of -1 is opaque white, which is the value when the notice carries no font
        // color.
        danmaku.textColor = textColor;
        danmaku.textShadowColor = Color.BLACK;
        mDanmakuView.addDanmaku(danmaku);
    }

    @Override
    public View getBarrageView() {
        return mDanmakuView;
    }

    /**
     * The view is created first, so switchBarrage(true) finds no context yet and runs initDanmaku.
     */
    private void initView(Context context, ViewGroup areaView) {
        KLog.info(TAG, "initBarrageView ");
        mContext = context;
        mDanmakuView = new DanmakuView(mContext);
        switchBarrage(true);
    }

    /**
     * The stored mode is read first so the line-limit map is filled before setMaximumLines
     * receives it.
     */
    private void initDanmaku() {
        mMode = BarrageSettingConfig.getLiveBarrageMode();
        updateDanmakuModeConfig();
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        mDanmukuContext = DanmakuContext.create();
        mDanmukuContext.setDanmakuBold(true);
        mDanmukuContext.setScrollSpeedFactor(1.2f);
        // Stroke width comes from the dpw2 dimension; merging is off, at most 150 items are
        // visible, and overlap prevention covers right-to-left scrolling items.
        mDanmukuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, mContext.getResources().getDimensionPixelSize(R.dimen.dpw2))
                .setDuplicateMergingEnabled(false)
                .setMaximumVisibleSizeInScreen(150)
                .setMaximumLines(mDanmakuModeConfig)
                .preventOverlapping(overlappingEnablePair)
                .setCacheStuffer(new BackgroundCacheStuffer(BaseApp.gContext), new BaseCacheStuffer.Proxy() {
                    @Override
                    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {

                    }
                });
        mDanmukuContext.setDanmakuTransparency(BarrageSettingConfig.getBarrageAlphaRatio(mMode));
        // Runs after the context exists, so its null check passes and mIsShowBarrage matches the
        // stored mode.
        updateBarrageMode();
        // Empty parser: the view starts with no items, and every item comes from addDanmaku.
        BaseDanmakuParser parser = new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };

        mDanmakuView.setCallback(new DrawHandler.Callback() {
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
                // Playback begins only after the view reports that it is prepared.
                mDanmakuView.start();
            }
        });

        mTextSize = handleDanmakusSize(BarrageSettingConfig.getBarrageSize());

        mDanmakuView.prepare(parser, mDanmukuContext);
        mDanmakuView.showFPS(ArkValue.debuggable());
        mDanmakuView.enableDanmakuDrawingCache(false);
    }

    /**
     * Returns the text size in pixels and sets mTextMargin as a side effect: 1 gives sp42 with
     * dph20, 3 gives sp33 with dph14, and 2 or any other value gives sp37 with dph18.
     */
    private int handleDanmakusSize(int size) {
        KLog.info(TAG, "danmaku text size:" + size);
        switch (size) {
            case 1:
                mTextMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dph20);
                return mContext.getResources().getDimensionPixelSize(R.dimen.sp42);
            case 2:
                mTextMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dph18);
                return mContext.getResources().getDimensionPixelSize(R.dimen.sp37);
            case 3:
                mTextMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dph14);
                return mContext.getResources().getDimensionPixelSize(R.dimen.sp33);
            default:
                mTextMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dph18);
                return mContext.getResources().getDimensionPixelSize(R.dimen.sp37);
        }
    }


    @Override
    public synchronized void switchBarrage(boolean isShow) {
        if (isShow) {
            if (mDanmukuContext != null) {
                return;
            }
            if (mDanmakuView == null) {
                mDanmakuView = new DanmakuView(mContext);
            }
            initDanmaku();
            mDanmakuView.show();
            // Resumes a view that is prepared but paused.
            if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                mDanmakuView.resume();
            }
        } else {
            if (mDanmukuContext == null) {
                return;
            }
            // Clearing the context first turns later transparency and mode updates into no-ops
            // until the barrage is switched on again.
            mDanmukuContext = null;
            release();
        }
    }

    @Override
    public boolean setBarrageSize(int size) {
        // The new size applies only to items added after this call.
        mTextSize = handleDanmakusSize(size);
        return false;
    }

    @Override
    public void setBarrageTransparency(float trans) {
        // Does nothing if barrage was switched off, since the context is then null.
        if (mDanmukuContext == null) {
            return;
        }
        mDanmukuContext.setDanmakuTransparency(trans);
    }

    @Override
    public void setBarrageMode(int mode) {
        // Repeating the current mode changes nothing.
        if (mode == mMode) {
            return;
        }
        mMode = mode;
        updateBarrageMode();
    }

    @Override
    public boolean showBarrage() {
        return mIsShowBarrage.get();
    }

    /**
     * Does nothing before initDanmaku or after the view is released; mode 0 only stops new
     * additions and does not clear items already added.
     */
    private void updateBarrageMode() {
        if (mDanmukuContext == null) {
            return;
        }
        if (mDanmakuView == null) {
            return;
        }
        updateDanmakuModeConfig();
        if (mMode == 0) {
            mIsShowBarrage.set(false);
        } else {
            mIsShowBarrage.set(true);
            mDanmukuContext.setMaximumLines(mDanmakuModeConfig);
        }
    }

    private void updateDanmakuModeConfig() {
        // Fills keys 1, 5, 0 and 7 with the same line count; mode 0 leaves the map untouched.
        switch (mMode) {
            case 0:
                break;
            case 1:
                mDanmakuModeConfig.put(1, 30);
                mDanmakuModeConfig.put(5, 30);
                mDanmakuModeConfig.put(0, 30);
                mDanmakuModeConfig.put(7, 30);
                break;
            default:
                mDanmakuModeConfig.put(1, 6);
                mDanmakuModeConfig.put(5, 6);
                mDanmakuModeConfig.put(0, 6);
                mDanmakuModeConfig.put(7, 6);
        }
        KLog.debug(TAG, "max danmaku line %d", mDanmakuModeConfig.get(1));
    }

    @Override
    public void release() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    public float getFps() {
        if (mDanmakuView != null) {
            return mDanmakuView.fps();
        } else {
            return 0;
        }
    }

    @Override
    public void reset() {
        // Does nothing once release() has nulled the view.
        if (mDanmakuView == null) {
            return;
        }
        mDanmakuView.clear();
    }

    @Override
    public String getType() {
        return "Danmaku";
    }

    @Override
    public String getViewName() {
        return "View";
    }
}
