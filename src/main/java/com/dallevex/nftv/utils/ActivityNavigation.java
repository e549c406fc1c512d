/*
 * Routes deep-link URIs and in-app list selections to the app's screens: home, live room, video
 * room, video category, search, settings and a few others. Router-annotated methods check a Uri's
 * scheme, path or id parameter and hand off to Context-based helpers, which build an Intent, copy
 * the optional externalsource value through addCommonParams and start the activity. Live entries
 * end in toLiveRoomReal and video entries in toVideoRoomAction and realToVideoRoom. Both can
 * switch to a DLNA activity when the DLNA config helper allows it and teenager mode is off, and
 * both close a live or video page that is being left.
 */
package com.dallevex.nftv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dallevex.nftv.common.util.PUtil;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DebugUtils;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.live.impl.DLNALiveActivity;
import com.dallevex.nftv.dlna.video.impl.DLNAVideoRoomActivity;
import com.dallevex.nftv.home.main.HomePage;
import com.dallevex.nftv.home.privacy.PrivacyEntity;
import com.dallevex.nftv.live.LiveEvent;
import com.dallevex.nftv.live.media.ChannelIntentUriParser;
import app.core.ChannelManager;
import com.dallevex.nftv.livingroom.LivingRoomActivity;
import com.dallevex.nftv.opensecond.LiveSecondHelper;
import com.dallevex.nftv.pay.PayMiniSeriesPayActivity;
import com.dallevex.nftv.pay.api.IPayModule;
import com.dallevex.nftv.player.live.api.LiveOMXConfig;
import com.dallevex.nftv.room.api.live.ILiveRoomActivity;
import com.dallevex.nftv.video.room.api.IVideoRoomActivity;
import com.dallevex.nftv.search.SearchActivity;
import com.dallevex.nftv.search.game.GameListActivity;
import com.dallevex.nftv.startup.StartupActivity;
import com.dallevex.nftv.teenager.api.ITeenagerComponent;
import com.dallevex.nftv.ui.util.ActivityHelper;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.user.ProtocolPage;
import com.dallevex.nftv.user.SettingActivity;
import com.dallevex.nftv.user.UserCenterActivity;
import com.dallevex.nftv.user.record.ContentNoSupportPlayActivity;
import com.duowan.util.AppUtils;
import com.dallevex.nftv.video.VideoCategoryActivity;
import com.dallevex.nftv.video.VideoRoomActivity;
import com.dallevex.nftv.video.VideoRoomHelper;
import com.dallevex.nftv.video.api.IVideoModule;
import app.core.AdvanceVideoPlayerManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.router.Router;
import com.dallevex.router.annotation.Route;
import com.raldavex.number.NumberEx;

import java.util.ArrayList;

/**
 * Has no state of its own: every member is static and every field is a compile-time constant, so
 * callers never create an instance.
 */
public class ActivityNavigation {

    private static final String TAG = "ActivityNavigation";
    private static final String PATH_LIVE = "live";
    /**
     * The exact path a live deep link must have; toLiveRoom compares with equals, so "/live/" or
     * "/live/x" is rejected.
     */
    public static final String PATH_LIVE_SEPARATOR = "/" + PATH_LIVE;

    private static final String PATH_VIDEO_CATEGORY = "video-category";
    /**
     * The exact path toVideoCategoryPage requires, compared with equals in the same way as the
     * live path.
     */
    private static final String PATH_VIDEO_CATEGORY_SEPARATOR = "/" + PATH_VIDEO_CATEGORY;

    /**
     * Handles the home route only for schemes that start with smtv; a missing scheme or any other
     * scheme does nothing. The tab id is looked up under several spellings of the key in turn, and
     * the first non-empty one wins. The home page still opens when none is found; in that case
     * buildToMainIntent adds no target tab extra.
     */
    @Route(path = "home")
    public static void toHome(Uri uri) {
        String scheme = uri.getScheme();
        if (FP.empty(scheme)) {
            return;
        }
        if (!scheme.startsWith("smtv")) {
            return;
        }
        String tabId = uri.getQueryParameter("tabId");
        if (FP.empty(tabId)) {
            tabId = uri.getQueryParameter("tabid");
            if (FP.empty(tabId)) {
                tabId = uri.getQueryParameter("tab1d");
                if (FP.empty(tabId)) {
                    tabId = uri.getQueryParameter("tabld");
                    if (FP.empty(tabId)) {
                        tabId = uri.getQueryParameter("tab|d");
                    }
                }
            }
        }
        toMainWithSource(BaseApp.gContext, tabId, uri);
    }

