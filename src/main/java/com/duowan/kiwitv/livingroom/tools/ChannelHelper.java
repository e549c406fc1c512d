/*
 * Moves channel data between Intent extras and objects. exchangeTicket reads extras into a new
 * LiveTicket, and fillIntent writes an ILiveInfo's fields into an Intent. Both use the key names
 * from GameLiveHelper, so extras written by fillIntent are found under the keys exchangeTicket
 * reads.
 */
package com.duowan.kiwitv.livingroom.tools;

import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_GAME_ID;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_IS_LIVING;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_LIVE_COMPATIBLE_FLAG;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_LIVE_DESC;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_MOBILE_LIVE_ID;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_MOBILE_LIVE_SCREEN_TYPE;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_NICK;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_PRESENTER_UID;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_SID;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_SOURCE_TYPE;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_SUB_SID;
import static com.duowan.kiwitv.livingroom.tools.GameLiveHelper.KEY_SUB_SID_V2;

import android.content.Intent;

import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.VideoStyle;
import com.duowan.kiwi.liveinfo.data.LiveTicket;

public class ChannelHelper {

    /**
     * Missing extras get fixed defaults: presenter uid 0; game id, sid, sub sid and live id -1;
     * source type 0; style flags 0; screen type 1; living true.
     */
    public static LiveTicket exchangeTicket(Intent intent) {
        LiveTicket ticket = new LiveTicket();
        String nick = intent.getStringExtra(KEY_NICK);
        String desc = intent.getStringExtra(KEY_LIVE_DESC);
        long presenterUid = intent.getLongExtra(KEY_PRESENTER_UID, 0L);
        int gameId = intent.getIntExtra(KEY_GAME_ID, -1);
        long sid = intent.getLongExtra(KEY_SID, -1L);
        long subSid = intent.getLongExtra(KEY_SUB_SID, -1L);
        // If "subSid" is absent, the older "sub_sid" key is tried. If both are absent, the value
        // stays -1.
        if (-1L == subSid) {
            subSid = intent.getLongExtra(KEY_SUB_SID_V2, -1L);
        }
        int sourceType = intent.getIntExtra(KEY_SOURCE_TYPE, 0);
        long videoStyle = intent.getLongExtra(KEY_LIVE_COMPATIBLE_FLAG, 0);
        // The raw long flag is wrapped in a VideoStyle. fillIntent writes it back through value().
        VideoStyle style = new VideoStyle(videoStyle);
        int screenType = intent.getIntExtra(KEY_MOBILE_LIVE_SCREEN_TYPE, 1);
        long liveId = intent.getLongExtra(KEY_MOBILE_LIVE_ID, -1);// 移动直播id
        boolean isLiving = intent.getBooleanExtra(KEY_IS_LIVING, true);
        ticket.setVideoStyle(style);
        ticket.setGameId(gameId);
        ticket.setLiveDesc(desc);
        ticket.setPresenterName(nick);
        ticket.setPresenterUid(presenterUid);
        ticket.setSourceType(sourceType);
        ticket.setScreenType(screenType);
        ticket.setSid(sid);
        ticket.setSubSid(subSid);
        ticket.setLiveId(liveId);
        ticket.setIsLiving(isLiving);
        return ticket;
    }

    /**
     * Writes the sub sid only under KEY_SUB_SID, never under KEY_SUB_SID_V2, so exchangeTicket
     * finds it on the first lookup.
     */
    public static void fillIntent(Intent intent, ILiveInfo channelInfo) {
        intent.putExtra(KEY_NICK, channelInfo.getPresenterName());
        intent.putExtra(KEY_LIVE_DESC, channelInfo.getLiveDesc());
        intent.putExtra(KEY_PRESENTER_UID, channelInfo.getPresenterUid());
        intent.putExtra(KEY_GAME_ID, channelInfo.getGameId());
        intent.putExtra(KEY_SID, channelInfo.getSid());
        intent.putExtra(KEY_SUB_SID, channelInfo.getSubSid());
        intent.putExtra(KEY_SOURCE_TYPE, channelInfo.getSourceType());
        intent.putExtra(KEY_LIVE_COMPATIBLE_FLAG, channelInfo.getVideoStyle().value());
        intent.putExtra(KEY_MOBILE_LIVE_SCREEN_TYPE, channelInfo.getScreenType());
        intent.putExtra(KEY_MOBILE_LIVE_ID, channelInfo.getLiveId());
        intent.putExtra(KEY_IS_LIVING, channelInfo.isLiving());
    }
}
