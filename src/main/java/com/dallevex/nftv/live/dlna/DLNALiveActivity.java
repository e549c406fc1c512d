/*
 * Hosts the live room opened from a screen-cast request. startFromDLNA stores the resolved bitrate
 * in GlobalState, then launchLive builds the intent, prepares the room type and the player, and
 * starts this activity. setView then places a LiveRoomFragment built from that intent. While the
 * activity runs, restart, switchBarrage and switchBitrate push new cast settings into the
 * fragment's barrage helper. onResume applies the no-login rate limit and onStop clears it.
 */
package com.dallevex.nftv.live.dlna;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.live.LiveRoomImpl;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.DLNAActivity;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.live.helper.LiveNoLoginRateHelper;
import com.dallevex.nftv.live.room.LiveRoomFragment;
import com.dallevex.nftv.live.room.api.ILiveRoomActivity;

import app.core.ActivityLauncher;
import app.core.ActivityStateChecker;
import app.core.DlnaController;
import app.core.GlobalState;
import app.core.LivePlayLauncher;
import app.core.NumberParser;
import app.core.PlayRequestEvent;

public class DLNALiveActivity extends DLNAActivity implements ILiveRoomActivity {

    public static final String TAG = "DLNALiveActivity";

    public LiveRoomFragment fragment = null;

    /**
     * A positive bitrate is kept as it is, without reading the URL. Otherwise the ratio query
     * parameter of playUrl is parsed, with 0 as the fallback and any parse failure caught. For
     * example, bitrate 0 with ratio=4000 in the URL gives 4000, while bitrate 2500 stays 2500. The
     * result is stored through GlobalState.setDlnaUid in both cases.
     */
    public static long resolveBitrate(String playUrl, long bitrate) {
        if (bitrate <= 0) {
            try {
                Uri parse = Uri.parse(playUrl);
                String param = parse.getQueryParameter("ratio");
                bitrate = NumberParser.parseLongOr(param, 0);
                KLog.info(TAG, "checkBitrate:%s", bitrate);
            } catch (Throwable e) {
                KLog.info(TAG, "checkBitrate, uri no ratio");
            }
        }
        GlobalState.setDlnaUid(bitrate);
        return bitrate;
    }

    public static void launchLive(long presenterId, long dlnaUid, String playUrl) {
        final Context context = ActivityLauncher.getStartActivityContext();
        final Intent intent = new Intent(context, DLNALiveActivity.class);
        intent.putExtra("presenterUid", presenterId);
        intent.putExtra("is_living", true);
        intent.putExtra("key_dlna_uid", dlnaUid);
        // If this activity already runs in the task, CLEAR_TOP closes the activities above it
        // instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        ActivityLauncher.prepareIntent(context, intent);
        // The cast room is a barrage-mode room (its barrage layer, menus and stream): nothing else
        // sets the room type from the cast state the caller just stored.
        LiveRoomImpl.initLiveRoomType();
        // Receives the intent only after all extras and flags are set.
        LivePlayLauncher.enterFromIntent(intent, false, playUrl);

        try {
            context.startActivity(intent);
            // The play request event is sent only if startActivity returns without throwing.
            ArkUtils.send(new PlayRequestEvent("DLNALiveActivity"));
        } catch (Exception e) {
            KLog.error(TAG, "start activity failure");
            ArkUtils.crashIfDebug(e, "start activity failure");
        }
    }

    /**
     * url is used only to resolve the bitrate, and playUrl goes into the launch. DLNALiveModule
     * passes its ratioInfo value here as playUrl.
     */
    public static void startFromDLNA(long presenterId, String url, long dlnaUid, long bitrate, String playUrl) {
        KLog.info(TAG, "startFromDLNA, presenterId=%s, bitrate=%s", presenterId, bitrate);
        resolveBitrate(url, bitrate);
        launchLive(presenterId, dlnaUid, playUrl);
    }

    @Override
    public View setView() {
        PUtil.setHardwareAcceleratedIfNeed(this, true);

        FrameLayout view = new FrameLayout(this);
        // The FrameLayout is set as the content view, while the fragment is placed into
        // android.R.id.content, the window's content parent.
        setContentView(view);
        // Without an intent or a fragment manager the room cannot be built, so the activity
        // finishes and returns null.
        if (getIntent() == null) {
            finish();
            return null;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            finish();
            return null;
        }
        fragment = (LiveRoomFragment) ActivityStateChecker.buildLiveFragment(manager, getIntent());
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        manager.beginTransaction().replace(android.R.id.content, fragment, "LivingRoomFragment").commitAllowingStateLoss();
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The limit is applied on each resume and cleared in onStop.
        LiveNoLoginRateHelper.applyLimitToPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        LiveNoLoginRateHelper.clearLimit();
    }

    /**
     * Moves the open room to new cast settings. Bitrate resolution and the barrage update run only
     * when a fragment exists, while the play-state report depends only on the GlobalState DLNA
     * flag.
     */
    public void restart(long presenterId, String playUrl, long dlnaUid, long bitrate, String playRequestId) {
        KLog.info(TAG, "restart,presenterId=%s,uid=%s,bitrate=%s,traceId=%s,playUrl=%s", presenterId, dlnaUid, bitrate, playRequestId, playUrl);
        if (fragment != null) {
            long realBitrate = resolveBitrate(playUrl, bitrate);
            fragment.getBarrageHelper().updateDlnaInfo(presenterId, dlnaUid, realBitrate, playRequestId);
        }

        if (GlobalState.isDlnaEnabled()) {
            boolean dlnaBarrage = DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true);
            DlnaController.reportPlayState(true, dlnaBarrage, BarrageSettingConfig.getLiveBarrageMode());
        }
    }

    public void switchBarrage(int barrageMode) {
        KLog.info(TAG, "switchBarrage,barrageMode=%s", barrageMode);
        if (fragment != null) {
            fragment.getBarrageHelper().switchBarrage(barrageMode);
        } else {
            // With no room fragment, the mode is only saved in BarrageSettingConfig.
            BarrageSettingConfig.setLiveBarrageMode(barrageMode);
        }
    }

    public void switchBitrate(int biterate) {
        KLog.info(TAG, "switchBitrate,bitrate=%s", biterate);
        // Without a fragment the request is dropped, including the GlobalState update.
        if (fragment != null) {
            GlobalState.setDlnaUid(biterate);
            fragment.getBarrageHelper().switchBitrate(biterate);
        }
    }

    @Override
    @NonNull
    public String getFinishTag() {
        return TAG;
    }
}
