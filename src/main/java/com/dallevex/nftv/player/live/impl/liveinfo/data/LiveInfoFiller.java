/*
 * Writes server data onto a LiveInfo. The living-info response overload sets the living flags, the
 * stream-setting notice, the presenter uid (only if still 0), the room id and the online count.
 * When the room is living and a notice is present, it then calls the notice overload, which looks
 * up the stream matching the ticket's current presenter uid to get sid and subSid. The profile
 * overload fills the presenter name and, only when not living, the game id. Because the notice
 * overload reads the presenter uid before overwriting it, seeding the uid first decides which
 * stream is matched.
 */
package com.dallevex.nftv.player.live.impl.liveinfo.data;

import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetNFTVLivingInfoRsp;
import com.duowan.HUYA.PresenterBase;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;

import app.core.VideoStyle;

/**
 * 填充直播信息
 */

public class LiveInfoFiller {

    public static void fill(LiveInfo liveInfo, GetNFTVLivingInfoRsp rsp) {
        //是否在直播
        liveInfo.setIsLiving(rsp.getIsLiving() == 1);
        //只要在直播，就把beginLive给true
        liveInfo.setBeginLiving(rsp.getIsLiving() == 1);
        // The permission-forbid flag is cleared on every response, whether or not the room is
        // living.
        liveInfo.authNotAllow(false); //开播的时候把权限恢复
        liveInfo.setTStreamSettingNotice(rsp.getStreamSettingNotice());
        if (rsp.getNotice() != null) {
            BeginLiveNotice notice = rsp.getNotice();
            // A uid already on the ticket is kept here, so the stream lookup in the notice
            // overload still matches against it; a fresh ticket (uid 0) takes the notice's
            // presenter uid first.
            if (liveInfo.getPresenterUid() == 0) {
                KLog.debug("LiveTicket", "setPresenterUid = " + rsp.getNotice().getPresenterUid());
                liveInfo.setPresenterUid(rsp.getNotice().getPresenterUid());
            }
            if (notice.getRoomId() != 0) {
                liveInfo.setRoomId(notice.getRoomId());
            }
            // setOnlineCount may store a substitute value when the count is zero or negative; see
            // LiveTicket.
            liveInfo.setOnlineCount(notice.lAttendeeCount);
        }
        // Stored even when null, which clears a notice left from an earlier response.
        liveInfo.setTNotice(rsp.getNotice());
        //在直播时候的信息
        if (rsp.getIsLiving() == 1) {
            // A living response without a notice keeps the current ids and details.
            if (rsp.getNotice() != null) {
                fill(liveInfo, rsp.getNotice());
            }
        }
        else {
            // When not living, only sid and subSid are zeroed; name, game and room fields keep
            // their last values.
            liveInfo.setSubSid(0);
            liveInfo.setSid(0);
        }
    }

    /**
     * Returns the first stream whose presenter uid equals the given uid, or null when FP.empty
     * reports the list empty or no stream matches.
     */
    public static StreamInfo getStreamInfo(BeginLiveNotice notice, long presenterUid) {
        StreamInfo streamInfo = null;
        ArrayList<StreamInfo> vStreamInfo = notice.getVStreamInfo();
        if (!FP.empty(vStreamInfo)) {
            for (StreamInfo stream : vStreamInfo) {
                if (stream.getPresenterUid() == presenterUid) { // 找到主播对应的流信息
                    streamInfo = stream;
                    break;
                }
            }
        }
        return streamInfo;
    }

    public static void fill(LiveInfo liveInfo, BeginLiveNotice notice) {
        KLog.debug("LiveInfoFiller", "fill screenType %d,sourceType %d", notice.getScreenType(), notice.getSourceType());

        long newSid = 0;
        long newSubSid = 0;
        // Uses the uid already on the ticket, before it is overwritten with the notice's presenter
        // uid further down.
        StreamInfo streamInfo = getStreamInfo(notice, liveInfo.getPresenterUid());
        if (streamInfo != null) {
            newSid = streamInfo.getSid();
            newSubSid = streamInfo.getSubSid();
        }
        // A zero sid or subSid from the stream counts as missing and the current value stays. For
        // example, stream sid 0 and subSid 5 leave sid unchanged and set subSid to 5; no matching
        // stream leaves both unchanged.
        if (newSid != 0) {
            liveInfo.setSid(newSid);
        }
        else {
            liveInfo.setSid(liveInfo.getSid());
        }

        if (newSubSid != 0) {
            liveInfo.setSubSid(newSubSid);
        }
        else {
            liveInfo.setSubSid(liveInfo.getSubSid());
        }
        KLog.debug("LiveTicket", "setPresenterUid = " + notice.getPresenterUid());
        liveInfo.setPresenterUid(notice.getPresenterUid());
        liveInfo.setLiveId(notice.getLiveId());
        liveInfo.setGameId(notice.getGameId());
        // The presenter name is only replaced when the notice carries a non-empty one, so a name
        // filled from a profile survives.
        if (!FP.empty(notice.getPresenterName())) {
            liveInfo.setPresenterName(notice.getPresenterName());
        }
        liveInfo.setScreenType(notice.getScreenType());
        liveInfo.setSourceType(notice.getSourceType());
        liveInfo.setVideoStyle(new VideoStyle(notice.getVideoStyleId()));
        liveInfo.setLiveDesc(notice.getLiveDesc());
        liveInfo.setGameName(notice.getGameName());
        // Room id 0 in the notice is ignored and the existing room id kept.
        if (notice.getRoomId() != 0) {
            liveInfo.setRoomId(notice.getRoomId());
        }
        liveInfo.setOnlineCount(notice.lAttendeeCount);
    }

    /**
     * A null profile is a no-op. The presenter-base nickname wins; the user-base nickname is the
     * fallback only when that is empty; otherwise the name becomes the empty string.
     */
    public static void fill(LiveInfo liveInfo, UserProfile profile) {
        if (profile == null) {
            return;
        }
        String presenterName = "";
        PresenterBase presenterBase = profile.getPresenterBase();
        if (presenterBase != null && !FP.empty(presenterBase.getNickName())) {
            presenterName = presenterBase.getNickName();
        }
        UserBase userBase = profile.getUserBase();
        if (userBase != null && TextUtils.isEmpty(presenterName)) {
            presenterName = userBase.getNickName();
        }
        liveInfo.setPresenterName(presenterName);
        // The profile's game id is applied only when not living, so a living room keeps the game
        // id taken from the begin-live notice.
        if (!liveInfo.isLiving() && profile.getGameBase() != null) {
            liveInfo.setGameId(profile.getGameBase().getGameId());
        }
    }
}
