/*
 * Copies server data into a LiveInfo through three fill overloads: one for a living-info response,
 * one for a begin-live notice and one for a user profile. The response fill sets the living flags
 * and stores the notice. Only when living does it hand that notice to the notice fill, which uses
 * getStreamInfo to pick the presenter's stream and read the channel ids. The presenter uid is set
 * before that lookup because the lookup matches on it.
 */
package com.duowan.livechannel.data;

import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.PresenterBase;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.livechannel.VideoStyle;

import java.util.ArrayList;

public class LiveInfoFiller {
    public static void fill(LiveInfo liveInfo, GetLivingInfoRsp infoRsp) {
        liveInfo.setBIsSelfLiving(infoRsp.getBIsSelfLiving());
        liveInfo.setIsLiving(infoRsp.getBIsLiving());
        liveInfo.setBeginLiving(infoRsp.getBIsLiving());
        liveInfo.setTStreamSettingNotice(infoRsp.getTStreamSettingNotice());
        BeginLiveNotice notice = infoRsp.getTNotice();
        if (notice != null){
            // Only an unset uid is taken here; when living, the notice fill later replaces it with
            // the notice's uid anyway.
            if (liveInfo.getPresenterUid() == 0) {
                KLog.debug("LiveTicket", "setPresenterUid = " + infoRsp.getTNotice().getLPresenterUid());
                liveInfo.setPresenterUid(infoRsp.getTNotice().getLPresenterUid());
            }
            if (notice.getIRoomId() != 0) {
                liveInfo.setRoomid(notice.getIRoomId());
            }

        }
        // Stored even when null, which clears any notice kept from before.
        liveInfo.setTNotice(infoRsp.getTNotice());
        if (infoRsp.getBIsLiving()) {
            if (notice != null) {
                fill(liveInfo, notice);
            }
        } else {
            // A response that is not living clears both channel ids. One that is living but has no
            // notice leaves them, and everything else, as they were.
            liveInfo.setSubSid(0);
            liveInfo.setSid(0);
        }
    }

    public static StreamInfo getStreamInfo(BeginLiveNotice beginLiveNotice, long presenterUid) {
        ArrayList<StreamInfo> vAllStreamInfoList = beginLiveNotice.getVStreamInfo();

        // Returns the first stream whose presenter uid matches, or null when the list is empty or
        // none match; the notice itself must not be null.
        if (!FP.empty(vAllStreamInfoList)) {
            for (StreamInfo streamInfo : vAllStreamInfoList) {
                if (streamInfo.getLPresenterUid() == presenterUid) {
                    return streamInfo;
                }
            }
        }
        return null;
    }

    public static void fill(LiveInfo liveInfo, BeginLiveNotice beginLiveNotice) {
        KLog.debug("LiveInfoFiller", "fill screenType %d,sourceType %d",
                beginLiveNotice.getIScreenType(), beginLiveNotice.getISourceType());
        // Matched against the uid the LiveInfo already holds, before the notice's uid is written
        // below. For example, a stored uid of 100 finds presenter 100's stream even if the notice
        // names 200.
        StreamInfo matchScreenStreamInfo = getStreamInfo(beginLiveNotice, liveInfo.getPresenterUid());
        long sid = 0;
        long subSid = 0;
        if (matchScreenStreamInfo != null) {// 找到了！
            sid = matchScreenStreamInfo.getLChannelId();
            subSid = matchScreenStreamInfo.getLSubChannelId();
        }
        // A 0 from the stream keeps the current value: a stream with channel 5 and sub channel 0
        // sets sid to 5 and leaves sub sid unchanged.
        if (sid != 0) {
            liveInfo.setSid(sid);
        } else {
            liveInfo.setSid(liveInfo.getSid());
        }
        if (subSid != 0) {
            liveInfo.setSubSid(subSid);
        } else {
            liveInfo.setSubSid(liveInfo.getSubSid());
        }
        KLog.debug("LiveTicket", "setPresenterUid = " + beginLiveNotice.getLPresenterUid());
        liveInfo.setPresenterUid(beginLiveNotice.getLPresenterUid());
        liveInfo.setScreenShot(beginLiveNotice.getSVideoCaptureUrl());
        liveInfo.setLiveId(beginLiveNotice.getLLiveId());
        liveInfo.setGameId(beginLiveNotice.getIGameId());
        liveInfo.setOnlineCount(beginLiveNotice.getLAttendeeCount());
        liveInfo.setPresenterAvatar(beginLiveNotice.getSAvatarUrl());
        // The nick is only written when non-empty, while the avatar above is written even when
        // empty.
        if (!FP.empty(beginLiveNotice.getSNick())) {
            liveInfo.setPresenterName(beginLiveNotice.getSNick());
        }
        liveInfo.setScreenType(beginLiveNotice.getIScreenType());
        liveInfo.setSourceType(beginLiveNotice.getISourceType());
        liveInfo.setVideoStyle(new VideoStyle(beginLiveNotice.getLLiveCompatibleFlag()));
        liveInfo.setLiveDesc(beginLiveNotice.getSLiveDesc());
        liveInfo.setLiveStartTime(beginLiveNotice.getIStartTime());
        liveInfo.setGameName(beginLiveNotice.getSGameName());
        if (beginLiveNotice.getIRoomId() != 0) {
            liveInfo.setRoomid(beginLiveNotice.getIRoomId());
        }
    }

    public static void fill(LiveInfo liveInfo, UserProfile profile) {
        if (profile == null) return;
        PresenterBase presenterBase = profile.getTPresenterBase();

        // The presenter name wins, and the user nickname is used only when it is empty. The avatar
        // comes from the user base alone.
        String presenterName = "";
        if (presenterBase != null && !FP.empty(presenterBase.getSPresenterName())) {
            presenterName = presenterBase.getSPresenterName();
        }

        String presenterAvatarUrl = "";

        UserBase userBase = profile.getTUserBase();
        if (userBase != null) {
            presenterAvatarUrl = userBase.getSAvatarUrl();
            if (TextUtils.isEmpty(presenterName)) {
                presenterName = userBase.getSNickName();
            }
        }

        // Both are written even when no base was found, so a bare profile clears them to empty
        // strings.
        liveInfo.setPresenterName(presenterName);
        liveInfo.setPresenterAvatar(presenterAvatarUrl);

        // Only a room that is not living takes the game id of its most recent live, so a live room
        // keeps the notice's game id.
        if (!liveInfo.isLiving()) {
            //最近一次直播信息
            if (profile.getTRecentLive() != null) {
                liveInfo.setGameId(profile.getTRecentLive().getIGameId());
            }
        }
    }
}
