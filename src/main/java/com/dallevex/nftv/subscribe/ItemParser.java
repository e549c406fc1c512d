/*
 * Turns a GameLiveInfo into a TVListItem by copying its display fields and attaching an action
 * link built from its ids and flags. getTVListItemFromGameLiveInfo does the copy and calls
 * getActionFromGameLiveInfo to build the link. The class holds no state, and its private
 * constructor blocks instances.
 */
package com.dallevex.nftv.subscribe;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.ark.util.KLog;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.TVListItem;

import java.util.ArrayList;

public class ItemParser {
    private static final String TAG = "ItemParser";

    private ItemParser() {
    }

    /**
     * Builds the http m.dallevex.com link stored as a list item's action, with channel, subchannel and
     * anchor uid always present; info must not be null.
     */
    public static String getActionFromGameLiveInfo(GameLiveInfo info) {
        long uid = info.getLUid();
        long cid = info.getLChannelId();
        long sid = info.getLSubchannel();
        String gameId = String.valueOf(info.getIGameId());
        // The code-scan flag is always false for links built here.
        String isFromCodeScan = String.valueOf(false);
        String sourceType = String.valueOf(info.getISourceType());
        // A room counts as live only when both the channel and subchannel ids are nonzero; for
        // example, cid 5 and sid 0 give is_living=false.
        String isLiving = String.valueOf(cid != 0 && sid != 0);
        String compatibleFlag = String.valueOf(info.getLLiveCompatibleFlag());
        String screenType = String.valueOf(info.getIScreenType());
        String liveid = String.valueOf(info.getLLiveId());

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http").authority("m.dallevex.com").appendPath("")
                .appendQueryParameter("channelid", String.valueOf(cid))
                .appendQueryParameter("subid", String.valueOf(sid))
                .appendQueryParameter("liveuid", String.valueOf(uid));

        // Each checked value comes from String.valueOf of a number or boolean, which is never
        // empty, so all ten query parameters always appear, in this order.
        if (!TextUtils.isEmpty(gameId)) {
            builder.appendQueryParameter("gameid", String.valueOf(info.getIGameId()));
        }

        if (!TextUtils.isEmpty(isFromCodeScan)) {
            builder.appendQueryParameter("is_from_code_scan", String.valueOf(false));
        }

        if (!TextUtils.isEmpty(sourceType)) {
            builder.appendQueryParameter("sourcetype", String.valueOf(info.getISourceType()));
        }

        if (!TextUtils.isEmpty(isLiving)) {
            builder.appendQueryParameter("is_living", String.valueOf(cid != 0 && sid != 0));
        }

        if (!TextUtils.isEmpty(compatibleFlag)) {
            builder.appendQueryParameter("live_compatible_flag", String.valueOf(info.getLLiveCompatibleFlag()));
        }

        if (!TextUtils.isEmpty(screenType)) {
            builder.appendQueryParameter("screentype", String.valueOf(info.getIScreenType()));
        }

        if (!TextUtils.isEmpty(liveid)) {
            builder.appendQueryParameter("liveid", String.valueOf(info.getLLiveId()));
        }

        // Uri.Builder encodes the query values, and the finished link is logged at debug level
        // before it is returned.
        String uri = builder.build().toString();
        KLog.debug(TAG, "ItemParser getActionFromGameLiveInfo \n %s", uri);
        return uri;
    }

    /**
     * 直播订阅 Item 转 首页 Item
     */
    public static TVListItem getTVListItemFromGameLiveInfo(GameLiveInfo gameLiveInfo, ArrayList<SimpleStreamInfo> vStreamInfo) {
        // A null source gives a null item instead of an exception, unlike
        // getActionFromGameLiveInfo, which reads info directly.
        if (gameLiveInfo == null) {
            return null;
        }

        TVListItem item = new TVListItem();
        item.lUid = gameLiveInfo.lUid;
        item.iAttendeeCount = gameLiveInfo.getIAttendeeCount();
        item.sActorUrl = gameLiveInfo.sAvatarUrl;
        item.sCoverUrl = gameLiveInfo.sVideoCaptureUrl;
        item.sTitle = gameLiveInfo.getSLiveDesc();
        item.sNick = gameLiveInfo.sNick;
        item.sTraceId = gameLiveInfo.sTraceId;
        item.sAction = getActionFromGameLiveInfo(gameLiveInfo);
        // The caller's stream list is stored by reference, not copied, so later changes to that
        // list show up in the item.
        item.vStreamInfo = vStreamInfo;
        return item;
    }
}