    /**
     * Needs the path to be exactly /live and a uid parameter that parses to a non-zero long.
     * Because safelyParseLong falls back to 0, input such as uid=abc is dropped just like a
     * missing uid. A link like .../live?uid=123 reaches toLiveRoomWithSource with the application
     * context.
     */
    @Route(path = PATH_LIVE)
    public static void toLiveRoom(Uri uri) {
        String path = uri.getPath();
        KLog.info(TAG, "===toLiveRoom===>path:%s", path);
        if (!PATH_LIVE_SEPARATOR.equals(path)) {
            return;
        }
        String rawUid = uri.getQueryParameter("uid");
        if (TextUtils.isEmpty(rawUid)) {
            return;
        }
        long uid = DecimalUtils.safelyParseLong(rawUid, 0);
        if (uid == 0) {
            return;
        }
        toLiveRoomWithSource(BaseApp.gContext, uid, uri);
    }

    /**
     * Takes the id from the vid parameter, although the variable is named rawUid; zero or
     * unparsable ids are dropped. Only lVid is set on the new VideoInfo, so this path sends no
     * cover, trace id or definitions. The uri is still passed along so that externalsource is
     * copied.
     */
    @Route(path = "video")
    public static void toVideoRoom(Uri uri) {
        String rawUid = uri.getQueryParameter("vid");
        if (TextUtils.isEmpty(rawUid)) {
            return;
        }
        long vid = DecimalUtils.safelyParseLong(rawUid, 0);
        if (vid == 0) {
            return;
        }
        VideoInfo vi = new VideoInfo();
        vi.lVid = vid;
        toVideoRoomAction(vi, uri);
    }

    /**
     * Uses the same exact-path check as the live route. categoryId falls back to the lowercase key
     * categoryid, but an empty id is not rejected here and is passed on to the category page as it
     * is.
     */
    @Route(path = PATH_VIDEO_CATEGORY)
    public static void toVideoCategoryPage(Uri uri) {
        String path = uri.getPath();
        KLog.info(TAG, "===toVideoCategoryPage===>path:%s", path);
        if (!PATH_VIDEO_CATEGORY_SEPARATOR.equals(path)) {
            return;
        }
        String categoryId = uri.getQueryParameter("categoryId");
        if (FP.empty(categoryId))
            categoryId = uri.getQueryParameter("categoryid");
        toVideoCategoryPage(BaseApp.gContext, categoryId, uri);
    }

