/*
 * Plays a cast stream URL in a bare player, without the live room; DLNALiveModule sends here the
 * casts that it does not route to DLNALiveActivity. The URL arrives in the KEY_PLAY_URL extra, or
 * through startPlay on a running instance. The player plays on each resume, stops on onStop or
 * stopPlay, and is released on destroy. Each set-up and each startPlay sends the page-show and
 * cast reports.
 */
package com.dallevex.nftv.live.dlna;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.DLNAActivity;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.helper.LiveReportHelper;
import com.dallevex.nftv.live.room.api.ILiveRoomActivity;

import app.core.GlobalState;
import app.core.PlayRequestEvent;
import app.core.ReportUtil2;
import app.core.SimpleLivePlayer;

public class DLNASimpleLiveActivity extends DLNAActivity implements ILiveRoomActivity {

    public static final String TAG = "DLNASimpleLiveActivity";
    public static final String KEY_PLAY_URL = "play_url";

    public final SimpleLivePlayer mPlayer = new SimpleLivePlayer();
    public String mPlayUrl = "";

    public static void start(String url) {
        Intent intent = new Intent(BaseApp.gContext, DLNASimpleLiveActivity.class);
        intent.putExtra(KEY_PLAY_URL, url);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.gContext.startActivity(intent);
        ArkUtils.send(new PlayRequestEvent("DLNASimpleLiveActivity"));
    }

    @Override
    public View setView() {
        PUtil.setHardwareAcceleratedIfNeed(this, true);
        setContentView(R.layout.fragment_dlna_live_simple);
        return setupPlayerView();
    }

    @NonNull
    @Override
    public String getFinishTag() {
        return TAG;
    }

    public final View setupPlayerView() {
        final ViewGroup viewContainer = (ViewGroup) findView(R.id.media_player_area);
        mPlayer.initView(this, viewContainer);
        // The reports run off the main thread.
        KHandlerThread.runAsync(this::report);
        return viewContainer;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            KLog.error(TAG, "intent is null");
            finish();
            return;
        }

        mPlayUrl = intent.getStringExtra(KEY_PLAY_URL);
        // A missing or empty URL finishes the activity, since there is nothing to play.
        if (FP.empty(mPlayUrl)) {
            KLog.error(TAG, "mPlayUrl is empty");
            finish();
        }

        KLog.info(TAG, "initData playUrl:%s", mPlayUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback of the current URL starts again on every resume, after onStop has stopped it.
        mPlayer.play(mPlayUrl, 0L);
        GlobalState.setPendingFlag(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlayer.stop();
    }

    public final void report() {
        ReportUtil2.reportEventWithProperty("sys/pageshow/dlnaplay", "pid", "0");
        LiveReportHelper.INSTANCE.reportDlna("投屏-APP", 0L, "");
    }

    /**
     * Switches a running instance to a new URL without restarting the activity. The intent extra
     * is updated so that later reads of the intent see the new URL.
     */
    public void startPlay(String mPlayUrl) {
        this.mPlayUrl = mPlayUrl;
        KLog.info(TAG, "startPlay playUrl:%s", this.mPlayUrl);
        mPlayer.play(this.mPlayUrl, 0L);

        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra(KEY_PLAY_URL, mPlayUrl);
        }

        report();
    }

    @Override
    public void stopPlay() {
        // The player stops before the base class handles stopPlay.
        mPlayer.stop();
        super.stopPlay();
    }
}
