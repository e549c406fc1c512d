/*
 * Base class for barrage views. addBarrage turns a pushed MessageNotice into display text and a
 * color, drops empty text and text containing a fixed notice string, and passes the rest to the
 * subclass's addBarrageReal. The IBarrage key, readiness and enable calls map onto getViewName,
 * showBarrage and switchBarrage.
 */
package com.dallevex.nftv.barrage.factory;

import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.BulletFormat;
import com.duowan.HUYA.MessageNotice;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.barrage.smile.DefaultSmile;
import com.dallevex.nftv.barrage.util.PubTextColor;

/**
 * 弹幕基类
 */

public abstract class BaseBarrage implements IBarrage {

    protected static final String TAG = BaseBarrage.class.getSimpleName();
    private static final String HUYA_DANMU_TIPS = "虎牙依法对直播内容进行24小时巡查";

    public void addBarrage(MessageNotice barrage) {
        String message = DefaultSmile.preProcessText(barrage.sContent);
        // Stays -1 when the notice has no bullet format or its font color is -1; otherwise it is
        // converted by PubTextColor.
        int color = -1;
        if (null != barrage.tBulletFormat && barrage.tBulletFormat.iFontColor != -1) {
            color = PubTextColor.getReceiveColor(barrage.tBulletFormat.iFontColor);
        }
        if (isNeedFilter(message)) {
            return;
        } else {
            addBarrageReal(message, color);
        }
    }

    public boolean filterHuyaTips(String text) {
        if (text.contains(HUYA_DANMU_TIPS)) {
            return true;
        }
        return false;
    }

    public boolean isNeedFilter(String text) {
        // The empty check runs first, so filterHuyaTips never receives null.
        if (TextUtils.isEmpty(text) || filterHuyaTips(text)) {
            KLog.info(TAG, "preProcessText is empty");
            return true;
        }
        return false;
    }

    public abstract void addBarrageReal(String message, int color);

    /**
     * Maps a level to an alpha: 3, 4, 5, 6 and 8 give 0.3 to 0.8 in tenths, and any other value,
     * including 7, gives 1.0.
     */
    public float getBarrageTrans(int barrageTrans) {
        float trans = 1.0f;
        switch (barrageTrans) {
            case 8:
                trans = 0.8f;
                break;
            case 3:
                trans = 0.3f;
                break;
            case 4:
                trans = 0.4f;
                break;
            case 5:
                trans = 0.5f;
                break;
            case 6:
                trans = 0.6f;
                break;
        }
        return trans;
    }

    public abstract View getBarrageView();

    public abstract void switchBarrage(boolean isShow);

    public abstract boolean setBarrageSize(int size);

    public abstract void setBarrageTransparency(float trans);

    public abstract void setBarrageMode(int mode);

    public abstract boolean showBarrage();

    public abstract String getViewName();

    @Override
    public String getKey() {
        return getViewName();
    }

    @Override
    public boolean isBarrageReady() {
        // Readiness is the show flag, so a barrage in mode 0 reports not ready.
        return showBarrage();
    }

    @Override
    public void setBarrageEnabled(boolean isOn) {
        switchBarrage(isOn);
    }

}
