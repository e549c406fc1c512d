/*
 * Copies server data into a LiveInfo. The living-info response sets the living flags and notices,
 * then for a living room passes its notice to the BeginLiveNotice fill, which takes channel ids
 * from the stream entry matching the presenter. The UserProfile fill sets the presenter name and,
 * when not living, the recent game id. Zero or empty incoming channel ids, room id and nick are
 * skipped, keeping earlier values.
 */
package com.duowan.kiwi.liveinfo.data;

import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.dallevex.nftv.protocol.GetNFTVLivingInfoRsp;
import com.duowan.HUYA.PresenterBase;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.VideoStyle;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;

public class LiveInfoFiller {

    /**
     * Only getBIsLiving() equal to 1 counts as living; any other value takes the not-living
     * branch.
     */
    public static void fill(LiveInfo info, GetNFTVLivingInfoRsp getNFTVLivingInfoRsp) {
        info.setIsLiving(getNFTVLivingInfoRsp.getBIsLiving() == 1);
        info.setBeginLiving(getNFTVLivingInfoRsp.getBIsLiving() == 1);
        info.authNotAllow(false);
        info.setTStreamSettingNotice(getNFTVLivingInfoRsp.getTStreamSettingNotice());
        if(null != getNFTVLivingInfoRsp.getTNotice()){
            // A uid is adopted from the notice only while still 0, so the stream lookup in the
            // notice fill below searches for this presenter.
            if(info.getPresenterUid() == 0){
                KLog.debug("LiveTicket", "setPresenterUid = " + getNFTVLivingInfoRsp.getTNotice().getLPresenterUid());
                info.setPresenterUid(getNFTVLivingInfoRsp.getTNotice().getLPresenterUid());
            }
            BeginLiveNotice tBeginLiveNotice = getNFTVLivingInfoRsp.getTNotice();
            if(tBeginLiveNotice.getIRoomId() != 0){
                info.setRoomId(tBeginLiveNotice.getIRoomId());
            }
        }
        info.setTNotice(getNFTVLivingInfoRsp.getTNotice());
        if (getNFTVLivingInfoRsp.getBIsLiving() == 1) {
            if (getNFTVLivingInfoRsp.getTNotice() != null) {
                LiveInfoFiller.fill(info, getNFTVLivingInfoRsp.getTNotice());
            }
        } else {
            // Not living: only the channel ids are cleared to 0; presenter, room id and the rest
            // keep their values.
            info.setSubSid(0L);
            info.setSid(0L);
        }
    }

    /**
     * Returns the first entry whose presenter uid matches, or null for an empty list or no match.
     */
    public static StreamInfo getStreamInfo(BeginLiveNotice beginLiveNotice, long presenterUid) {
        ArrayList<StreamInfo> vStreamInfo = beginLiveNotice.getVStreamInfo();
        if (!FP.empty(vStreamInfo)) {
            for (StreamInfo info : vStreamInfo) {
                if (info.getLPresenterUid() == presenterUid) {
                    return info;
                }
            }
        }
        return null;
    }

    public static void fill(LiveInfo info, BeginLiveNotice notice) {
        KLog.debug("LiveInfoFiller", "fill screenType %d,sourceType %d", notice.getIScreenType(), notice.getISourceType());

        long channelId = 0;
        long subChannelId = 0;
        // The lookup uses the uid already on info, before it is replaced by the notice's uid
        // below.
        StreamInfo streamInfo = getStreamInfo(notice, info.getPresenterUid());
        if(streamInfo != null){
            channelId = streamInfo.getLChannelId();
            subChannelId = streamInfo.getLSubChannelId();
        }

        // Zero means absent: an entry with channel 100 and sub channel 0 sets sid to 100 and keeps
        // the current subSid.
        if (channelId != 0 ){
            info.setSid(channelId);
        } else {
            info.setSid(info.getSid());
        }
        if (subChannelId != 0){
            info.setSubSid(subChannelId);
        } else {
            info.setSubSid(info.getSubSid());
        }
        KLog.debug("LiveTicket", "setPresenterUid = " + notice.getLPresenterUid());
        info.setPresenterUid(notice.getLPresenterUid());
        info.setLiveId(notice.getLLiveId());
        info.setGameId(notice.getIGameId());
        if (!FP.empty(notice.getSNick())) {
            info.setPresenterName(notice.getSNick());
        }
        info.setScreenType(notice.getIScreenType());
        info.setSourceType(notice.getISourceType());
        info.setVideoStyle(new VideoStyle(notice.getLLiveCompatibleFlag())); // 解析videoStyle
        info.setLiveDesc(notice.getSLiveDesc());
        info.setGameName(notice.getSGameName());

        if(notice.getIRoomId() != 0){
           info.setRoomId(notice.getIRoomId());
        }
    }

    public static void fill(LiveInfo info, UserProfile profile) {
        if (profile == null) {
            return;
        }
        String nick = "";
        PresenterBase pb = profile.getTPresenterBase();
        if (pb != null && !FP.empty(pb.getSPresenterName())) {
            nick = pb.getSPresenterName();
        }
        UserBase ub = profile.getTUserBase();
        // The user nickname is used only when the presenter name is empty; with neither, the name
        // is overwritten with an empty string.
        if(ub != null && TextUtils.isEmpty(nick)){
            nick = ub.getSNickName();
        }
        info.setPresenterName(nick);

        // Only while not living, so a living room keeps the game id from its notice.
        if (!info.isLiving()) {
            if (profile.getTRecentLive() != null) {
                // 上次直播的游戏才有可能更新
                info.setGameId(profile.getTRecentLive().getIGameId());
            }
        }
    }

}
