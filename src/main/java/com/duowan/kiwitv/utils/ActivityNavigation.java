/*
 * Static helpers that open the app's screens, either from routed URIs or directly from code. The
 * @Route entry points check the URI path and ids and then call the same builders as the direct
 * calls. Each builder makes an explicit intent, and most builders add a new-task flag when the
 * context is not an Activity. addCommonParams copies the externalsource value from a URI or an
 * intent onto the new intent. When a live or video room is opened, the room activity being left is
 * finished after the new one starts, so rooms do not pile up on the back stack.
 */
package com.duowan.kiwitv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.livingroom.LivingRoomActivity;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentUriParser;
import com.duowan.kiwitv.livingroom.status.LivingEvent;
import com.duowan.kiwitv.main.HomePage;
import com.duowan.kiwitv.search.SearchActivity;
import com.duowan.kiwitv.search.game.GameListActivity;
import com.duowan.kiwitv.user.ProtocolPage;
import com.duowan.kiwitv.user.SettingActivity;
import com.duowan.kiwitv.user.UserCenterActivity;
import com.duowan.kiwitv.video.VideoCategoryActivity;
import com.duowan.kiwitv.video.VideoRoomActivity;
import com.dallevex.mtp.utils.DebugUtils;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.nftv.opensecond.LiveSecondHelper;
import com.dallevex.nftv.opensecond.VideoSecondHelper;
import com.dallevex.nftv.videoplayer.monitor.VodSecondOpenMonitor;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.router.Router;
import com.dallevex.router.annotation.Route;
import com.raldavex.number.NumberEx;

import java.util.ArrayList;

/**
 * 页面跳转的管理类
 */
public class ActivityNavigation {
    private final static String TAG = "ActivityNavigation";
    private static final String PATH_LIVE = "live";
    /**
     * 直播
     */
    public static final String PATH_LIVE_SEPARATOR = "/" + PATH_LIVE;

    private static final String PATH_VIDEO_CATEGORY = "video-category";
    /**
     * 视频分类页
     */
    private static final String PATH_VIDEO_CATEGORY_SEPARATOR = "/" + PATH_VIDEO_CATEGORY;

    /**
     * 打开 tab 首页
     *
     * @param uri 如下格式
     *            <strong>home</strong>?tabId=fix-recommend
     */
    @Route(path = "home")
    public static void toHome(final Uri uri) {
        final String tabId = uri.getQueryParameter("tabId");
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        // A missing or empty tabId ends the call above; otherwise the URI goes along so its
        // externalsource is copied.
        toMainWithSource(BaseApp.gContext, tabId, uri);
    }

    /**
     * 直播间
     *
     * @param uri 如下格式
     *            <strong>live</strong>?uid=123456
     */
    @Route(path = "live")
    public static void toLiveRoom(final Uri uri) {
        final String path = uri.getPath();
        KLog.info(TAG, "===toLiveRoom===>path:%s", path);
        if (!PATH_LIVE_SEPARATOR.equals(path)) {
            return;
        }
        final String uidStr = uri.getQueryParameter("uid");
        if (TextUtils.isEmpty(uidStr)) {
            return;
        }
        // A uid of 0 is treated the same as a missing one, so "uid=0" opens nothing.
        final long lUid = DecimalUtils.safelyParseLong(uidStr, 0);
        if (lUid == 0L) {
            return;
        }
        toLiveRoomWithSource(BaseApp.gContext, lUid, uri);
    }


    /**
     * 视频播放
     *
     * @param uri 如下格式
     *            <strong>video</strong>?vid=123456
     */
    @Route(path = "video")
    public static void toVideoRoom(final Uri uri) {
        final String vidStr = uri.getQueryParameter("vid");
        if (TextUtils.isEmpty(vidStr)) {
            return;
        }
        final long lVid = DecimalUtils.safelyParseLong(vidStr, 0);
        if (lVid == 0L) {
            return;
        }
        toVideoRoomWithSource(lVid, uri);
    }

