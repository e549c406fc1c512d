/*
 * Fills a channel Intent from the query parameters of a Uri, using the same extra keys as the
 * GameLiveInfo parser. The channel ids are read first because the default for is_living is derived
 * from them. An is_living value already present in the intent is kept rather than replaced.
 */
package com.dallevex.nftv.live.media;

import android.content.Intent;
import android.net.Uri;

import com.dallevex.nftv.util.UriHelper;

public class ChannelIntentUriParser extends ChannelIntentParser<Uri> {
    @Override
    public void fill(Intent intent, Uri uri) {
        // A null intent is ignored; a null uri is passed straight to UriHelper.
        if (intent == null) {
            return;
        }
        long sid = UriHelper.readLong(uri, "channelid");
        long subSid = UriHelper.readLong(uri, "subid");

        intent.putExtra("presenterUid", UriHelper.readLong(uri, "liveuid"));
        intent.putExtra("nick", UriHelper.readString(uri, "nick"));
        intent.putExtra("sid", sid);
        intent.putExtra("subSid", subSid);
        intent.putExtra("gameId", UriHelper.readInt(uri, "gameid"));
        intent.putExtra("living_type", UriHelper.readInt(uri, "sourcetype"));

        // An existing is_living extra wins over the URI. Otherwise the is_living parameter is
        // used, and without one the default is true if either id is non-zero: channelid 0 with
        // subid 7 gives true.
        if (!intent.hasExtra("is_living")) {
            intent.putExtra("is_living", UriHelper.readBoolean(uri, "is_living", sid != 0 || subSid != 0));
        }

        //live info
        intent.putExtra("live_compatible_flag", UriHelper.readLong(uri, "live_compatible_flag"));
        intent.putExtra("live_desc", UriHelper.readString(uri, "live_desc"));
        intent.putExtra("mobile_live_screen_type", UriHelper.readInt(uri, "screentype"));
        intent.putExtra("mobile_live_id", UriHelper.readLong(uri, "liveid"));

    }
}
