/*
 * Plays a single stream URL for DLNA casting in its own activity through SimpleLivePlayer, apart
 * from the channel-based live room. start launches it in a new task and posts a FinishPlayPage
 * event tagged with this class's TAG. initData reads the URL, setView builds the player, onResume
 * starts playback from 0 and onStop stops it. startPlay swaps in a new URL, and onDestroy releases
 * the player and resets the presenter id.
 */
package com.dallevex.nftv.dlna.live.impl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.DLNAActivity;
import com.dallevex.nftv.dlna.live.api.IDLNALiveModule;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.room.api.live.ILiveRoomActivity;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DLNASimpleLiveActivity extends DLNAActivity implements ILiveRoomActivity {

    private static final String TAG = "DLNASimpleLiveActivity";
    private static final String KEY_PLAY_URL = "play_url";

    private final SimpleLivePlayer mPlayer = new SimpleLivePlayer();
    /**
     * Set by initData and startPlay; onResume plays whatever it holds.
     */
    private String mPlayUrl = "";

    /**
     * The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start the
     * activity from it.
     */
    public static void start(String playUrl) {
        Intent intent = new Intent(BaseApp.gContext, DLNASimpleLiveActivity.class);
        intent.putExtra(KEY_PLAY_URL, playUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.gContext.startActivity(intent);
        ArkUtils.send(new Event.FinishPlayPage(TAG));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            KLog.error(TAG, "intent is null");
            finish();
            return;
        }
        mPlayUrl = intent.getStringExtra(KEY_PLAY_URL);
        if (FP.empty(mPlayUrl)) {
            KLog.error(TAG, "mPlayUrl is empty");
            finish();
        }
        KLog.info(TAG, "initData playUrl:%s", mPlayUrl);
    }

    @Override
    protected View setView() {
        PUtil.setHardwareAcceleratedIfNeed(this, true);
        setContentView(R.layout.fragment_dlna_live_simple);
        return initView();
    }

    private View initView() {
        ViewGroup playerContainer = (ViewGroup) findView(R.id.media_player_area);
        mPlayer.initPlayer(this, playerContainer);
        // The first report runs off the main thread, while startPlay reports on the caller's
        // thread.
        KHandlerThread.runAsync(()->{
            report();
        });
        return playerContainer;
    }

    public void startPlay(String playUrl) {
        mPlayUrl = playUrl;
        KLog.info(TAG, "startPlay playUrl:%s", mPlayUrl);
        mPlayer.startPlay(playUrl,0);
        Intent intent = getIntent();
        if (intent != null) {
            // Writes the new URL back into the intent, so a later read of the extra sees the
            // current stream.
            intent.putExtra(KEY_PLAY_URL, playUrl);
        }
        report();
    }

    private void report() {
        Report.event("sys/pageshow/dlnaplay", "pid", "0");
        DLNALiveHelper.report("投屏-APP", 0, "");
    }

    @Override
    public void stopPlay() {
        mPlayer.onStop();
        super.stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, restarts the current URL from 0.
        mPlayer.startPlay(mPlayUrl,0);
        GlobalVariable.setNeedRefreshLoginButtonState(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlayer.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayer.release();
        ServiceCenter.getService(IDLNALiveModule.class).resetPresenterId();
    }

    @Override
    protected String getFinishTag() {
        return TAG;
    }
}