    /**
     * 打开视频分类页
     *
     * @param uri 如下格式
     *            <strong>video-category</strong>?categoryId=1234
     */
    @Route(path = "video-category")
    public static void toVideoCategoryPage(final Uri uri) {
        final String path = uri.getPath();
        KLog.info(TAG, "===toVideoCategoryPage===>path:%s", path);
        if (!PATH_VIDEO_CATEGORY_SEPARATOR.equals(path)) {
            return;
        }
        final String categoryId = uri.getQueryParameter("categoryId");
        // categoryId is not checked here and may be null when the query lacks it.
        toVideoCategoryPage(BaseApp.gContext, categoryId, uri);
    }


    /**
     * Adds the new-task flag when needed, then starts the activity; any Throwable from the start
     * is caught and only raised in debug builds.
     */
    private static void callStartActivity(Context context, Intent intent) {
        checkContextAndFillIntent(context, intent);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            DebugUtils.crashIfDebug(e, "start activity failure");
        }
    }

    public static void toMain(Activity activity) {
        // Both toMain overloads open the "fix-recommend" tab.
        toMainWithSource(activity, "fix-recommend", null);
    }

    public static void toMain(final Activity activity, final Intent outerIntent) {
        final Intent intent = buildToMainIntent(activity, "fix-recommend");
        addCommonParams(intent, outerIntent);
        callStartActivity(activity, intent);
    }

    public static void toMainWithSource(final Context context, final String tabId, @Nullable final Uri uri) {
        final Intent intent = buildToMainIntent(context, tabId);
        addCommonParams(intent, uri);
        callStartActivity(context, intent);
    }

    private static Intent buildToMainIntent(final Context context, final String tabId) {
        final Intent intent = new Intent(context, HomePage.class);
        // setFlags replaces any earlier flags, so checkContextAndFillIntent must run after this to
        // keep the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target_tag_id", tabId);
        return intent;
    }

    private static void checkContextAndFillIntent(Context context, Intent intent) {
        // starting from a non-activity context needs a new task
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Unlike callStartActivity, the direct Activity helpers below start the activity without
     * catching failures.
     */
    public static void toSettingActivity(Activity activity, String extraTab) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("extra_tab", extraTab);
        activity.startActivity(intent);
    }

    public static void toUserCenterActivity(Activity activity) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        activity.startActivity(intent);
    }

    public static void toSearch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void toGameListActivity(Activity activity, SSGameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra("gameFixInfo", gameInfo);
        intent.putExtra("extra_from", true);
        activity.startActivity(intent);
    }

    /**
     * Reads ids from sAction split on '&'. For "x?channelid=10&subid=20&gameid=3", the parts give
     * channelId 10, subId 20 and gameId 3, each taken from after the part's first '='. A part
     * matching none of the keys is ignored. The checks run in order, so a part containing
     * "channelid" never sets subId. A null sAction throws inside the try, so no event is sent.
     */
    public static void handlerUrl(NFTVListItem item) {
        String[] extraUrl = null;
        long channelId = 0;
        long subId = 0;
        int gameId = 0;

        try {
            extraUrl = item.sAction.split("&");
            for (String url : extraUrl) {
                if (url.contains("channelid")) {
                    channelId = NumberEx.parseLong(url.substring(url.indexOf('=') + 1), 0L);
                } else if (url.contains("subid")) {
                    subId = NumberEx.parseLong(url.substring(url.indexOf('=') + 1), 0L);
                } else if (url.contains("gameid")) {
                    gameId = NumberEx.parseInt(url.substring(url.indexOf('=') + 1), 0);
                }
            }
            GameLiveInfo info = new GameLiveInfo();
            info.setLUid(item.lUid);
            info.setLChannelId(channelId);
            info.setLSubchannel(subId);
            info.setIGameId(gameId);
            // Posts the selection as an event with the item's stream list instead of starting an
            // activity.
            ArkUtils.send(new LivingEvent.LivingSelectEvent(info, item.vStreamInfo));
        } catch (RuntimeException e) {
            ArkUtils.crashIfDebug("error happen: %s", e);
        }
    }

    /**
     * 客户端常规接口|跳转到 直播间|直播间页面
     * {@link LivingRoomActivity}
     */
    public static void toLiveRoom(long uid, boolean linking, @Nullable ArrayList<SimpleStreamInfo> streamList, boolean needMatch) {
        // Uses the top activity if it is alive, else the application context.
        Context context = getStartActivityContext();
        Intent intent = buildToLiveRoomIntent(context, uid, linking);
        toLiveRoomReal(context, intent, streamList, needMatch);
    }

    /**
     * 进入直播间
     * {@link LivingRoomActivity}
     */
    public static void enterLivingRoom(View view, long uid, boolean linking, ArrayList<SimpleStreamInfo> streamList) {
        Context context = getStartActivityContext();
        Intent intent = buildToLiveRoomIntent(context, uid, linking);

        // When the helper returns true, no activity is started here at all.
        boolean isFrom = LiveSecondHelper.isFromPlayerActivity(intent, uid, streamList, view);
        if (!isFrom) {
            toLiveRoomReal(context, intent, streamList, true);
        }
    }

    public static void enterPlayRoom(View view, NFTVListItem item, boolean linking) {
        // Never null, for logging and the fallback route, while the type checks below still
        // receive the raw sAction.
        String DetailUrl = item.sAction != null ? item.sAction : "";
        KLog.info(TAG, "===enter room action url:%s====", DetailUrl);
        if (SpringBoard.isLiveType(item.sAction)) {
            Uri uri = Uri.parse(item.sAction);
            Context context = getStartActivityContext();
            Intent intent = buildToLiveRoomIntent(context, item.lUid, linking);
            // Live items copy channel details from their URI before the same check-then-start path
            // as enterLivingRoom.
            fillIntent(intent, uri);
            boolean isFrom = LiveSecondHelper.isFromPlayerActivity(intent, item.lUid, item.vStreamInfo, view);
            if (!isFrom) {
                toLiveRoomReal(context, intent, item.vStreamInfo, true);
            }
        } else if (SpringBoard.isVideoType(item.sAction)) {
            Uri uri = Uri.parse(item.sAction);
            long vid = SpringBoard.parseVideoId(uri);
            // A video URI without a usable id (0 or less) is handed to the router as is.
            if (vid > 0) {
                toVideoRoom(vid, item.vDefinitions);
            } else {
                Router.instance().send(uri);
            }
        } else {
            Router.instance().send(Uri.parse(DetailUrl));
        }
    }

    /**
     * 常规跳转直播间
     * - {@link #addCommonParams(Intent, Uri)}
     */
    public static void toLiveRoomWithSource(final Context context, final long lPresenterUid, @Nullable final Uri uri) {
        // Routed live rooms are always opened with linking set to true and without a stream list.
        final Intent intent = buildToLiveRoomIntent(context, lPresenterUid, true);
        fillIntent(intent, uri);
        addCommonParams(intent, uri);
        toLiveRoomReal(context, intent, null, true);
    }

    /**
     * Only URIs with a nonzero liveuid are parsed into the intent; any parse exception is logged
     * and the intent keeps just the presenter extras.
     */
    private static void fillIntent(Intent intent, @Nullable final Uri uri) {
        try {
            if (uri != null && DecimalUtils.safelyParseLong(uri.getQueryParameter("liveuid"), 0) != 0) {
                new ChannelIntentUriParser().fill(intent, uri);
            }
        } catch (Exception e) {
            KLog.error(TAG, "==toLiveRoomWithSource error===");
        }
    }

    public static void toLiveRoomWithSource(@NonNull final Activity activity, @NonNull final Intent paramIntent) {
        final String presenterId = paramIntent.getStringExtra("presenter_id");
        final long lPresenterUid = DecimalUtils.safelyParseLong(presenterId, 0);
        if (lPresenterUid == 0L) {
            // A missing or zero presenter_id finishes the given activity instead of navigating.
            activity.finish();
            return;
        }
        final Intent intent = buildToLiveRoomIntent(activity, lPresenterUid, true);
        addCommonParams(intent, paramIntent);
        toLiveRoomReal(activity, intent, null, true);
    }

    private static void toLiveRoomReal(Context context, Intent intent, ArrayList<SimpleStreamInfo> streamList, boolean needMatch) {
        // Every live-room path ends here; a zero presenter uid stops before anything is started.
        long presenterUid = intent.getLongExtra("presenterUid", 0);
        if (presenterUid == 0) {
            KLog.error(TAG, "toLiveRoomReal, presenter is 0");
            return;
        }
        // 参数处理
        LiveSecondHelper.checkSameWithCurrentLivingPlaying(intent, streamList, needMatch);

        KLog.info(TAG, "gotoLivingRoom, from:%s, to: %s", context, intent.getComponent());
        try {
            context.startActivity(intent);
            // The check uses the calling context, so only a room that launched this call is
            // finished, and only if it is not already finishing.
            if (context instanceof LivingRoomActivity || context instanceof VideoRoomActivity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "start toLiveRoomReal activity failure");
            DebugUtils.crashIfDebug(e, "start toLiveRoomReal activity failure");
        }
    }

    private static Intent buildToLiveRoomIntent(Context context, long lPresenterUid, boolean linking) {
        Intent intent = new Intent(context, LivingRoomActivity.class);
        intent.putExtra("presenterUid", lPresenterUid);
        intent.putExtra("is_living", linking);
        // 重新创建一个Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        checkContextAndFillIntent(context, intent);
        return intent;
    }

    /**
     * 根据UID播放视频
     * {@link VideoRoomActivity}
     *
     * @param lUid 对应视频的uid
     */
    public static void toVideoRoomByUid(long lUid) {
        VideoInfo data = new VideoInfo();
        data.lUid = lUid;
        // Only lUid is set, so the video room gets no vid in this case.
        toVideoRoomAction(data, null);
    }

    /**
     * 根据VID播放视频
     * {@link VideoRoomActivity}
     *
     * @param lVid 对应视频的vid
     */
    public static void toVideoRoomByVid(long lVid) {
        VideoInfo data = new VideoInfo();
        data.lVid = lVid;
        toVideoRoomAction(data, null);
    }

    /**
     * 根据视频对象详情播放视频
     * {@link VideoRoomActivity}
     *
     * @param videoInfo 视频详情
     */
    public static void toVideoRoom(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        toVideoRoomAction(videoInfo, null);
    }

    public static void toVideoRoom(long lVid, ArrayList<VideoDefinition> vDefinition) {
        VideoInfo data = new VideoInfo();
        data.lVid = lVid;
        data.vDefinitions = vDefinition;
        toVideoRoomAction(data, null);
    }

    /**
     * 常规跳转点播间
     * - {@link #addCommonParams(Intent, Uri)}
     *
     * @see #toVideoRoom(VideoInfo videoInfo)
     */
    public static void toVideoRoomWithSource(final long lVid, @NonNull final Uri uri) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.lVid = lVid;
        toVideoRoomAction(videoInfo, uri);
    }

    private static void toVideoRoomAction(@NonNull final VideoInfo videoInfo, @Nullable final Uri uri) {
        // Kept in spite of the @NonNull annotation, so a null from any caller is ignored.
        if (videoInfo == null) {
            return;
        }
        final Context context = ActivityNavigation.getStartActivityContext();
        final Intent intent = buildToVideoRoomIntent(context, videoInfo);
        addCommonParams(intent, uri);
        realToVideoRoom(context, intent, videoInfo);
    }

    public static void toVideoRoomWithSource(final Context context, final Intent paramIntent) {
        final String vid = paramIntent.getStringExtra("video_id");
        // Unlike the URI route, this path has no zero check, so a missing video_id still opens the
        // room with vid 0.
        long lVid = DecimalUtils.safelyParseLong(vid, 0);
        final VideoInfo videoInfo = new VideoInfo();
        videoInfo.lVid = lVid;
        final Intent intent = buildToVideoRoomIntent(context, videoInfo);
        addCommonParams(intent, paramIntent);
        realToVideoRoom(context, intent, videoInfo);
    }

    private static void realToVideoRoom(final Context context, final Intent intent, final VideoInfo videoInfo) {
        // 清除
        ServiceCenter.getService(IVideoModule.class).clearVideoData();
        VodSecondOpenMonitor.click(videoInfo.lVid);
        VideoSecondHelper.preAttach(videoInfo);
        ServiceCenter.getService(IVideoModule.class).requestVideoInfo(videoInfo);
        // Read before the start, so it is the screen being left; if that is a live or video room,
        // it is finished afterwards.
        Context topActivity = BaseApp.gStack.getTopActivity();
        callStartActivity(context, intent);
        if (topActivity instanceof LivingRoomActivity || topActivity instanceof VideoRoomActivity) {
            Activity activity = (Activity) topActivity;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static Intent buildToVideoRoomIntent(final Context context, @NonNull final VideoInfo videoInfo) {
        Intent intent = new Intent(context, VideoRoomActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("video_info", (Parcelable) videoInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        checkContextAndFillIntent(context, intent);
        return intent;
    }

    public static void toProtocolPage(Activity activity, String title, String protocol) {
        // A null or finishing activity opens nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, ProtocolPage.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_protocol", protocol);
        activity.startActivity(intent);
    }

    /**
     * 客户端常规接口跳转|视频分类页|视频分类页面
     * {@link VideoCategoryActivity}
     *
     * @param intentExtras 其他地方的参数 如果不能确定，需要传空 {@link #addCommonParams(Intent, Uri)}
     */
    public static void toVideoCategoryPage(Context context, String categoryId, @Nullable Uri intentExtras){
        // Unlike the room and home intents, the category intent sets no CLEAR_TOP flag.
        Intent intent = buildToVideoCategoryPageIntent(context, categoryId);
        addCommonParams(intent, intentExtras);
        callStartActivity(context, intent);
    }

    public static void toVideoCategoryPage(final Context context, @NonNull final Intent intentExtras) {
        String categoryId = intentExtras.getStringExtra("categoryId");
        Intent intent = buildToVideoCategoryPageIntent(context, categoryId);
        addCommonParams(intent, intentExtras);
        callStartActivity(context, intent);
    }

    private static Intent buildToVideoCategoryPageIntent(final Context context, final String categoryId) {
        Intent intent = new Intent(context, VideoCategoryActivity.class);
        intent.putExtra("categoryId", categoryId);
        checkContextAndFillIntent(context, intent);
        return intent;
    }

    private static void addCommonParams(Intent intent, @Nullable Uri uri) {
        // Only a non-empty externalsource is copied; a null URI or missing value leaves the intent
        // unchanged.
        if (uri != null) {
            String externalsource = uri.getQueryParameter("externalsource");
            if (!TextUtils.isEmpty(externalsource)) {
                intent.putExtra("externalsource", externalsource);
            }
        }
    }

    private static void addCommonParams(@NonNull final Intent intent, @NonNull final Intent oriIntent) {
        // Same rule as the URI overload, reading the value from the source intent's string extra.
        String externalsource = oriIntent.getStringExtra("externalsource");
        if (!TextUtils.isEmpty(externalsource)) {
            intent.putExtra("externalsource", externalsource);
        }
    }

    @NonNull
    private static Context getStartActivityContext() {
        Context topActivity = BaseApp.gStack.getTopActivity();
        // Falls back to the application context when there is no top activity or it is finishing;
        // the builders then add the new-task flag.
        if (topActivity == null || (topActivity instanceof Activity && ((Activity) topActivity).isFinishing())) {
            topActivity = BaseApp.gContext;
        }
        return topActivity;
    }
}
