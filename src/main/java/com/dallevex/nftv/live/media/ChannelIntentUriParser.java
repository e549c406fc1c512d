package com.dallevex.nftv.live.media;

import android.content.Intent;
import android.net.Uri;

import app.core.UriQueryUtils;

/**
 * Reads channel fields from Uri query parameters, whose names differ from the extra keys, e.g.
 * channelid becomes sid.
 */
public class ChannelIntentUriParser extends ChannelIntentParser<Uri> {
    @Override
    public void fill(Intent intent, Uri uri) {
        // A null intent is ignored; a null uri is passed straight to UriQueryUtils.
        if (intent == null) {
            return;
        }
        long sid = UriQueryUtils.getLong(uri, "channelid");
        long subSid = UriQueryUtils.getLong(uri, "subid");

        intent.putExtra("presenterUid", UriQueryUtils.getLong(uri, "liveuid"));
        intent.putExtra("nick", UriQueryUtils.getString(uri, "nick"));
        intent.putExtra("sid", sid);
        intent.putExtra("subSid", subSid);
        intent.putExtra("gameId", UriQueryUtils.getInt(uri, "gameid"));
        intent.putExtra("living_type", UriQueryUtils.getInt(uri, "sourcetype"));

        // An is_living extra already on the intent wins; otherwise the Uri value is used,
        // defaulting to true when either sid or subSid is non-zero.
        if (!intent.hasExtra("is_living")) {
            intent.putExtra("is_living", UriQueryUtils.getBoolean(uri, "is_living", sid != 0 || subSid != 0));
        }

        //live info
        intent.putExtra("live_compatible_flag", UriQueryUtils.getLong(uri, "live_compatible_flag"));
        intent.putExtra("live_desc", UriQueryUtils.getString(uri, "live_desc"));
        intent.putExtra("mobile_live_screen_type", UriQueryUtils.getInt(uri, "screentype"));
        intent.putExtra("mobile_live_id", UriQueryUtils.getLong(uri, "liveid"));

    }
}
