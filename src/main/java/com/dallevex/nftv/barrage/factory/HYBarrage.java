/*
 * Wraps one of three barrage view controllers, picked by surfaceType, behind the BaseBarrage
 * calls. Size, transparency and mode changes are written into the static BarrageConfig first and
 * then sent to the controller as BarrageEvent objects. The constructor reads the saved settings
 * and applies them. It then switches rendering on. BarrageConfig is shared, so these setters
 * change values seen by every barrage view.
 */
package com.dallevex.nftv.barrage.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.barrage.BarrageEvent;
import com.duowan.kiwi.barrage.BarrageSurfaceView;
import com.duowan.kiwi.barrage.BarrageTextureView;
import com.duowan.kiwi.barrage.GunPowder;
import app.core.BarrageConfig;
import com.duowan.kiwi.barrage.view.IBarrageViewController;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.barrage.view.TVBarrageSurfaceView;
import com.dallevex.nftv.barrage.view.TVBarrageView;

/**
 * @description: HY自定义弹幕
 */
public class HYBarrage extends BaseBarrage {
    private static final String TAG = HYBarrage.class.getSimpleName();

    static {
        // Runs once when the class loads and changes the shared BarrageConfig value for all
        // barrage views, not only for this instance.
        BarrageConfig.OPEN_DOUBLE_SPEED = 3.5f;
    }

    private final IBarrageViewController mBarrageView;

    /**
     * add barrage
     *
     * @param text     barrage text
     * @param priority 优先级
     */
    @Override
    public void addBarrageReal(String text, int priority) {
        // The priority is passed through unchanged, and the display time is
        // BarrageConfig.DEFAULT_DURATION.
        mBarrageView.offerGunPowder(
                new GunPowder(text, 1, priority, 0, BarrageConfig.DEFAULT_DURATION), 1);
    }

    public HYBarrage(Context context, ViewGroup parent, int surfaceType) {
        KLog.info(TAG, "initHYBarrage");
        // showBarrage later reads this mode back, and a mode of 0 makes it report false.
        BarrageConfig.setLiveMode(BarrageSettingConfig.getLiveBarrageMode());
        // 0 gives TVBarrageView, 1 gives TVBarrageSurfaceView and any other value gives
        // BarrageTextureView; BarrageFactory only passes 0 or 1.
        switch (surfaceType) {
            case 0:
                mBarrageView = new TVBarrageView(context);
                break;
            case 1:
                mBarrageView = new TVBarrageSurfaceView(context);
                break;
            default:
                mBarrageView = new BarrageTextureView(context);
                break;
        }
        KLog.debug(TAG,"current barrage view is %s ", mBarrageView.getClass().getSimpleName());
        // These calls run after mBarrageView is assigned, so their events reach the new
        // controller. Transparency uses the alpha ratio stored for the current live mode.
        setBarrageTransparency(BarrageSettingConfig.getBarrageAlphaRatio(BarrageSettingConfig.getLiveBarrageMode()));
        setBarrageSize(BarrageSettingConfig.getBarrageSize());
        switchBarrage(true);
    }

    @Override
    public View getBarrageView() {
        // Callers place this in their layout; the cast throws ClassCastException if the chosen
        // controller is not a View.
        return (View) mBarrageView;
    }

    @Override
    public void switchBarrage(boolean open) {
        if (mBarrageView != null) {
            KLog.info(TAG,"switchBarrage %s ",open);
            mBarrageView.switchRender(open);
        }
    }

    /**
     * SurfaceView 只保存弹幕大小设置
     *
     * @return SurfaceView 时为 true
     */
    @Override
    public boolean setBarrageSize(int value) {
        // A BarrageSurfaceView only stores the value and receives no size event, and the method
        // returns true to report this.
        if (mBarrageView instanceof BarrageSurfaceView) {
            BarrageSettingConfig.setBarrageSizeReal(value);
            return true;
        }
        // Maps the setting to a size level: 1 becomes level 3, 3 becomes level 0, and anything
        // else, such as 2, becomes level 2.
        BarrageConfig.sBaseLandscapeSize = BarrageConfig.LANDSCAPE_SIZE_BIG;
        switch (value) {
            case 1:
                BarrageConfig.setSizeLevel(3);
                break;
            case 3:
                BarrageConfig.setSizeLevel(0);
                break;
            default:
                BarrageConfig.setSizeLevel(2);
                break;
        }
        if (mBarrageView != null) {
            mBarrageView.onBarrageSizeChanged(
                    new BarrageEvent.BarrageSizeChanged(BarrageConfig.getCurrentSize()));
        }
        // false means the size was applied to the view itself.
        return false;
    }

    @Override
    public void setBarrageTransparency(float alpha) {
        // The shared config is written before the view receives the same alpha in an event.
        BarrageConfig.setAlpha(alpha);
        if (mBarrageView != null) {
            mBarrageView.onBarrageAlphaChanged(new BarrageEvent.BarrageAlphaChanged(alpha));
        }
    }

    @Override
    public void setBarrageMode(int mode) {
        BarrageConfig.setVideoMode(mode);
        KLog.info(TAG,"setBarrageMode %d ",mode);
        if (mBarrageView != null) {
            mBarrageView.onBarrageModelChanged(new BarrageEvent.BarrageModelChanged(mode));
        }
    }

    /**
     * 弹幕全关显示false
     */
    @Override
    public boolean showBarrage() {
        // Any live mode other than 0 counts as showing barrages.
        return BarrageConfig.getLiveMode() != 0;
    }

    @Override
    public void release() {
        if (mBarrageView != null) {
            // Clears what is already drawn and then stops rendering; the controller stays
            // referenced.
            mBarrageView.clearCanvas();
            mBarrageView.switchRender(false);
        }
    }

    @Override
    public float getFps() {
        // A NullPointerException, whether from a null controller or from inside getFps, gives 0
        // fps.
        try {
            return mBarrageView.getFps();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void reset() {
        mBarrageView.getRender().ceaseFire(true);
    }

    @Override
    public String getViewName() {
        String viewName = "View";
        // TextureView is tested first, then SurfaceView, and any other controller reports "View".
        if (mBarrageView instanceof BarrageTextureView) {
            viewName = "TextureView";
        } else if (mBarrageView instanceof BarrageSurfaceView){
            viewName = "SurfaceView";
        }
        return viewName;
    }

    @Override
    public String getType() {
        return "HY";
    }
}
