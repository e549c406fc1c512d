/*
 * Full-screen live player for DLNA pushes, started through start() with a stream URL and a
 * presenter id carried as intent extras. initData reads those extras, and setView builds the
 * layout, hands the video area to SimpleLivePlayer and adds the menu fragment. After that,
 * onResume plays the stored stream and onStop stops it. startPlay switches to a new stream while
 * the page is open, and onDestroy releases the player and resets the presenter id in
 * IDLNALiveModule.
 */
package com.dallevex.nftv.dlna.live.impl;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.dlna.DLNAActivity;
import com.dallevex.nftv.dlna.live.api.IDLNALiveModule;
import com.dallevex.nftv.dlna.live.impl.menu.DLNALiveMenuFragment;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.room.api.live.ILiveRoomActivity;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 *
 * DLNA
 * 比较精简的直播间播放界面
 *
 */
public class DLNASimpleBarrageLiveActivity extends DLNAActivity implements ILiveRoomActivity {


    private static final String TAG = "DLNASimpleBarrageLiveActivity";

    /**
     * Extra keys shared by start(), initData() and startPlay(), which writes the current stream
     * back into the intent.
     */
    private static final String KEY_PLAY_ID = "play_pid";

    private static final String KEY_PLAY_URL = "play_url";

    private final SimpleLivePlayer mPlayer = new SimpleLivePlayer();


    private DLNALiveMenuFragment mMenuFragment;

    private String mPlayUrl = "";

    private long mPresenterId = 0;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * Starts from the application context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed for startActivity to be allowed.
     */
    public static void start(String playUrl, long presenterId){
        Intent intent = new Intent(BaseApp.gContext, DLNASimpleBarrageLiveActivity.class);
        intent.putExtra(KEY_PLAY_URL, playUrl);
        intent.putExtra(KEY_PLAY_ID, presenterId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.gContext.startActivity(intent);

        //关闭普通的播放页，保证只有一个播放页
        ArkUtils.send(new Event.FinishPlayPage(TAG));
    }


    /**
     * Finishes the page when there is no intent or no URL. A missing presenter id is not an error
     * and defaults to 0.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null){
            KLog.error(TAG, "intent is null");
            finish();
            return;
        }

        mPlayUrl = intent.getStringExtra(KEY_PLAY_URL);
        if (FP.empty(mPlayUrl)){
            KLog.error(TAG, "mPlayUrl is empty");
            finish();
            return;
        }

        mPresenterId = intent.getLongExtra(KEY_PLAY_ID, 0);
    }

    @Override
    protected View setView() {

        setContentView(R.layout.fragment_dlna_live);

        BaseApp.runOnMainThreadDelayed(mRunnable, 2000);
        return initView();
    }

    /**
     * The container returned here is the view that setView returns.
     */
    private View initView(){
        ViewGroup videoContainer = findView(R.id.media_player_area);

        mPlayer.initPlayer(this, videoContainer);

        initMenu();
        return videoContainer;
    }

    /**
     * commitAllowingStateLoss keeps the add from throwing if the state has already been saved. The
     * tag lets the fragment be looked up by name later.
     */
    private void initMenu(){
        mMenuFragment = new DLNALiveMenuFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fransaction = fragmentManager.beginTransaction();
        fransaction.add(R.id.root_layout, mMenuFragment, "DLNALiveMenuFragment");
        fransaction.commitAllowingStateLoss();
    }


    /**
     * Replaces the stream shown on an open page. The new URL and id are stored in fields and in
     * the intent extras, so a later onResume and getIntent() both see the latest stream rather
     * than the launch values.
     */
    public void startPlay(String url, long presenterId) {
        mPlayUrl = url;
        if (mPresenterId != presenterId){
            BaseApp.runOnMainThreadDelayed(mRunnable, 2000);
        }

        mPresenterId = presenterId;
        mPlayer.startPlay(mPlayUrl, mPresenterId);
        if (null != mMenuFragment){
            mMenuFragment.playNextLive();
        }
        Intent intent = getIntent();
        if (intent != null){
            intent.putExtra(KEY_PLAY_URL, url);
            intent.putExtra(KEY_PLAY_ID, presenterId);
        }

        Report.event("sys/pageshow/dlnaplay", "pid", "" + mPresenterId);
    }

    @Override
    public void stopPlay() {
        mPlayer.onStop();
        super.stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays mPlayUrl and mPresenterId on every resume, so returning from the background
        // restarts whatever stream startPlay last set.
        mPlayer.startPlay(mPlayUrl, mPresenterId);
        Report.event("sys/pageshow/dlnaplay", "pid", "" + mPresenterId);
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
        BaseApp.removeRunOnMainThread(mRunnable);

        // Clears the presenter id held by the live module when the page goes away.
        ServiceCenter.getService(IDLNALiveModule.class).resetPresenterId();
    }

    @Override
    protected String getFinishTag() {
        return TAG;
    }

}
