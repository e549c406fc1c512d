/*
 * Gives the barrage views one shared surface in which every alias forwards in a fixed direction
 * along a chain that ends in an empty or constant default. A subclass that overrides any link in a
 * chain therefore receives calls made through the earlier names. The IBarrage methods enter these
 * chains: getKey reaches getViewTypeName, isBarrageReady reaches isBarrageModeOn,
 * setBarrageEnabled reaches switchBarrage, and showMessageNotice feeds showText toward
 * offerBarrage.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.MessageNotice;
import com.dallevex.nftv.barrage.factory.IBarrage;
import com.dallevex.nftv.utils.PubTextColor;

/**
 * Base of the barrage views BarrageComponent holds (DanmakuBarrage, HYBarrage). The two
 * implementations name the same operations differently (setShown/switchBarrage,
 * sendDanmaku/offerBarrage, isEnabled/isBarrageModeOn, getViewName/getViewTypeName); each name
 * here passes on to the other, so whichever one a subclass overrides is the one that runs.
 */
public abstract class BarrageBase implements IBarrage {

    public abstract View getView();

    public abstract void setBarrageMode(int mode);

    public View getBarrageView() {
        return getView();
    }

    public void setEnabled(boolean enabled) {
        setShown(enabled);
    }

    public void setShown(boolean shown) {
        switchBarrage(shown);
    }

    /**
     * This is the last link of the show/hide chain and is empty here, so a chain that no subclass
     * overrides turns nothing on or off.
     */
    public void switchBarrage(boolean open) {
    }

    public boolean isEnabled() {
        return isBarrageModeOn();
    }

    /**
     * Without an override, the barrage always counts as on, so isBarrageReady reports true.
     */
    public boolean isBarrageModeOn() {
        return true;
    }

    public void showText(String text, int color) {
        sendDanmaku(text, color);
    }

    public void sendDanmaku(String barrage, int color) {
        offerBarrage(barrage, color);
    }

    /**
     * This is the last link of the text chain; text from showText or showMessageNotice is dropped
     * unless a subclass overrides some link.
     */
    public void offerBarrage(String text, int color) {
    }

    /**
     * A pushed message: its text, and its font color when it has one (-1 means none).
     */
    public void showMessageNotice(MessageNotice notice) {
        String text = notice.sContent;
        // Null or empty content returns early, so no blank item is ever posted.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int color = -1;
        // The color is only mapped through PubTextColor when a format exists and its color is set;
        // otherwise -1 is passed on.
        if (notice.tBulletFormat != null && notice.tBulletFormat.iFontColor != -1) {
            color = PubTextColor.getReceiveColor(notice.tBulletFormat.iFontColor);
        }
        showText(text, color);
    }

    public String getViewName() {
        return getViewTypeName();
    }

    /**
     * Views that override neither name method all share the key "View".
     */
    public String getViewTypeName() {
        return "View";
    }

    @Override
    public String getKey() {
        return getViewName();
    }

    @Override
    public boolean isBarrageReady() {
        return isEnabled();
    }

    @Override
    public void setBarrageEnabled(boolean isOn) {
        setEnabled(isOn);
    }
}
