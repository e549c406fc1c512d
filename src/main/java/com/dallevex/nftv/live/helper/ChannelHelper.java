/*
 * Converts live-room details between Intent extras and ticket objects, using the key names defined
 * in GameLiveHelper. exchangeTicket reads every extra with a default and copies it into a new
 * LiveTicket, while fillIntent writes the same fields back from an ILiveInfo, so live-room data
 * can round-trip through an Intent.
 */
package com.dallevex.nftv.live.helper;

import android.content.Intent;

import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import app.core.VideoStyle;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;

public class ChannelHelper {
    /**
     * Missing extras fall back to defaults: presenter uid 0, game id, sid, subSid and live id
     * INVALID_ID (-1), source type 0, compatible flag 0, screen type 1, living true and online
     * count 0. The returned ticket is never null.
     */
    public static LiveTicket exchangeTicket(Intent intent) {
        LiveTicket ticket = new LiveTicket();
        String nick = intent.getStringExtra(GameLiveHelper.KEY_NICK);
        String desc = intent.getStringExtra(GameLiveHelper.KEY_LIVE_DESC);
        long pid = intent.getLongExtra(GameLiveHelper.KEY_PRESENTER_UID, 0L);
        int gameId = intent.getIntExtra(GameLiveHelper.KEY_GAME_ID, GameLiveHelper.INVALID_ID);
        long sid = intent.getLongExtra(GameLiveHelper.KEY_SID, GameLiveHelper.INVALID_ID);
        long subSid = intent.getLongExtra(GameLiveHelper.KEY_SUB_SID, GameLiveHelper.INVALID_ID);
        // subSid 缺失时回退读取 sub_sid 字段
        if (GameLiveHelper.INVALID_ID == subSid) {
            subSid = intent.getLongExtra(GameLiveHelper.KEY_SUB_SID_V2, GameLiveHelper.INVALID_ID);
        }

        int sourceType = intent.getIntExtra(GameLiveHelper.KEY_SOURCE_TYPE, 0);
        long compatibleFlag = intent.getLongExtra(GameLiveHelper.KEY_LIVE_COMPATIBLE_FLAG, 0L);

        // The raw long flag is wrapped in a VideoStyle, and fillIntent stores
        // getVideoStyle().getFlags() under the same key for the reverse trip.
        VideoStyle videoStyle = new VideoStyle(compatibleFlag);
        int screenType = intent.getIntExtra(GameLiveHelper.KEY_MOBILE_LIVE_SCREEN_TYPE, 1);

        long liveId = intent.getLongExtra(GameLiveHelper.KEY_MOBILE_LIVE_ID, GameLiveHelper.INVALID_ID);

        boolean isLiving = intent.getBooleanExtra(GameLiveHelper.KEY_IS_LIVING, true);
        long onlineCount = intent.getLongExtra(GameLiveHelper.KEY_ONLINE_COUNT, 0L);

        ticket.setVideoStyle(videoStyle);
        ticket.setGameId(gameId);
        ticket.setLiveDesc(desc);
        ticket.setPresenterName(nick);
        ticket.setPresenterUid(pid);
        ticket.setSourceType(sourceType);
        ticket.setScreenType(screenType);
        ticket.setSid(sid);
        ticket.setSubSid(subSid);
        ticket.setLiveId(liveId);
        ticket.setIsLiving(isLiving);
        ticket.setOnlineCount(onlineCount);

        return ticket;

    }

    /**
     * Writes subSid only under KEY_SUB_SID, so a ticket rebuilt from this Intent never needs the
     * sub_sid fallback. The Intent is changed in place, and liveInfo and its VideoStyle must be
     * non-null or a NullPointerException follows.
     */
    public static void fillIntent(Intent intent, ILiveInfo liveInfo) {
        intent.putExtra(GameLiveHelper.KEY_NICK,
                liveInfo.getPresenterName());
        intent.putExtra(GameLiveHelper.KEY_LIVE_DESC, liveInfo.getLiveDesc());
        intent.putExtra(GameLiveHelper.KEY_PRESENTER_UID, liveInfo.getPresenterUid());
        intent.putExtra(GameLiveHelper.KEY_GAME_ID, liveInfo.getGameId());
        intent.putExtra(GameLiveHelper.KEY_SID, liveInfo.getSid());
        intent.putExtra(GameLiveHelper.KEY_SUB_SID, liveInfo.getSubSid());
        intent.putExtra(GameLiveHelper.KEY_SOURCE_TYPE, liveInfo.getSourceType());
        intent.putExtra(GameLiveHelper.KEY_LIVE_COMPATIBLE_FLAG, liveInfo.getVideoStyle().getFlags());
        intent.putExtra(GameLiveHelper.KEY_MOBILE_LIVE_SCREEN_TYPE, liveInfo.getScreenType());
        intent.putExtra(GameLiveHelper.KEY_MOBILE_LIVE_ID, liveInfo.getLiveId());
        intent.putExtra(GameLiveHelper.KEY_IS_LIVING, liveInfo.isLiving());
        intent.putExtra(GameLiveHelper.KEY_ONLINE_COUNT, liveInfo.getOnlineCount());
    }


}
