/*
 * Static helpers linking the player to the DLNA cast layer. Each method forwards to DlnaUtil or
 * DlnaCallbackHelper, and the three state setters go through setTransportState. sendStartDlna and
 * finishDlnaActivity use the activity stack to decide whether the DLNA start route must be sent
 * before the DLNA activity closes.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.cast.TransportState;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.dlna.IDLNAActivity;
import com.dallevex.router.Router;

public class DlnaController {

    public static boolean isSingleActivity() {
        // True only when the app's activity stack holds exactly one activity.
        return FP.size(BaseApp.gStack.getActivities()) == 1;
    }

    /**
     * Returns whatever DlnaUtil.getCastStatus yields; nothing here converts the value.
     */
    public static long getPlayPosition() {
        return DlnaUtil.getCastStatus();
    }

    public static void reportPlayState(boolean isCast, boolean isSingleActivity, int playerType) {
        DlnaCallbackHelper.notifyBarrageSwitch(isCast, isSingleActivity, playerType);
    }

    public static void reportProgress(boolean isCast, int playPosition) {
        DlnaCallbackHelper.notifyBitrate(isCast, playPosition);
    }

    /**
     * Forwards both arguments unchanged to DlnaUtil.notifyLoginUid.
     */
    public static void seekTo(long position, boolean audio) {
        DlnaUtil.notifyLoginUid(position, audio);
    }

    public static void setTransportState(TransportState state) {
        DlnaCallbackHelper.notifyTransportStateChange(state);
    }

    public static void resetPlayer() {
        DlnaUtil.refreshCastState();
    }

    public static void setTransitioning() {
        setTransportState(TransportState.TRANSITIONING);
    }

    public static void setStopped() {
        // A STOPPED state is not sent while a DLNA activity is on top of the stack; the request is
        // only logged.
        if (BaseApp.gStack.getTopActivity() instanceof IDLNAActivity) {
            KLog.error("DLNAUtil", "current is dlna playing, ignore it");
        } else {
            setTransportState(TransportState.STOPPED);
        }
    }

    public static void setPlaying() {
        setTransportState(TransportState.PLAYING);
    }

    public static void release() {
        DlnaUtil.restartDlnaIfStale();
    }

    /**
     * Forwards both flags unchanged to DlnaUtil.delayedStartDlna.
     */
    public static void setPlayerFlags(boolean isAudio, boolean isAd) {
        DlnaUtil.delayedStartDlna(isAudio, isAd);
    }

    /**
     * 仅剩一个页面时通过路由启动 DLNA
     */
    public static void sendStartDlna() {
        if (isSingleActivity()) {
            Router.instance().send(Uri.parse("smtv://dallevex.com/dlna2start"));
        }
    }

    public static void finishDlnaActivity(Activity dlna2Activity) {
        // Checked before finishing, while the DLNA activity still counts on the stack, so the
        // route is sent only if it is the last activity left.
        sendStartDlna();
        // Skips finish when the activity is already finishing.
        if (!dlna2Activity.isFinishing()) {
            dlna2Activity.finish();
        }
    }



}