    @Route(path = "dlna2start")
    public static void toStartUpActivity(Uri uri) {
        KLog.info(TAG, "===toStartUpActivity===>path:%s", uri.getPath());
        // 只在前台时处理跳转命令
        Context c = BaseApp.gStack.getTopActivity();
        // Nothing starts when the top of the stack is not an Activity. A finishing activity is
        // skipped too, so StartupActivity is launched only from a live foreground activity.
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            if (a.isFinishing()) {
                return;
            }
            StartupActivity.start(a);
        }
    }

    /**
     * Shared launcher for the home, category and activity-based video paths. ActivityHelper
     * adjusts the intent for the given context first. Any Throwable from startActivity goes to
     * DebugUtils.crashIfDebug rather than back to the caller.
     */
    private static void callStartActivity(Context context, Intent intent) {
        ActivityHelper.checkContextAndFillIntent(context, intent);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            DebugUtils.crashIfDebug(e, "start activity failure");
        }
    }

    /**
     * Opens home with no target tab. externalsource is carried over only when a source intent is
     * given, because the Intent overload of addCommonParams reads fromIntent directly.
     */
    public static void toMain(Activity context, Intent fromIntent) {
        Intent intent = buildToMainIntent(context, "");
        if (fromIntent != null) {
            addCommonParams(intent, fromIntent);
        }
        callStartActivity(context, intent);
    }

    public static void toMainWithSource(Context context, String tag, Uri uri) {
        Intent intent = buildToMainIntent(context, tag);
        addCommonParams(intent, uri);

        // Only the exact lowercase string true sets launch_normal; values such as TRUE or 1 leave
        // the extra out.
        if (uri != null) {
            String launchNormal = uri.getQueryParameter("launchnormal");
            if (!TextUtils.isEmpty(launchNormal) && "true".equals(launchNormal)) {
                intent.putExtra("launch_normal", true);
            }
        }

        callStartActivity(context, intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomePage in the task to the front and closes the
     * activities above it, instead of stacking a second copy. target_tag_id is added only when
     * FP.empty reports the tag as non-empty.
     */
    private static Intent buildToMainIntent(Context context, String tag) {
        Intent intent = new Intent(context, HomePage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!FP.empty(tag)) {
            intent.putExtra("target_tag_id", tag);
        }
        return intent;
    }

    /**
     * autoScroll travels as extra_tab. Unlike callStartActivity, a failing startActivity here is
     * not caught.
     */
    public static void toSettingActivity(Activity context, boolean autoScroll) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("extra_tab", autoScroll);
        context.startActivity(intent);
    }

    public static void toContentNoSupportPlayActivity(Activity context, String id) {
        ContentNoSupportPlayActivity.Companion.start(context, id);
    }

    public static void toUserCenterActivity(Activity context, boolean showLogin) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("show_login_info", showLogin);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP reuses a SearchActivity already in the task instead of stacking another one. As
     * with settings, launch errors are not caught here.
     */
    public static void toSearch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * 直播列表 -- 游戏列表
     */
    public static void toGameListActivity(Activity activity, SSGameInfo info) {
        // A null info opens nothing. extra_from is always true on this path, and info is sent as a
        // Parcelable under gameFixInfo.
        if (info == null) {
            return;
        }
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra("gameFixInfo", (android.os.Parcelable) info);
        intent.putExtra("extra_from", true);
        activity.startActivity(intent);
    }

    /**
     * Starts no activity. It turns a list item's action query string into a GameLiveInfo and
     * broadcasts it as a LivingSelectEvent through ArkUtils, together with the item's streams and
     * trace id. The decoder config is reset first. Any RuntimeException, such as one from a null
     * sAction, is reported through crashIfDebug and not thrown.
     */
    public static void handlerUrl(NFTVListItem listItem) {
        try {
            LiveOMXConfig.getConfig().resetDecoder();
            String action = listItem.sAction;
            String[] split = action.split("&");
            long channelId = 0;
            long subId = 0;
            int gameId = 0;
            // Each &-separated segment is matched by substring, checked in the order channelid,
            // subid, gameid, and its value is everything after the first '='. Example:
            // channelid=12&subid=34&gameid=5 gives 12, 34 and 5. In a segment without '=', indexOf
            // returns -1, so substring(0) parses the whole segment and the default 0 is used if
            // that fails. Fields with no matching segment stay 0.
            for (String s : split) {
                if (s.contains("channelid")) {
                    channelId = NumberEx.parseLong(s.substring(s.indexOf('=') + 1), 0);
                } else if (s.contains("subid")) {
                    subId = NumberEx.parseLong(s.substring(s.indexOf('=') + 1), 0);
                } else if (s.contains("gameid")) {
                    gameId = NumberEx.parseInt(s.substring(s.indexOf('=') + 1), 0);
                }
            }

            GameLiveInfo gameLiveInfo = new GameLiveInfo();
            gameLiveInfo.setLUid(listItem.lUid);
            gameLiveInfo.setLChannelId(channelId);
            gameLiveInfo.setLSubchannel(subId);
            gameLiveInfo.setIGameId(gameId);
            ArkUtils.send(new LiveEvent.LivingSelectEvent(gameLiveInfo, listItem.vStreamInfo, listItem.sReportTraceId));
        } catch (RuntimeException e) {
            ArkUtils.crashIfDebug("error happen: %s", e);
        }
    }

    /**
     * Entry point with no view. isNeedInterface is passed on as enterLivingRoom's isNeedIntercept
     * flag.
     */
    public static void toLiveRoom(long uid, boolean isTopicLive, ArrayList<SimpleStreamInfo> list, boolean isNeedInterface, String traceId) {
        enterLivingRoom(null, uid, isTopicLive, list, isNeedInterface, traceId);
    }

    /**
     * 跳到直播间，默认进行拦截检查
     */
    public static void enterLivingRoom(View view, long UID, boolean iTopicLive, ArrayList<SimpleStreamInfo> simpleStreamInfos, String traceId) {
        enterLivingRoom(view, UID, iTopicLive, simpleStreamInfos, true, traceId);
    }

    /**
     * LiveSecondHelper gets the first chance to handle the request; only when it returns false is
     * the normal activity launch done. The constant 10000000 is passed where enterPlayRoom passes
     * the item's iGameId.
     */
    public static void enterLivingRoom(View view, long UID, boolean iTopicLive, ArrayList<SimpleStreamInfo> simpleStreamInfos, boolean isNeedIntercept, String traceId) {
        GlobalVariable.resetEntryType();
        Context context = ActivityHelper.getStartActivityContext();
        Intent intent = buildToLiveRoomIntent(context, UID, iTopicLive);

        boolean present = LiveSecondHelper.isFromPlayerActivity(intent, UID, 10000000, simpleStreamInfos, view, traceId);
        if (!present) {
            toLiveRoomReal(context, intent, simpleStreamInfos, isNeedIntercept, traceId);
        }
    }

    /**
     * Sends a list item on by iContentType. Live items open the live room. Video items open the
     * video room, going through collection and pay checks when the item has a collection id. Any
     * other type is sent to the Router as a Uri built from the action, where a null action becomes
     * an empty string.
     */
    public static void enterPlayRoom(View view, NFTVListItem listItem, String tag) {
        String action = listItem.sAction == null ? "" : listItem.sAction;
        GlobalVariable.resetEntryType();
        KLog.info(TAG, "===enter room action url, contentType=%s, source=%s, url=%s====", listItem.iContentType, tag, action);
        if (listItem.iContentType == PUtil.CONTENT_LIVE) {
            // When a live fragment is already playing, the click is only logged and ignored, so no
            // second room is opened on top of it.
            boolean hasFragment = LiveSecondHelper.hasPlayingFragmentAtThisActivity(null);
            if (hasFragment) {
                KLog.error(TAG, "===ignoreLivePlay, !!!!====");
                return;
            }

            // Parses listItem.sAction directly, not the null-checked action. fillIntent adds
            // channel extras only when that action has a non-zero liveuid, and isLiving is true
            // for any positive lLiveId.
            Uri uri = Uri.parse(listItem.sAction);
            Context context = ActivityHelper.getStartActivityContext();
            boolean isLiving = listItem.lLiveId > 0 ? true : false;
            Intent intent = buildToLiveRoomIntent(context, listItem.lUid, isLiving);
            fillIntent(intent, uri);
            boolean present = LiveSecondHelper.isFromPlayerActivity(intent, listItem.lUid, listItem.iGameId, listItem.vStreamInfo, view, listItem.sReportTraceId);
            if (!present) {
                toLiveRoomReal(context, intent, listItem.vStreamInfo, true, listItem.sReportTraceId);
            }
        } else if (listItem.iContentType == PUtil.CONTENT_VIDEO) {
            boolean hasFragment = VideoRoomHelper.hasPlayingFragmentAtThisActivity(null);
            if (hasFragment) {
                KLog.error(TAG, "===ignoreVideoPlay, !!!!====");
                return;
            }
            // Uses the item's vid when it is positive, otherwise the one SpringBoard reads from
            // the action URI. If neither gives a positive id, the action goes to the Router
            // instead.
            long vid = listItem.lVid > 0 ? listItem.lVid : SpringBoard.parseVideoId(Uri.parse(listItem.sAction));

            if (vid > 0) {
                // A positive collection id sends the item through the pay and limit check.
                // Otherwise the view is stored for focus handling and the room opens directly.
                int collectionId = ServiceCenter.getService(IVideoModule.class).getCollectionId(listItem.mMiscData);
                if (collectionId > 0) {
                    checkVideoCollection(view, listItem, collectionId);
                } else {
                    VideoRoomHelper.setFocusView(view);
                    ActivityNavigation.toVideoRoom(listItem);
                }
            } else {
                Router.instance().send(Uri.parse(listItem.sAction));
            }
        } else {
            Router.instance().send(Uri.parse(action));
        }
    }

    /**
     * For pay videos, limit info is requested from IPayModule and the decision is made in the
     * callback; collection videos that are not paid go straight to enterPayVideoRoom. In the
     * callback, a null response shows a busy toast. iLimitType 1 or 2 blocks playback. Any other
     * value copies the returned definitions onto the item and enters the room.
     */
    private static void checkVideoCollection(View view, NFTVListItem listItem, int collectionId) {
        if (ServiceCenter.getService(IPayModule.class).isPayVideo(listItem)) {
            ServiceCenter.getService(IPayModule.class).getVideoLimitInfo(listItem.lVid, (error, rsp) -> {
                if (rsp == null) {
                    TvToast.text("服务器繁忙，请重试");
                    return;
                }
                if (rsp.iLimitType == 1 || rsp.iLimitType == 2) {
                    // The activity is taken from the view's context when a view is given,
                    // otherwise from the top of the stack. A missing or finishing activity ends
                    // the flow without any message.
                    Activity a;
                    if (view == null) {
                        a = AppUtils.getActivity(BaseApp.gStack.getTopActivity());
                    } else {
                        a = AppUtils.getActivity(view.getContext());
                    }

                    if (a == null || a.isFinishing()) {
                        return;
                    }

                    // Type 1 opens the miniseries pay page only when isPayMiniseries confirms it;
                    // otherwise nothing happens. Type 2 opens the user center without the login
                    // panel.
                    if (rsp.iLimitType == 1) {
                        boolean isPayMiniseries = ServiceCenter.getService(IPayModule.class).isPayMiniseries(rsp);
                        if (isPayMiniseries) {
                            ServiceCenter.getService(IVideoModule.class).callPayPageSource(3);
                            PayMiniSeriesPayActivity.start(a, collectionId, listItem.lVid, "");
                        }
                    } else {
                        ActivityNavigation.toUserCenterActivity(a, false);
                    }
                } else {
                    listItem.vDefinitions = rsp.vDefinitions;
                    enterPayVideoRoom(view, listItem, collectionId);
                }
            });
        } else {
            enterPayVideoRoom(view, listItem, collectionId);
        }
    }

    /**
     * Stores the vid as the original and records its collection id in IVideoModule before
     * toVideoRoom runs. realToVideoRoom then asks that same module whether the vid is a
     * collection.
     */
    public static void enterPayVideoRoom(View view, NFTVListItem listItem, int collectionId) {
        ServiceCenter.getService(IVideoModule.class).setOriginalVid(listItem.lVid);
        ServiceCenter.getService(IVideoModule.class).setVidCollectionId(listItem.lVid, collectionId);
        VideoRoomHelper.setFocusView(view);
        ActivityNavigation.toVideoRoom(listItem);
    }

    /**
     * Deep-link live path: is_living is always true, channel extras are added when the uri has a
     * liveuid, and externalsource is copied. Interception is on, with no stream list and an empty
     * trace id.
     */
    public static void toLiveRoomWithSource(Context context, long uid, Uri uri) {
        Intent intent = buildToLiveRoomIntent(context, uid, true);
        fillIntent(intent, uri);
        addCommonParams(intent, uri);
        toLiveRoomReal(context, intent, null, true, "");
    }

    /**
     * The parser is used only for a non-zero liveuid. Any exception is logged, and the launch goes
     * ahead with the intent as it stands, so presenterUid is still present.
     */
    private static void fillIntent(Intent intent, Uri uri) {
        try {
            if (uri != null && DecimalUtils.safelyParseLong(uri.getQueryParameter("liveuid"), 0) != 0) {
                new ChannelIntentUriParser().fill(intent, uri);
            }
        } catch (Exception e) {
            KLog.error(TAG, "==toLiveRoomWithSource error===");
        }
    }

    /**
     * Reads presenter_id as a string. A missing or zero id finishes the calling activity instead
     * of navigating anywhere.
     */
    public static void toLiveRoomWithSource(Activity context, Intent fromIntent) {
        String sUid = fromIntent.getStringExtra("presenter_id");
        long uid = DecimalUtils.safelyParseLong(sUid, 0);
        if (uid == 0) {
            context.finish();
            return;
        }
        Intent intent = buildToLiveRoomIntent(context, uid, true);
        addCommonParams(intent, fromIntent);
        toLiveRoomReal(context, intent, null, true, "");
    }

    /**
     * Shared end point for every live-room launch. Intents without a non-zero presenterUid are
     * logged and dropped. When the DLNA config allows it and teenager mode is off, the current
     * channel is left and the DLNA live activity opens instead of the normal intent. Otherwise
     * LiveSecondHelper compares the request with the room that is currently playing before the
     * activity starts.
     */
    private static void toLiveRoomReal(Context context, Intent intent, ArrayList<SimpleStreamInfo> simpleStreamInfos, boolean isNeedIntercept, String traceId) {
        GlobalVariable.resetEntryType();
        LiveOMXConfig.getConfig().resetDecoder();

        long presenterUid = intent.getLongExtra("presenterUid", 0);
        if (intent.getLongExtra("presenterUid", 0) == 0) {
            KLog.error(TAG, "toLiveRoomReal, presenter is 0");
            return;
        }

        GlobalVariable.setDLNAMode(false);
        if (DLNAFeatureConfigHelper.INSTANCE.useDLNAModeAfterDLNAPlay(true) && !ServiceCenter.getService(ITeenagerComponent.class).getModule().isTeenagerMode()) {
            ChannelManager.getInstance().leaveChannelAndView(true);
            DLNALiveActivity.startFromNormal(presenterUid, traceId);
            return;
        }

        LiveSecondHelper.checkSameWithCurrentLivingPlaying(intent, simpleStreamInfos, isNeedIntercept, presenterUid, traceId);

        KLog.info(TAG, "gotoLivingRoom, from:%s, to: %s", context, intent.getComponent());
        // The current page is finished only after startActivity returns normally, so a failed
        // launch leaves the user on the page they were on.
        try {
            context.startActivity(intent);
            if ((context instanceof LivingRoomActivity) || (context instanceof VideoRoomActivity)) {
                // 从直播间或视频页跳转时，关闭当前页面
                Activity act = (Activity) context;
                if (!act.isFinishing()) {
                    act.finish();
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "start toLiveRoomReal activity failure");
            DebugUtils.crashIfDebug(e, "start toLiveRoomReal activity failure");
        }

    }

    /**
     * presenterUid is the key that toLiveRoomReal checks. is_living carries the caller's flag, and
     * CLEAR_TOP reuses a LivingRoomActivity already in the task.
     */
    private static Intent buildToLiveRoomIntent(Context context, long uid, boolean iTopicLive) {
        Intent intent = new Intent(context, LivingRoomActivity.class);
        intent.putExtra("presenterUid", uid);
        intent.putExtra("is_living", iTopicLive);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityHelper.checkContextAndFillIntent(context, intent);
        return intent;
    }

    /**
     * A null VideoInfo is ignored. No uri is passed, so no externalsource is attached.
     */
    public static void toVideoRoom(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        toVideoRoomAction(videoInfo, null);
    }

    /**
     * Copies the playback fields from the list item. The big cover is preferred, and the plain
     * cover is used only when FP.empty reports the big one as empty.
     */
    public static void toVideoRoom(NFTVListItem listItem) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.lVid = listItem.lVid;
        videoInfo.sTraceId = listItem.sReportTraceId;
        videoInfo.vDefinitions = listItem.vDefinitions;
        videoInfo.mMiscData = listItem.mMiscData;
        if (FP.empty(listItem.sBigCoverUrl)) {
            videoInfo.sVideoCover = listItem.sCoverUrl;
        } else {
            videoInfo.sVideoCover = listItem.sBigCoverUrl;
        }
        toVideoRoomAction(videoInfo, null);
    }

    /**
     * The VideoInfo is sent as JSON under video_info, so the receiving page has to read it back
     * with the same mapping. DLNA mode is cleared here, and realToVideoRoom may still choose the
     * DLNA room afterwards.
     */
    private static void toVideoRoomAction(VideoInfo videoInfo, Uri uri) {
        Context context = ActivityHelper.getStartActivityContext();
        Intent intent = new Intent(context, VideoRoomActivity.class);
        intent.putExtra("video_info", JsonUtils.toJson(videoInfo));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityHelper.checkContextAndFillIntent(context, intent);

        GlobalVariable.setDLNAMode(false);

        addCommonParams(intent, uri);

        realToVideoRoom(context, intent, videoInfo);
    }

    /**
     * Clears the previous video data first. For a non-collection video with a positive vid, it may
     * switch to the DLNA video room under the same config and teenager-mode rule as live.
     * Otherwise it broadcasts a LiveRoomEvent, pre-attaches the player with the negated collection
     * flag and requests the video info, and only then decides how to show the room.
     */
    private static void realToVideoRoom(Context context, Intent intent, VideoInfo videoInfo) {
        ServiceCenter.getService(IVideoModule.class).clearVideoData();
        boolean isCollection = ServiceCenter.getService(IVideoModule.class).vidIsCollection(videoInfo.lVid);
        if (!isCollection) {
            if (videoInfo.lVid > 0
                    && DLNAFeatureConfigHelper.INSTANCE.useDLNAModeAfterDLNAPlay(false)
                    && !ServiceCenter.getService(ITeenagerComponent.class).getModule().isTeenagerMode()) {
                DLNAVideoRoomActivity.start(videoInfo, null);
                return;
            }
        }
        ArkUtils.send(new LiveEvent.LiveRoomEvent(false));
        AdvanceVideoPlayerManager.preAttach(videoInfo, !isCollection, -1L);
        ServiceCenter.getService(IVideoModule.class).requestVideoInfo(videoInfo);

        // No activity is started here when VideoRoomHelper says a video fragment can serve the
        // intent. The top activity is read before the launch so that the page being left is the
        // one finished. Because callStartActivity catches launch failures, that live or video page
        // is finished even when the start fails.
        if (!VideoRoomHelper.canUseVideoFragment(intent)) {
            Context top = BaseApp.gStack.getTopActivity();
            callStartActivity(context, intent);
            if (top instanceof ILiveRoomActivity || top instanceof IVideoRoomActivity) {
                // 当前在直播间或视频页，跳转后退出当前页面
                Activity act = (Activity) top;
                if (!act.isFinishing()) {
                    act.finish();
                }
            }
        }
    }

    /**
     * A null or finishing activity is ignored. The PrivacyEntity is sent under key_params.
     */
    public static void toProtocolPage(Activity activity, PrivacyEntity entity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, ProtocolPage.class);
        intent.putExtra("key_params", entity);
        activity.startActivity(intent);
    }

    /**
     * The Uri form copies externalsource from the query string.
     */
    public static void toVideoCategoryPage(Context context, String id, Uri uri) {
        Intent intent = buildToVideoCategoryPageIntent(context, id);
        addCommonParams(intent, uri);
        callStartActivity(context, intent);
    }

    /**
     * The Intent form reads both categoryId and externalsource from the incoming intent's extras,
     * so fromIntent must not be null.
     */
    public static void toVideoCategoryPage(Context context, Intent fromIntent) {
        Intent intent = buildToVideoCategoryPageIntent(context, fromIntent.getStringExtra("categoryId"));
        addCommonParams(intent, fromIntent);
        callStartActivity(context, intent);
    }

    /**
     * No CLEAR_TOP flag is set here, so how category pages stack depends on how the activity is
     * declared.
     */
    private static Intent buildToVideoCategoryPageIntent(Context context, String categoryId) {
        Intent intent = new Intent(context, VideoCategoryActivity.class);
        intent.putExtra("categoryId", categoryId);
        ActivityHelper.checkContextAndFillIntent(context, intent);
        return intent;
    }

    /**
     * Only externalsource is carried over. A null uri or an empty value adds nothing.
     */
    private static void addCommonParams(Intent intent, Uri uri) {
        if (uri != null) {
            String externalSource = uri.getQueryParameter("externalsource");
            if (!TextUtils.isEmpty(externalSource)) {
                intent.putExtra("externalsource", externalSource);
            }
        }
    }

    /**
     * fromIntent is read without a null check; toMain checks for null before calling this, and the
     * other callers pass the intent they were given.
     */
    private static void addCommonParams(Intent intent, Intent fromIntent) {
        String externalSource = fromIntent.getStringExtra("externalsource");
        if (!TextUtils.isEmpty(externalSource)) {
            intent.putExtra("externalsource", externalSource);
        }
    }
}
