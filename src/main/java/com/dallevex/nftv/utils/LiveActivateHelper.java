/*
 * Decides, for a live-room page reached through ILiveActivateChecker, whether to resume media in
 * the channel the session is already in or to join a channel described by the page's intent. It
 * can also build that intent from a URI when the page has none. activateChannelPage checks the
 * network first; if it is down, it retries once after 50 ms and, on a second failure, resets the
 * session's channel status instead of joining. The room counts as the same when presenter uid, sid
 * and sub-sid of the session's live info match the ticket derived from the page intent, with zero
 * acting as a wildcard. checkIntent fills the intent that this activation path later reads through
 * getIntent.
 */
package com.dallevex.nftv.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwitv.livingroom.LiveRoomEntrance;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentUriParser;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.NetworkUtils;

public class LiveActivateHelper {

    /**
     * The delayed retry happens only once, and it continues only if the page still reports isShow,
     * so a page hidden during the 50 ms is not activated.
     */
    public static void activateChannelPage(@NonNull ILiveActivateChecker callback, boolean needUserAction) {
        if (NetworkUtils.isNetworkAvailable()) {
            reallyActivateChannelPage(callback, needUserAction);
        } else {
            KLog.warn(callback.getTag(), "activateChannelPage, but network unavailable, delay retry");
            BaseApp.runOnMainThreadDelayed(() -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    KLog.warn(callback.getTag(), "activateChannelPage, but network unavailable, return");
                    // Gives up without joining and reinitialises the channel status from whether
                    // the session is currently playing.
                    LivingSession.getInstance().initChannelStatus(LivingSession.getInstance().isPlaying());
                } else {
                    if (callback.isShow()) {
                        reallyActivateChannelPage(callback, needUserAction);
                    }
                }
            }, 50L);
        }
    }

    private static void reallyActivateChannelPage(ILiveActivateChecker callback, boolean needUserAction) {
        LivingSession livingSession = LivingSession.getInstance();
        boolean isInChannel = livingSession.isInChannel();
        KLog.info(callback.getTag(), "activateChannelPage, isInChannel=%b", isInChannel);
        // Media is restarted only when the session is in a channel and it is the same room; in
        // every other case a full join goes through LiveRoomEntrance with the page intent.
        if (isInChannel && isSameRoom(callback)) {
            boolean hasStartMedia = livingSession.hasStartMedia();
            if (!hasStartMedia) {
                KLog.info(callback.getTag(), "has not start media");
                livingSession.startMedia();
            }
        } else {
            tryJoinChannel(callback, needUserAction);
        }
    }

    private static boolean isSameRoom(ILiveActivateChecker callback) {
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        ILiveTicket ticket = ChannelHelper.exchangeTicket(callback.getIntent());
        // All three ids must match. For example, a session presenter uid of 0 against a ticket uid
        // of 42 matches, while 7 against 42 fails the whole check.
        if (isSameValue(liveInfo.getPresenterUid(), ticket.getPresenterUid())
                && isSameValue(liveInfo.getSid(), ticket.getSid())
                && isSameValue(liveInfo.getSubSid(), ticket.getSubSid())) {
            return true;
        }
        KLog.info(callback.getTag(), "is not same room!!");
        return false;
    }

    private static void tryJoinChannel(ILiveActivateChecker callback, boolean needUserAction) {
        LiveRoomEntrance.tryJoinChannel(callback.getIntent(), needUserAction);
    }

    public static void checkIntent(@NonNull ILiveActivateChecker callback, String action){
        try {
            // Any exception from parsing or filling is logged here instead of reaching the caller.
            checkIntent(callback, Uri.parse(action));
        } catch (Exception e) {
            KLog.error(callback.getTag(), "==checkIntent parse action error===");
        }
    }

    public static void checkIntent(@NonNull ILiveActivateChecker callback, Uri uri) {
        // An intent the page already holds is never replaced.
        if(callback.getIntent() != null){
            return;
        }
        Intent start = new Intent();
        try {
            long pid = DecimalUtils.safelyParseLong(uri.getQueryParameter("liveuid"), 0);
            // A missing or unparsable liveuid falls back to 0, so no channel data is filled in.
            // The page then still receives an empty Intent.
            if (pid != 0) {
                new ChannelIntentUriParser().fill(start, uri);
            }
            callback.setIntent(start);
        } catch (Exception e) {
            KLog.error(callback.getTag(), "==checkIntent parse action error===");
        }
    }

    // A zero value on either side counts as unknown and matches anything
    private static boolean isSameValue(long target, long mine) {
        return target == 0 || mine == 0 || target == mine;
    }

    /**
     * Implemented by the page being activated, which supplies its visibility, intent and log tag.
     */
    public interface ILiveActivateChecker{

        boolean isShow();

        @Nullable
        Intent getIntent();

        void setIntent(Intent start);

        String getTag();

    }
}
