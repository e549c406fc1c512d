/*
 * Routes an incoming launch intent to a page through Router or ActivityRouter and tags it with a
 * fixed source label for reporting. toDestinationActivity runs the base step, then one later-init
 * step, then handleTransferIntent, which prefers the data URI and falls back to the action extra.
 * A missing intent, empty action or unknown action all go to the home route's fix-recommend tab.
 * Unless backtype is 1, a home or main page is also opened alongside the target.
 */
package com.duowan.kiwitv.tv.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.live.LiveRoomJumper;
import com.dallevex.nftv.startup.BaseStartUpActivity;
import com.dallevex.router.Router;

import app.core.ReportUtil2;
import app.core.ActivityRouter;
import app.core.LiveSourceRecorder;
import app.core.LaterInitAction;

public class TVTransferActivity extends BaseStartUpActivity {
    public static final String TAG = "TVTransferActivity";
    public static final String HY_VIDEO_ACTION = "video";
    public static final String HY_LIVING_ACTION = "living";
    public static final String HY_VIDEO_CATEGORY_ACTION = "video_category";
    public static final String HY_ACTION = "huya_action";
    public static final String PATH_LIVE = "live";
    public static final String PATH_LIVE_SEPARATOR = "/" + PATH_LIVE;

    @Override
    public boolean invokeByOutside() {
        return true;
    }

    @Override
    public void toDestinationActivity() {
        // A null intent only opens the home recommend tab and skips LaterInitAction.laterStep3,
        // which otherwise runs before any routing.
        super.toDestinationActivity();

        Intent intent = getIntent();
        if (intent == null) {
            Router.instance().send(Uri.parse("smtv://dallevex.com/home?tabId=fix-recommend"));
            return;
        }

        LaterInitAction.laterStep3();
        handleTransferIntent(intent);
    }

    private void handleTransferIntent(@NonNull Intent intent) {
        // The action extra is read only when getData() is null, even if both are present.
        Uri uri = intent.getData();
        if (uri != null) {
            handleDataUri(uri);
        } else {
            handleActionIntent(intent);
        }
    }

    /**
     * The back-type check may send the home route first; the target URI is sent and reported only
     * after the source labels are set.
     */
    public final void handleDataUri(Uri uri) {
        KLog.info(TAG, "data uri is:%s", uri);
        checkBackType(uri);
        checkIsLive(uri);
        String externalSource = uri.getQueryParameter("externalsource");
        // Empty or missing gives the bare label; otherwise the value is prefixed, e.g.
        // externalsource=abc gives abc followed by the label.
        if (FP.empty(externalSource)) {
            ReportSource.setRef("\u5916\u90e8\u8c03\u8d77", "");
        } else {
            ReportSource.setRef(externalSource + "\u5916\u90e8\u8c03\u8d77", "");
        }
        Router.instance().send(uri);
        report(uri);
    }

    private void report(@NonNull Uri uri) {
        //第三方渠道标识、游戏id、位置 上报
        JsonObject jsonObject = new JsonObject();
        // Absent parameters come back null and Gson stores them as JSON null rather than omitting
        // the key.
        jsonObject.addProperty("source", uri.getQueryParameter("externalsource"));
        jsonObject.addProperty("gameId", uri.getQueryParameter("gameId"));
        jsonObject.addProperty("position", uri.getQueryParameter("position"));
        ReportUtil2.reportEventWithPage("sys/pageshow/app", jsonObject);
  }


    /**
     * For any path other than /home, only backtype=1 stops the plain home route being sent ahead
     * of the target.
     */
    private void checkBackType(@NonNull Uri uri) {
        String path = uri.getPath();
        if (!"/home".equals(path)) {
           String type =  uri.getQueryParameter("backtype");
           if (!"1".equals(type)) {
               Router.instance().send(Uri.parse("smtv://dallevex.com/home"));
            }
        }
    }

    private void checkIsLive(@NonNull Uri uri) {
        String path = uri.getPath();
        // Exact match only: /live counts, while /live/123 does not.
        if (PATH_LIVE_SEPARATOR.equals(path)) {
            LiveSourceRecorder.getInstance().setSource("\u5916\u90e8\u8c03\u8d77");
        }
    }

    public final void handleActionIntent(Intent intent) {
        // Null or empty goes straight home without setting any source label.
        String action = intent.getStringExtra(HY_ACTION);
        if (FP.empty(action)) {
            KLog.error(TAG, "[doAction] get action error, action is empty!");
            Router.instance().send(Uri.parse("smtv://dallevex.com/home?tabId=fix-recommend"));
            return;
        }

        LiveSourceRecorder.getInstance().setSource("\u5916\u90e8\u8c03\u8d77");
        ReportSource.setRef("\u5916\u90e8\u8c03\u8d77", "");
        dispatchAction(intent, action);
    }

    /**
     * Unlike the URI check there is no path test; the unknown-action branch never calls this.
     */
    private void checkBackType(@NonNull Intent intent) {
        String type =  intent.getStringExtra("backtype");
        if (!"1".equals(type)) {
        ActivityRouter.toMain(this, intent);
        }
    }


    public final void dispatchAction(Intent intent, String action) {
        switch (action) {
            case HY_VIDEO_ACTION:
                checkBackType(intent);
                // A missing or non-numeric video_id parses to 0, and the route is still sent with
                // vid=0.
                long vid = DecimalUtils.safelyParseLong(intent.getStringExtra("video_id"), 0);
                String source = intent.getStringExtra("externalsource");
                Router.instance().send(Uri.parse("smtv://dallevex.com/video?vid=" + vid+"&externalsource="+source));
                break;
            case HY_VIDEO_CATEGORY_ACTION:
                checkBackType(intent);
                ActivityRouter.toVideoCategoryPage(this, intent);
                break;
            case HY_LIVING_ACTION:
                checkBackType(intent);
                LiveRoomJumper.INSTANCE.toLiveRoomWithSource(this, intent);
                break;
            default:
                Router.instance().send(Uri.parse("smtv://dallevex.com/home?tabId=fix-recommend"));
                break;
        }
    }

}
