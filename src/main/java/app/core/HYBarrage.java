/*
 * Holds one barrage (scrolling comment) view, chosen by a type code, and forwards control calls to
 * it through IBarrageViewController. The constructor picks the view, applies alpha and size from
 * BarrageSettingConfig, then starts rendering. Later mode, alpha and size changes update the
 * static BarrageConfig and tell the view through event objects. Because BarrageConfig is static,
 * the display time set when the class loads, and every alpha or size change, apply to every
 * instance.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.barrage.BarrageSurfaceView;
import com.duowan.kiwi.barrage.BarrageTextureView;
import com.duowan.kiwi.barrage.view.IBarrageViewController;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.barrage.view.TVBarrageSurfaceView;
import com.dallevex.nftv.barrage.view.TVBarrageView;

/**
 * 弹幕实现，按类型创建不同的弹幕view
 */
public class HYBarrage extends BarrageBase {
    public static final String TAG = "no";
    public final IBarrageViewController barrageView; //弹幕view，真正运行载体
    /**
     * 0 means off, as read by isBarrageModeOn; any other value counts as on.
     */
    public int barrageMode = 1;

    static {
        BarrageConfig.displayTimeSeconds = 3.5F;
    }

    public HYBarrage(Context context, ViewGroup barrageLayout, int type, int mode) {
        KLog.info(TAG, "initHYBarrage");
        barrageMode = mode;
        //根据类型（TextureView, SurfaceView VIew）加载不同的弹幕
        switch (type) {
            // Type codes: 0 gives TVBarrageView, 1 gives TVBarrageSurfaceView, any other value
            // gives BarrageTextureView.
            case 0: {
                barrageView = new TVBarrageView(context);
                break;
            }
            case 1: {
                barrageView = new TVBarrageSurfaceView(context);
                break;
            }
            default: {
                barrageView = new BarrageTextureView(context);
                break;
            }
        }
        KLog.debug(TAG, "current barrage view is %s ", barrageView.getClass().getSimpleName());

        // The alpha depends on the mode passed in, so it is applied after barrageMode is stored.
        setBarrageAlpha(BarrageSettingConfig.getBarrageAlphaRatio(mode));

        //弹幕大小改变
        setBarrageSize(BarrageSettingConfig.getBarrageSize());
        //直接在这里开始。
        switchBarrage(true);
    }

    @Override
    public String getType() {
        return "HY";
    }

    @Override
    public boolean isBarrageModeOn() {
        return !(barrageMode == 0);
    }

    @Override
    public View getView() {
        return (View) barrageView;
    }

    @Override
    public void switchBarrage(boolean open) {
        if (barrageView != null) {
            KLog.info(TAG, "switchBarrage %s ", open);
            barrageView.switchRender(open);
        }
    }


    @Override
    public String getViewTypeName() {
        // The texture type is checked first; a view that is neither type reports "View".
        if (barrageView instanceof BarrageTextureView) {
            return "TextureView";
        } else if (barrageView instanceof BarrageSurfaceView) {
            return "SurfaceView";
        } else {
            return "View";
        }
    }

    @Override
    public void reset() {
        barrageView.getRender().ceaseFire(true);
    }

    @Override
    public float getFps() {
        try {
            // A NullPointerException thrown while reading fps is reported as 0.
            return barrageView.getFps();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void release() {
        if (barrageView != null) {
            // Clears what is drawn, then stops rendering. switchBarrage(true) restarts rendering
            // on the same view.
            barrageView.clearCanvas();
            barrageView.switchRender(false);
        }
    }

    @Override
    public void setBarrageMode(int mode) {
        KLog.info(TAG, "setBarrageMode %d ", mode);
        barrageMode = mode;
        if (barrageView != null) {
            barrageView.onBarrageModelChanged(new BarrageModeEvent(mode));
        }
        // After the view hears of the mode change, alpha is recomputed for the new mode.
        setBarrageAlpha(BarrageSettingConfig.getBarrageAlphaRatio(mode));
    }

    public void setBarrageAlpha(float ratio) {
        BarrageConfig.setAlpha(ratio);
        if (barrageView != null) {
            barrageView.onBarrageAlphaChanged(new FloatValue(ratio));
        }
    }

    /**
     * 设置弹幕大小
     *
     * @param size 弹幕大小档位
     */
    public boolean setBarrageSize(int size) {
        // For surface views, the size level goes only to BarrageSettingConfig and the method
        // returns true; no size event is sent here. Every other view ends with false.
        if (barrageView instanceof BarrageSurfaceView) {
            BarrageSettingConfig.setBarrageSizeReal(size);
            return true;
        }

        BarrageConfig.textSizeRatio = BarrageConfig.TEXT_SIZE_RATIO_DEFAULT;
        // Maps the setting level to a BarrageConfig size level: 1 gives 3, 3 gives 0, any other
        // value (e.g. 2) gives 2.
        switch (size) {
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
        if (barrageView != null) {
            barrageView.onBarrageSizeChanged(new BarrageSizeEvent(BarrageConfig.getCurrentSize()));
        }
        return false;
    }

    @Override
    public void offerBarrage(final String text, final int uid) {
        // Each offered text is wrapped with the shared default item style before it is handed to
        // the view.
        BarrageItem barrage = new BarrageItem(text, 1, uid, 0, BarrageConfig.defaultItemStyle);
        barrageView.offerGunPowder(barrage, 1);
    }

}
