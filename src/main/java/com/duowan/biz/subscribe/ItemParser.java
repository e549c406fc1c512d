/*
 * Turns a GameLiveInfo into the link and the list item used to show a live room.
 * getActionFromGameLiveInfo builds an http URI whose query holds channel, subchannel, presenter
 * uid, game, source, living flag, compatibility flag, screen type and live id.
 * getTVListItemFromGameLiveInfo copies display fields into a TVListItem and uses that URI as its
 * action.
 */
package com.duowan.biz.subscribe;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.KLog;

import java.util.ArrayList;

public class ItemParser {

    private static final String TAG = "ItemParser";

    private ItemParser() {
    }

    public static String getActionFromGameLiveInfo(GameLiveInfo i) {

        long tid = i.getLUid();

        long sid = i.getLChannelId();
        long subSid = i.getLSubchannel();

        String gid = String.valueOf(i.getIGameId());
        // Links built here always report is_from_code_scan as false.
        String isFromCodeScan = String.valueOf(false);
        String iSourceType = String.valueOf(i.getISourceType());
        // Living is derived only from the channel ids, and both must be non-zero. For example, sid
        // 5 and subSid 0 give false.
        boolean isLiving = sid != 0 && subSid != 0;
        String liveCompatibleFlag = String.valueOf(i.getLLiveCompatibleFlag());
        String iScreenType = String.valueOf(i.getIScreenType());
        String liveId = String.valueOf(i.getLLiveId());

        Uri.Builder builder = new Uri.Builder();
        // liveuid carries the presenter uid read into tid. The channel and subchannel ids are sent
        // even when they are zero.
        builder.scheme("http").authority("m.dallevex.com").appendPath("")
                .appendQueryParameter("channelid",String.valueOf(sid))
                .appendQueryParameter("subid",String.valueOf(subSid))
                .appendQueryParameter("liveuid",String.valueOf(tid));
        if (!TextUtils.isEmpty(gid)) {
            builder.appendQueryParameter("gameid", String.valueOf(i.getIGameId()));
        }
        if (!TextUtils.isEmpty(isFromCodeScan)) {
            builder.appendQueryParameter("is_from_code_scan", String.valueOf(false));
        }
        if (!TextUtils.isEmpty(iSourceType)) {
            builder.appendQueryParameter("sourcetype", String.valueOf(i.getISourceType()));
        }
        if (!TextUtils.isEmpty(String.valueOf(isLiving))) {
            builder.appendQueryParameter("is_living", String.valueOf(sid != 0 && subSid != 0));
        }
        if (!TextUtils.isEmpty(liveCompatibleFlag)) {
            builder.appendQueryParameter("live_compatible_flag", String.valueOf(i.getLLiveCompatibleFlag()));
        }
        if (!TextUtils.isEmpty(iScreenType)) {
            builder.appendQueryParameter("screentype", String.valueOf(i.getIScreenType()));
        }
        if (!TextUtils.isEmpty(liveId)) {
            builder.appendQueryParameter("liveid", String.valueOf(i.getLLiveId()));
        }
        // Uri.Builder encodes the query values, and the full string is logged at debug level
        // before it is returned.
        String uri= builder.build().toString();
        KLog.debug(TAG, "ItemParser getActionFromGameLiveInfo \n %s", uri);
        return uri;
    }

    public static TVListItem getTVListItemFromGameLiveInfo(GameLiveInfo gliveInfo, ArrayList<SimpleStreamInfo> vStreamInfo) {
        // Null input gives null rather than an empty item.
        if (null == gliveInfo) {
            return null;
        }
        TVListItem i = new TVListItem();
        i.lUid = gliveInfo.lUid;
        i.iAttendeeCount = gliveInfo.getIAttendeeCount();
        i.sActorUrl = gliveInfo.sAvatarUrl;
        i.sCoverUrl = gliveInfo.sVideoCaptureUrl;
        i.sTitle = gliveInfo.getSLiveDesc();
        i.sNick = gliveInfo.sNick;
        i.sTraceId = gliveInfo.sTraceId;
        // The action reuses getActionFromGameLiveInfo, so the link and the fields come from the
        // same info. vStreamInfo is stored as passed, not copied.
        i.sAction = ItemParser.getActionFromGameLiveInfo(gliveInfo);
        i.vStreamInfo = vStreamInfo;
        return i;
    }
}
