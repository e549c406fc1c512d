/*
 * Turns action strings shaped as URIs into screen navigation. executeHuyaAction reads the hyaction
 * query parameter and hands the parsed Uri to a handler for live, match or video. Each handler
 * opens the main screen on its matching tab when its url parameter equals "more"; the live and
 * video handlers otherwise open a room whose id is a digits-only liveuid or videoid parameter. The
 * class holds no state and cannot be instantiated.
 */
package com.duowan.kiwitv.main.list;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.mtp.utils.DecimalUtils;
import com.duowan.kiwitv.main.MainActivity;
import com.dallevex.nftv.utils.ActivityNavigation;

public class HuyaActionHelper {

    private HuyaActionHelper() {
    }

    public static void parseAction(String url) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        String gameId = uri.getQueryParameter("gameid");
        if (isDigits(gameId))
            DecimalUtils.safelyParseInt(gameId, 0);
        String liveUid = uri.getQueryParameter(HuyaActionHelper.PARAMS_KEY.LIVE_UID);
        if (isDigits(liveUid))
            DecimalUtils.safelyParseLong(liveUid, 0);
        String videoUid = uri.getQueryParameter(HuyaActionHelper.PARAMS_KEY.VIDEO_ID);
        if (isDigits(videoUid))
            DecimalUtils.safelyParseLong(videoUid, -1);
    }

    /**
     * Dispatches on the hyaction query parameter. An action without it is ignored, as are
     * unknown values.
     */
    public static void executeHuyaAction(Context context, String action) {
        if (TextUtils.isEmpty(action)) return;
        // Query lookups need a hierarchical URI; Uri.getQueryParameter throws
        // UnsupportedOperationException for an opaque one such as "mailto:x".
        Uri uri = Uri.parse(action);
        String hyAction = uri.getQueryParameter(PARAMS_KEY.ACTION_NAME);
        if (hyAction == null) return;
        switch (hyAction) {
            case PARAMS_VALUE.ACTION_LIVE:
                execLiveAction(context, uri);
                break;
            case PARAMS_VALUE.ACTION_MATCH:
                execMatchAction(context, uri);
                break;
            case PARAMS_VALUE.ACTION_VIDEO:
                execVideoAction(context, uri);
                break;
        }
    }

    private static void execVideoAction(Context context, Uri uri) {
        String videosUrl = PARAMS_KEY.VIDEO_URL;
        String videosParam = uri.getQueryParameter(videosUrl);
        // The literal equals PARAMS_VALUE.ACTION_MORE; a videourl of "more" wins over any videoid.
        if (TextUtils.equals("more", videosParam)) {
            ActivityNavigation.toMain(context, MainActivity.TAB_VIDEOS);
            return;
        }
        String videoId = PARAMS_KEY.VIDEO_ID;
        String videoIdParam = uri.getQueryParameter(videoId);

        // A missing, empty or non-digit videoid opens nothing; "42" opens video room 42.
        if (!isDigits(videoIdParam))
            return;

        ActivityNavigation.toVideoRoom(context, DecimalUtils.safelyParseLong(videoIdParam, -1));
    }

    private static void execMatchAction(Context context, Uri uri) {
        String matchUrl = PARAMS_KEY.MATCH_URL;
        String matchUrlValue = uri.getQueryParameter(matchUrl);
        // Only matchurl=more is handled; any other match action returns without navigating.
        if (TextUtils.equals(PARAMS_VALUE.ACTION_MORE, matchUrlValue)) {
            ActivityNavigation.toMain(context, MainActivity.TAB_MATCH);
            return;
        }
    }

    private static void execLiveAction(Context context, Uri uri) {
        String liveUrl = PARAMS_KEY.LIVE_URL;
        String liveUrlValue = uri.getQueryParameter(liveUrl);
        if (TextUtils.equals(PARAMS_VALUE.ACTION_MORE, liveUrlValue)) {
            ActivityNavigation.toMain(context, MainActivity.TAB_LIVINGS);
            return;
        }
        String liveUidParamName = PARAMS_KEY.LIVE_UID;
        String liveUid = uri.getQueryParameter(liveUidParamName);
        // For example "?hyaction=live&liveuid=123" reaches toLiveRoom with 123, while
        // "liveuid=12a" stops here.
        if (!isDigits(liveUid))
            return;

        ActivityNavigation.toLiveRoom(context, DecimalUtils.safelyParseLong(liveUid, 0), true);
    }

    static boolean isDigits(String str) {
        // The empty check is needed because TextUtils.isDigitsOnly returns true for an empty
        // string; null also yields false here.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }


    interface PARAMS_KEY {
        String UID = "uid";
        String CHANNEL_ID = "channelid";
        String ACTION_NAME = "hyaction";
        String LIVE_URL = "liveurl";
        String VIDEO_URL = "videourl";
        String MATCH_URL = "matchurl";
        String LIVE_UID = "liveuid";
        String VIDEO_ID = "videoid";
    }

    interface PARAMS_VALUE {
        String ACTION_LIVE = "live";
        String ACTION_MATCH = "match";
        String ACTION_VIDEO = "video";
        String ACTION_MORE = "more";
    }
}
