/*
 * Decides whether opening a channel page should reuse the current channel or join a new one.
 * activateChannelPage checks the network first and retries once after 50 ms if it is down.
 * activateChannelPageNow compares the checker's intent with ChannelManager's live ticket through
 * isSameRoom. It restarts media in the same room, or launches a join through LivePlayLauncher
 * otherwise. checkIntent builds and stores that intent from a URI once per checker, so it needs to
 * run before activation for a room comparison to happen.
 */
package com.dallevex.nftv.live;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.live.media.ChannelIntentUriParser;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;

import app.core.ChannelManager;
import app.core.LiveIntents;
import app.core.LivePlayLauncher;

public class LiveActivateHelper {


    public static void activateChannelPage(@NonNull ILiveActivateChecker iChannelActivator, boolean isFromDeepLink) {
        if (NetworkUtils.isNetworkAvailable()) {
            activateChannelPageNow(iChannelActivator, isFromDeepLink);
        } else {
            KLog.warn(iChannelActivator.getTag(), "activateChannelPage, but network unavailable, delay retry");
            // One delayed retry only; if the network is still down, ChannelManager is given back
            // its current state and no join is attempted.
            BaseApp.runOnMainThreadDelayed(() -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    KLog.warn(iChannelActivator.getTag(), "activateChannelPage, but network unavailable, return");
                    ChannelManager.getInstance().setState(ChannelManager.getInstance().getState());
                    return;
                }
                // Skips starting playback if the page stopped showing during the delay.
                if (iChannelActivator.isShow()) { //页面已不再显示时不再起播
                    activateChannelPageNow(iChannelActivator, isFromDeepLink);
                }
            }, 50);
        }
    }

    public static void activateChannelPageNow(ILiveActivateChecker iChannelActivator, boolean isFromDeepLink) {
        ChannelManager channelManager = ChannelManager.getInstance();
        boolean isInChannel = channelManager.isInChannel();
        KLog.info(iChannelActivator.getTag(), "activateChannelPage, isInChannel=%b", isInChannel);
        // When already in the same room and media has started, nothing happens; any other room, or
        // not being in a channel, triggers a fresh join.
        if (isInChannel && isSameRoom(iChannelActivator)) {
            if (!channelManager.hasStartedMedia()) {    //已在同一房间但媒体未启动时，重新启动媒体
                KLog.info(iChannelActivator.getTag(), "has not start media");
                channelManager.startMedia();
                return;
            }
        } else {
            launchChannelPage(iChannelActivator, isFromDeepLink);
        }
    }

    public static void launchChannelPage(ILiveActivateChecker iChannelActivator, boolean isFromDeepLink) {
        LivePlayLauncher.tryJoinChannel(iChannelActivator.getIntent(), isFromDeepLink, iChannelActivator.sourceNftv(), iChannelActivator.needHeartbeat());
    }

    /**
     * Returns false without an intent; otherwise the room matches only if presenter uid, sid and
     * subSid are each compatible under isIdCompatible.
     */
    public static boolean isSameRoom(ILiveActivateChecker iChannelActivator) {
        Intent intent = iChannelActivator.getIntent();
        if (intent == null) {
            return false;
        }
        ILiveTicket ticket = ChannelManager.getInstance().getLiveTicket();
        ILiveTicket intentTicket = LiveIntents.exchangeTicket(intent);
        // Example: current sid 100 with intent sid 0 still matches, but intent sid 200 makes it a
        // different room.
        if (isIdCompatible(ticket.getPresenterUid(), intentTicket.getPresenterUid())
            && isIdCompatible(ticket.getSid(), intentTicket.getSid())
            && isIdCompatible(ticket.getSubSid(), intentTicket.getSubSid())) {
            return true;
        }
        KLog.info(iChannelActivator.getTag(), "is not same room!!");
        return false;
    }

    /**
     * 比较id是否兼容，只要两个id有一个为0，就认为兼容；否则它们就必须相等，才兼容
     */
    public static boolean isIdCompatible(long id1, long id2) {
        // Examples: (0, 5) and (5, 5) give true, while (5, 6) gives false.
        return id1 == 0 || id2 == 0 || id1 == id2;
    }

    /**
     * Callback surface for a page that holds the pending intent, reports visibility and a log tag,
     * and supplies the source and heartbeat flags passed to tryJoinChannel.
     */
    public interface ILiveActivateChecker {
        @Nullable
        Intent getIntent();

        void setIntent(Intent intent);

        boolean needHeartbeat();

        boolean isShow();

        String getTag();

        boolean sourceNftv();
    }

    public static void checkIntent(@NonNull ILiveActivateChecker iChannelActivator, String action) {
        try {
            // A parse failure is logged and no intent is stored, so a later call can still try
            // again.
            Uri uri = Uri.parse(action);
            checkIntent(iChannelActivator, uri);
        } catch (Exception e) {
            KLog.error(iChannelActivator.getTag(), "==checkIntent parse action error===");
        }
    }

    public static void checkIntent(@NonNull ILiveActivateChecker iChannelActivator, Uri uri) {
        // Only the first successful call stores an intent; later calls with a different URI are
        // ignored.
        if (iChannelActivator.getIntent() != null) {
            return;//保存过了，不再重新创建
        }
        Intent intent = new Intent();
        try {
            String uniqueId = uri.getQueryParameter("liveuid");
            // When liveuid is absent or yields the fallback 0, the URI is not parsed into the
            // intent.
            if (DecimalUtils.safelyParseLong(uniqueId, 0) != 0) {
                ChannelIntentUriParser parser = new ChannelIntentUriParser();
                parser.fill(intent, uri);
            }
            // An empty intent is stored as well, which blocks any later checkIntent call from
            // filling one.
            iChannelActivator.setIntent(intent);
        } catch (Exception e) {
            KLog.error(iChannelActivator.getTag(), "==checkIntent parse action error===");
        }
    }
}
