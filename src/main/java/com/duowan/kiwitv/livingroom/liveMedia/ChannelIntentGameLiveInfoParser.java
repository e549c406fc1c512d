/*
 * Copies a GameLiveInfo's presenter, channel, game and mobile-live fields into an Intent under
 * fixed extra keys; a null intent or null info leaves the intent untouched.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

import com.duowan.HUYA.GameLiveInfo;

public class ChannelIntentGameLiveInfoParser extends ChannelIntentParser<GameLiveInfo> {
    @Override
    public void fill(Intent intent, GameLiveInfo liveInfo) {
        if (intent == null) {
            return;
        }
        if (liveInfo == null) {
            return;
        }

        long presenterUid = liveInfo.getLUid();
        long sid          = liveInfo.getLChannelId();
        long subSid       = liveInfo.getLSubchannel();
        intent.putExtra("presenterUid", presenterUid);
        intent.putExtra("nick", liveInfo.getSNick());
        intent.putExtra("sid", sid);
        intent.putExtra("subSid", subSid);
        intent.putExtra("gameId", liveInfo.getIGameId());
        intent.putExtra("living_type", liveInfo.getISourceType());
        // True only when both sid and subSid are non-zero, e.g. sid 5 with subSid 0 gives false;
        // unlike the Uri parser this always overwrites an existing value.
        intent.putExtra("is_living", sid != 0 && subSid != 0);

        intent.putExtra("live_compatible_flag", liveInfo.getLLiveCompatibleFlag());
        intent.putExtra("live_desc", liveInfo.getSLiveDesc());
        intent.putExtra("mobile_live_screen_type", liveInfo.getIScreenType());
        intent.putExtra("mobile_live_id", liveInfo.getLLiveId());
    }
}
