/*
 * Copies a GameLiveInfo's presenter uid, nickname, channel and subchannel ids, game id, living
 * type and live details into an Intent's extras, under the same keys ChannelIntentUriParser
 * writes. It returns without changes when either the intent or the info is null.
 */
package com.dallevex.nftv.live.media;

import android.content.Intent;

import com.duowan.HUYA.GameLiveInfo;

public class ChannelIntentGameLiveInfoParser extends ChannelIntentParser<GameLiveInfo> {
    @Override
    public void fill(Intent intent, GameLiveInfo gameLiveInfo) {

        if (intent == null) {
            return;
        }

        if (gameLiveInfo == null) {
            return;
        }

        long presenterUid = gameLiveInfo.getLUid();
        long sid = gameLiveInfo.getLChannelId();
        long subSid = gameLiveInfo.getLSubchannel();

        intent.putExtra("presenterUid", presenterUid);
        intent.putExtra("nick", gameLiveInfo.getNick());
        intent.putExtra("sid", sid);
        intent.putExtra("subSid", subSid);
        intent.putExtra("gameId", gameLiveInfo.getGameId());
        intent.putExtra("living_type", gameLiveInfo.getLivingType());
        // Unlike the URI parser, this always overwrites is_living and needs both ids to be
        // non-zero: sid 5 with subSid 0 gives false.
        intent.putExtra("is_living", sid != 0 && subSid != 0);
        //live info
        intent.putExtra("live_compatible_flag", gameLiveInfo.getLiveCompatibleFlag());
        intent.putExtra("live_desc", gameLiveInfo.getLiveDesc());
        intent.putExtra("mobile_live_screen_type", gameLiveInfo.getScreenType());
        intent.putExtra("mobile_live_id", gameLiveInfo.getLLiveId());

    }
}
