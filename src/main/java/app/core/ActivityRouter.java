/*
 * Routes deep-link URIs and in-app calls to the app's screens, and registers the callbacks
 * RoomJumper uses to open other pages. Each @Route handler reads and checks its query parameters,
 * then hands off to a jumper singleton or builds an Intent. Handlers that build Intents send them
 * through ActivityLauncher.start after PUtil.addCommonParams copies shared parameters from the
 * source Uri or Intent. Handlers reached from a Uri use BaseApp.gContext or the top activity of
 * BaseApp.gStack, not a caller's Activity. init must run before RoomJumper needs its callbacks.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.GetNFTVVideoViewLimitInfoRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.home.main.HomePage;
import com.dallevex.nftv.home.privacy.PrivacyEntity;
import com.dallevex.nftv.live.LiveRoomJumper;
import com.dallevex.nftv.pay.PayMiniSeriesPayActivity;
import com.dallevex.nftv.pay.api.IPayModule;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.search.SearchActivity;
import com.dallevex.nftv.startup.BaseStartUpActivity;
import com.dallevex.nftv.tipoff.TipOffActivity;
import com.dallevex.nftv.user.ProtocolPage;
import com.dallevex.nftv.user.SettingActivity;
import com.dallevex.nftv.user.UserCenterActivity;
import com.dallevex.nftv.user.record.ContentNoSupportPlayActivity;
import com.dallevex.nftv.video.VideoCategoryActivity;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.impl.VideoRoomJumper;
import com.dallevex.router.annotation.Route;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class ActivityRouter {

    //向RoomJumper注册其他页面的跳转回调（应用启动时调用）
    public static void init() {
        RoomJumper.setActivityCallbackProvider(new RoomJumper.OtherActivityCallback() {
            @Override
            public void collectionActivity(@Nullable View view, @NonNull NFTVListItem listItem, int position, @NonNull GetNFTVVideoViewLimitInfoRsp info) {
                // With no view, the activity comes from the top of BaseApp.gStack; otherwise it
                // comes from the view's own context.
                Activity activity;
                if (view == null) {
                    activity = ActivityUtils.getActivity(BaseApp.gStack.getTopActivity());
                } else {
                    activity = ActivityUtils.getActivity(view.getContext());
                }

                // A null or finishing activity makes the whole callback do nothing, so no page
                // opens and nothing is reported.
                if (activity != null && !activity.isFinishing()) {
                    // Limit type 1 can only lead to the paid mini-series page, and only when
                    // IPayModule accepts the info; otherwise nothing opens. Every other limit type
                    // opens the user center without login info.
                    if (info.iLimitType == 1) {
                        if (ServiceCenter.getService(IPayModule.class).isPayMiniseries(info)) {
                            // The page source is recorded with the video module before the pay
                            // page starts.
                            ServiceCenter.getService(IVideoModule.class).callPayPageSource(3);
                            PayMiniSeriesPayActivity.start(activity, position, listItem.lVid, "");
                        }
                    } else {
                        openUserCenter(activity, false);
                    }
                }
            }

            @Override
            public void toTipOffActivity(@Nullable Activity view, boolean isAnchor, long uid, @NonNull String showPage) {
                // A null activity returns before the report event, so no click is reported either.
                if (view == null) return;
                JsonObject jsonProp = new JsonObject();
                // The same uid is reported as "anchor_uid" for an anchor or as "vid" otherwise.
                if (isAnchor) {
                    jsonProp.addProperty("anchor_uid", uid);
                } else {
                    jsonProp.addProperty("vid", uid);
                }
                ReportUtil2.reportEventWithPageAndProps("click/report_icon", showPage, "", jsonProp);
                Intent intent = new Intent(view, TipOffActivity.class);
                view.startActivity(intent);
            }
        });
    }

    /**
     * Matches paths made only of digits, and acts only when the Uri carries a non-empty hyaction.
     */
    @Route(path = "/\\d+")
    public static void huyaAction(Uri uri) {
        String hyaction = uri.getQueryParameter("hyaction");
        if (TextUtils.isEmpty(hyaction)) return;
        dispatchAction(BaseApp.gContext,uri);
    }

    @Route(path = "home")
    public static void toHome(Uri uri) {
        String scheme = uri.getScheme();
        // Only schemes starting with "smtv" are handled; any other scheme makes this route do
        // nothing.
        if (!FP.empty(scheme) && scheme.startsWith("smtv")) {
            // The alternative keys are tried in order, and the first non-empty value wins; if all
            // are empty, tabId stays empty.
            String tabId = uri.getQueryParameter("tabId");
            if (FP.empty(tabId)) {
                tabId = uri.getQueryParameter("tabid");
            }

            if (FP.empty(tabId)) {
                tabId = uri.getQueryParameter("tab1d");
            }

            if (FP.empty(tabId)) {
                tabId = uri.getQueryParameter("tabld");
            }

            if (FP.empty(tabId)) {
                tabId = uri.getQueryParameter("tab|d");
            }
            // An empty tabId still opens the home page, but with no target tab extra.
            toMainWithSource(BaseApp.gContext, tabId, uri);
        }
    }

    @Route(path = "live")
    public static void toLiveRoom(Uri uri) {
        String path = uri.getPath();
        KLog.info("ActivityNavigation", "===toLiveRoom===>path:%s", path);
        // The route key alone is not enough: the path must be exactly "/live".
        if (!"/live".equals(path)) {
            return;
        }

        String uidStr = uri.getQueryParameter("uid");
        if (TextUtils.isEmpty(uidStr)) {
            return;
        }
        // A value that does not parse yields 0, so "uid=abc" returns here the same as "uid=0".
        final long uid = DecimalUtils.safelyParseLong(uidStr, 0);
        if (uid == 0) {
            return;
        }

        LiveRoomJumper.INSTANCE.toLiveRoomWithSource(BaseApp.gContext, uid, uri);
    }

    @Route(path = "dlna2start")
    public static void toStartUpActivity(Uri uri) {
        KLog.info("ActivityNavigation", "===toStartUpActivity===>path:%s", uri.getPath());
        final Context context = BaseApp.gStack.getTopActivity();
        // Nothing happens unless the top of the stack is an Activity that is not finishing.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            BaseStartUpActivity.start(activity);
        }
    }

    /**
     * The category id may be null; it is stored as given under "categoryId".
     */
    public static Intent buildVideoCategoryIntent(Context context, String categoryId) {
        Intent intent = new Intent(context, VideoCategoryActivity.class);
        intent.putExtra("categoryId", categoryId);
        ActivityLauncher.prepareIntent(context, intent);
        return intent;
    }

    @Route(path = "video")
    public static void toVideoRoom(Uri uri) {
        String vidStr = uri.getQueryParameter("vid");
        if (TextUtils.isEmpty(vidStr)) {
            return;
        }

        final long vid = DecimalUtils.safelyParseLong(vidStr, 0);
        if (vid == 0) {
            return;
        }

        VideoInfo videoInfo = new VideoInfo();
        videoInfo.lVid = vid;
        VideoRoomJumper.INSTANCE.toVideoRoom(videoInfo, uri);
    }

    /**
     * Any hyaction other than "live", "video" or "video_category" falls through the switch and is
     * ignored.
     */
    public static void dispatchAction(Context context, Uri uri) {
        String hyaction = uri.getQueryParameter("hyaction");
        if (TextUtils.isEmpty(hyaction)) {
            return;
        }
        switch (hyaction) {
            case "live":
                LiveRoomJumper.INSTANCE.execLiveAction(context, uri);
                break;
            case "video":
                VideoRoomJumper.INSTANCE.execVideoAction(uri);
                break;
            case "video_category":
                // Reads "category_id", while the video-category route reads "categoryId" or
                // "categoryid".
                String categoryId = uri.getQueryParameter("category_id");
                toVideoCategoryPage(context, categoryId, uri);
                break;
        }
    }

    @Route(path = "video-category")
    public static void toVideoCategoryPage(Uri uri) {
        String path = uri.getPath();
        KLog.info("ActivityNavigation", "===toVideoCategoryPage===>path:%s", path);
        // Requires the exact path "/video-category", just as toLiveRoom requires "/live".
        if (!"/video-category".equals(path)) {
            return;
        }
        String categoryId = uri.getQueryParameter("categoryId");
        // Falls back to the lower-case key only when the first key is empty.
        if (FP.empty(categoryId)) {
            categoryId = uri.getQueryParameter("categoryid");
        }
        toVideoCategoryPage(BaseApp.gContext, categoryId, uri);
    }

    public static Intent buildToMainIntent(Context context, @Nullable String tabId) {
        Intent intent = new Intent(context, HomePage.class);
        // setFlags replaces any flags already on the intent, leaving only FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Null or empty tabId adds no "target_tag_id", so HomePage gets no target tab.
        if (!FP.empty(tabId)) {
            intent.putExtra("target_tag_id", tabId);
        }
        return intent;
    }

    public static void toVideoCategoryPage(Context context, String categoryId, @Nullable Uri uri) {
        Intent intent = buildVideoCategoryIntent(context, categoryId);
        PUtil.addCommonParams(intent, uri);
        ActivityLauncher.start(context, intent);
    }

    /**
     * Same as the Uri overload, but takes the category id and the common parameters from an
     * existing Intent.
     */
    public static void toVideoCategoryPage(Context context, @NonNull Intent srcIntent) {
        String categoryId = srcIntent.getStringExtra("categoryId");
        Intent intent = buildVideoCategoryIntent(context, categoryId);
        PUtil.addCommonParams(intent, srcIntent);
        ActivityLauncher.start(context, intent);
    }

    public static void toMainWithSource(Context context, @Nullable String tabId, @Nullable Uri uri) {
        Intent intent = buildToMainIntent(context, tabId);
        PUtil.addCommonParams(intent, uri);
        if (uri != null) {
            // Only the exact lower-case value "true" sets launch_normal; "TRUE" or "1" leave it
            // unset.
            String launchnormal = uri.getQueryParameter("launchnormal");
            if (!TextUtils.isEmpty(launchnormal) && "true".equals(launchnormal)) {
                intent.putExtra("launch_normal", true);
            }
        }

        ActivityLauncher.start(context, intent);
    }

    /**
     * 返回主界面
     *
     * @param refererIntent 打开当前界面的Intent
     */
    public static void toMain(Activity activity, @Nullable Intent refererIntent) {
        // Passing "" means no target tab extra is added.
        Intent intent = buildToMainIntent(activity, "");
        if (refererIntent != null) {
            PUtil.addCommonParams(intent, refererIntent);
        }
        ActivityLauncher.start(activity, intent);
    }

    public static void openProtocolPage(Activity activity, PrivacyEntity entity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ProtocolPage.class);
            intent.putExtra("key_params", entity);
            activity.startActivity(intent);
        }
    }

    public static void openSettings(Activity from, boolean showLoginInfo) {
        Intent intent = new Intent(from, SettingActivity.class);
        // The login-info flag is stored under the "extra_tab" key, not "show_login_info" as in
        // openUserCenter.
        intent.putExtra("extra_tab", showLoginInfo);
        from.startActivity(intent);
    }

    public static void openContentNoSupport(Activity from, String url) {
        ContentNoSupportPlayActivity.Companion.start(from, url);
    }

    public static void openSearch(Activity from) {
        Intent intent = new Intent(from, SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(intent);
    }

    public static void openUserCenter(Activity from, boolean showLoginInfo) {
        Intent intent = new Intent(from, UserCenterActivity.class);
        intent.putExtra("show_login_info", showLoginInfo);
        from.startActivity(intent);
    }
}
