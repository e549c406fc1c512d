/*
 * Reads channel and presenter fields from a Uri's query keys through UriHelper and writes them
 * under the same extra keys the GameLiveInfo parser uses, so either source yields a matching
 * intent. Only a null intent stops it early; the uri goes to UriHelper unchecked.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;
import android.net.Uri;

import com.duowan.kiwitv.springboard.base.UriHelper;

public class ChannelIntentUriParser extends ChannelIntentParser<Uri> {
    @Override
    public void fill(Intent intent, Uri uri) {
        if (intent == null) {
            return;
        }

        long sid    = UriHelper.readLong(uri, "channelid");
        long subSid = UriHelper.readLong(uri, "subid");
        intent.putExtra("presenterUid", UriHelper.readLong(uri, "liveuid"));
        intent.putExtra("nick", UriHelper.readString(uri, "nick"));
        intent.putExtra("sid", sid);
        intent.putExtra("subSid", subSid);
        intent.putExtra("gameId", UriHelper.readInt(uri, "gameid"));
        intent.putExtra("living_type", UriHelper.readInt(uri, "sourcetype"));
        // An is_living extra already on the intent wins; otherwise the uri's value is used,
        // defaulting to true when either id is non-zero, e.g. channelid 5 with no subid gives
        // true.
        if (!intent.hasExtra("is_living")) {
            intent.putExtra("is_living", UriHelper.readBoolean(uri, "is_living", sid != 0 || subSid != 0));
        }

        intent.putExtra("live_compatible_flag", UriHelper.readLong(uri, "live_compatible_flag"));
        intent.putExtra("live_desc", UriHelper.readString(uri, "live_desc"));
        intent.putExtra("mobile_live_screen_type", UriHelper.readInt(uri, "screentype"));
        intent.putExtra("mobile_live_id", UriHelper.readLong(uri, "liveid"));
    }
}
