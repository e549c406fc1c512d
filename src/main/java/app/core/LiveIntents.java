/*
 * Carries live-room details through Intent extras. putLiveInfo writes fields of an ILiveInfo under
 * string keys, and exchangeTicket reads the same keys back into a new LiveTicket. Both methods
 * must agree on key names and value types, because a typed getter such as getLongExtra falls back
 * to its default when the key is absent or holds another type.
 */
package app.core;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;

public class LiveIntents {

    public static void putLiveInfo(Intent i, ILiveInfo liveInfo) {
        i.putExtra("nick", liveInfo.getPresenterName());
        i.putExtra("live_desc", liveInfo.getLiveDesc());
        i.putExtra("presenterUid", liveInfo.getPresenterUid());
        i.putExtra("gameId", liveInfo.getGameId());
        i.putExtra("sid", liveInfo.getSid());
        i.putExtra("subSid", liveInfo.getSubSid());
        i.putExtra("living_type", liveInfo.getSourceType());
        // Only the numeric flags of the video style are stored; exchangeTicket rebuilds a
        // VideoStyle from them.
        i.putExtra("live_compatible_flag", liveInfo.getVideoStyle().getFlags());
        i.putExtra("mobile_live_screen_type", liveInfo.getScreenType());
        i.putExtra("mobile_live_id", liveInfo.getLiveId());
        i.putExtra("is_living", liveInfo.isLiving());
        i.putExtra("online_count", liveInfo.getOnlineCount());
    }

    public static LiveTicket exchangeTicket(@Nullable Intent i) {
        LiveTicket ticket = new LiveTicket();
        // A null intent yields a LiveTicket with only its constructor defaults.
        if(i == null) return ticket;
        String presenterNick = i.getStringExtra("nick");
        String liveTitle = i.getStringExtra("live_desc");
        long presenterUid = i.getLongExtra("presenterUid", 0L);
        int gameId = i.getIntExtra("gameId", -1);
        long sid = i.getLongExtra("sid", -1L);
        long subSid = i.getLongExtra("subSid", -1L);
        // When "subSid" is missing, the older "sub_sid" key is tried; if both are absent the value
        // stays -1.
        if(-1L == subSid) {
            subSid = i.getLongExtra("sub_sid", -1L);
        }
        int sourceType = i.getIntExtra("living_type", 0);
        VideoStyle videoStyle = new VideoStyle(i.getLongExtra("live_compatible_flag", 0L));
        // Missing values fall back to defaults: a screen type of 1, a liveId of -1, and a live
        // state of true, so an intent without "is_living" counts as live.
        int screenType = i.getIntExtra("mobile_live_screen_type", 1);
        long liveId = i.getLongExtra("mobile_live_id", -1L);
        boolean isLiving = i.getBooleanExtra("is_living", true);
        long onlineCount = i.getLongExtra("online_count", 0L);

        ticket.setVideoStyle(videoStyle);
        ticket.setGameId(gameId);
        ticket.setLiveDesc(liveTitle);
        ticket.setPresenterName(presenterNick);
        ticket.setPresenterUid(presenterUid);
        ticket.setSourceType(sourceType);
        ticket.setScreenType(screenType);
        ticket.setSid(sid);
        ticket.setSubSid(subSid);
        ticket.setLiveId(liveId);
        ticket.setIsLiving(isLiving);
        ticket.setOnlineCount(onlineCount);
        return ticket;
    }

}
