/*
 * Hosts a live channel room as a fragment that may sit inside an ILivePlayerActivity or be the
 * whole page of another activity, and many branches differ on that host. Creation reads the
 * external source, builds the player view and activates the channel page through LiveRoomHelper.
 * Resume re-attaches the player and reports a page view, while pause tears the channel and player
 * view down, optionally after a one-shot delay set by delayPauseAction. Back and escape keys go to
 * the menu fragment first, then close the room on live end or on a second press within three
 * seconds.
 */
package com.duowan.kiwitv.livingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.dallevex.nftv.live.LiveEvent;
import com.duowan.kiwitv.livingroom.fragment.LiveMenuFragment;
import app.core.LivingSession;
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule;
import com.duowan.kiwitv.livingroom.repositorys.ChannelRepository;
import com.dallevex.nftv.report.ReportUtil;
import com.dallevex.nftv.util.AudioUtil;
import com.google.gson.JsonObject;
import com.dallevex.nftv.R;
import com.dallevex.nftv.opensecond.LiveSecondHelper;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public class LivingRoomFragment extends BaseFragment implements ILivingRoomFragment {
    public static final String TAG = "LivingRoomFragment";

    private LiveMenuFragment mMenuFragment;

    private ViewGroup mPlayerContainer;

    private HYMVideoLayout mPlayerLayout;

    private long mLastPressBackKeyTime = 0;
    /**
     * Queued 500 ms after a first back press to show a two-second toast; the same instance is
     * removed from the main-thread queue when a second press closes the room.
     */
    private final Runnable mTipsRunnable = () -> TvToast.text(BaseApp.gContext.getString(R.string.back_to_level_channel), 2000);

    /**
     * True until the first resumeAction, which uses it to record the UI-end load metric once and
     * to tell the first resume from later ones that must re-add the player view.
     */
    private boolean mFirstWindowFocusChanged = true;
    /**
     * Set when the view is built; destroyAction subtracts it from the current time to report watch
     * length in milliseconds.
     */
    private long mStartWatchTime;

    private String mExternalSource ;
    private final LiveRoomHelper mChannelHelper = new LiveRoomHelper(this);

    @Override
    public int getHandleKeyActionPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("onCreate", System.currentTimeMillis());

        super.onCreate(savedInstanceState);
        // getIntent is read only after the helper has seen the arguments; a null intent leaves
        // mExternalSource null, and that null is still passed to the live module.
        mChannelHelper.onCreate(getArguments());
        Intent intent = mChannelHelper.getIntent();
        if(null != intent){
            mExternalSource = intent.getStringExtra("externalsource") ;
        }
        ServiceCenter.getService(INFTVLiveModule.class).setExternalSource(mExternalSource);
        ServiceCenter.getService(IVideoModule.class).clearVideoData();
    }

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.info(TAG, "LivingRoomFragment onCreate:%s", (getActivity() instanceof ILivePlayerActivity));

        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.huya_living_room_fragment, container, false);
        view.setClickable(true);
        addPlayerView(view);

        KLog.info(TAG, "enter tryActivateChannelPage");
        mChannelHelper.activateChannelPage(true);

        mStartWatchTime = System.currentTimeMillis();
        mChannelHelper.onCreateView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a presenter uid of 0 in the session ticket the room closes at once through finish,
        // which removes the fragment or finishes the activity depending on the host.
        if (LivingSession.getInstance().getTicket().getPresenterUid() == 0) {
            KLog.info(TAG, "finish cause sid && subsid=0");
            finish();
        }
    }

    /**
     * Creates the player layout, registers it as video view 0 with the player module and attaches
     * it to media_player_area; with no activity it returns early, leaving mPlayerContainer and
     * mPlayerLayout null, which the null checks in resume and pause allow for.
     */
    private void addPlayerView(View root) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mPlayerContainer = (ViewGroup) root.findViewById(R.id.media_player_area);
        mPlayerLayout = new HYMVideoLayout(activity);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, activity, mPlayerLayout);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0, 0);
        mPlayerContainer.addView(mPlayerLayout);

        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0);
    }

    private void requestAudioFocus() {
        // Runs one second later and skips the request if the fragment is finishing by then, so a
        // room closed quickly does not take audio focus.
        KHandlerThread.runAsync(() -> {
            FragmentActivity activity = getActivity();
            if (!LivingRoomFragment.this.isFinishing()) {
                AudioUtil.requestAudioFocus(activity);
            }
        }, 1000);
    }

    @Override
    public void initLiveMenuFragment() {
        // A second call, or a call while finishing, adds nothing, so at most one menu fragment is
        // attached per instance.
        if (mMenuFragment != null || isFinishing()) {
            return;
        }
        mMenuFragment = new LiveMenuFragment();
        FragmentManager manager = getChildFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.root_layout, mMenuFragment, "LiveMenuFragment");
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    public boolean isFinishing() {
        Activity activity = getActivity();
        // Inside an ILivePlayerActivity the activity outlives the fragment, so being hidden or
        // removed also counts as finishing; in other hosts a missing activity counts too.
        if (activity instanceof ILivePlayerActivity) {
            return isHidden() || isRemoving() || activity.isFinishing();
        } else {
            return activity == null || activity.isFinishing();

        }
    }

    @Override
    public boolean menuShowing() {
        return mMenuFragment != null && mMenuFragment.menuShowing();
    }

    @Override
    public boolean isActivityResumed() {
        FragmentActivity activity = getActivity();
        // An ILivePlayerActivity host uses the fragment's own resumed state, another BaseActivity
        // host uses the activity's, and any other host reports false.
        if (activity instanceof ILivePlayerActivity) {
            return isResumed();
        } else if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isActivityResumed();
        } else {
            return false;
        }
    }

    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // In an ILivePlayerActivity only this fragment is removed and the activity keeps
            // running; in any other host the whole activity finishes. A null or finishing activity
            // makes this a no-op.
            if (activity instanceof ILivePlayerActivity) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
                }
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onResume() {
        // A delayed pause still queued from the last onPause runs now, before resume work, so the
        // old channel is torn down before the new setup starts.
        if (mPauseActionPending) {
            cancelDelayedPauseAction();
            pauseAction();
        }
        ChannelRepository.getInstance().onCreate();
        super.onResume();
        resumeAction();
    }

    private void resumeAction() {
        KLog.info(TAG, "LivingRoomFragment onResume");
        FragmentActivity activity = getActivity();

        if (mFirstWindowFocusChanged) {
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onUiEnd(activity instanceof ILivePlayerActivity);
            mFirstWindowFocusChanged = false;
            KLog.debug(TAG, "onWindowFocusChanged");
        } else {
            // put the player view back if it was removed on pause
            if (mPlayerContainer != null
                    && mPlayerContainer.getChildCount() == 0
                    && activity != null) {
                // pauseAction empties the container, so a later resume registers the same layout
                // again as video view 0 before adding it back.
                if (mPlayerLayout != null) {
                    ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, activity, mPlayerLayout);
                    mPlayerContainer.addView(mPlayerLayout);
                }
            }
        }

        // Set again on every resume, not only in onCreate, so the live module carries this room's
        // source after coming back.
        ServiceCenter.getService(INFTVLiveModule.class).setExternalSource(mExternalSource);

        mChannelHelper.onResume();
        View view = getView();
        if (view != null) {
            View focusCatcher = view.findViewById(R.id.focus_catcher);
            Activity activity1 = getActivity();
            // Hosted in an ILivePlayerActivity the focus catcher takes key focus; elsewhere it is
            // hidden and made unfocusable.
            if (activity1 instanceof ILivePlayerActivity) {
                view.requestFocus();
                focusCatcher.requestFocus();
            } else {
                focusCatcher.setFocusable(false);
                focusCatcher.setVisibility(View.GONE);
            }
        }
        // A page-view event is sent on every resume, not once per room.
        report();
        requestAudioFocus();
    }

    private void report() {
        JsonObject ext = new JsonObject();
        ext.addProperty("uid", LivingSession.getInstance().getTicket().getPresenterUid());
        ext.addProperty("externalsource", mExternalSource);
        // ref and category are read from static fields in ReportUtil at the moment of the call.
        ext.addProperty("ref", ReportUtil.sFromPage);
        ext.addProperty("category", ReportUtil.sCategory);
        KLog.info(TAG, "=====onResume:%s, pid=%s=======", mExternalSource, LivingSession.getInstance().getTicket().getPresenterUid());
        Report.event("pageview/live", ext);

    }

    @Override
    public void onPause() {
        // A delay set through delayPauseAction applies to this pause only: media pauses at once,
        // the full pauseAction runs later, and the delay resets to 0. E.g. delayPauseAction(3000)
        // then onPause pauses media now and tears down after 3000 ms unless onResume or onDestroy
        // runs it sooner.
        if (mPauseActionDelayTime > 0) {
            LivingSession.getInstance().justPauseMedia();
            mPauseActionPending = true;
            BaseApp.runOnMainThreadDelayed(mDelayedPauseAction, mPauseActionDelayTime);
            mPauseActionDelayTime = 0;
        } else {
            pauseAction();
        }
        super.onPause();
    }

    /**
     * One-shot delay in ms for the next onPause; 0 means pause at once.
     */
    private int mPauseActionDelayTime = 0;
    /**
     * True while mDelayedPauseAction is queued; onResume and onDestroy check it so they can run
     * the pause themselves.
     */
    private boolean mPauseActionPending = false;
    private final Runnable mDelayedPauseAction = () -> {
        mPauseActionPending = false;
        pauseAction();
    };

    /**
     * Removes the queued pause and clears the flag; callers then run pauseAction directly, so it
     * happens exactly once.
     */
    private void cancelDelayedPauseAction() {
        BaseApp.removeRunOnMainThread(mDelayedPauseAction);
        mPauseActionPending = false;
    }
    @Override
    public void delayPauseAction(int timeMillis) {
        mPauseActionDelayTime = timeMillis;
    }

    /**
     * Undoes what resume set up: the repository started in onResume is destroyed, the session's
     * channel and view are reset, the player view leaves its container, and a leave-channel event
     * is posted.
     */
    private void pauseAction() {
        KLog.info(TAG, "onPause");
        ChannelRepository.getInstance().onDestroy();
        mChannelHelper.onPause();
        ServiceCenter.getService(INFTVLiveModule.class).cancelWatchHistoryTask();
        LivingSession.getInstance().resetChannelAndView(true);
        if (mPlayerContainer != null) {
            mPlayerContainer.removeAllViews();
        }
        ArkUtils.send(new LiveChannelEvent.OnLeaveChannel(0, 0, 0));
    }

    @Override
    public void onDestroy() {
        // A pause still queued runs before destroyAction, so teardown keeps pause-then-destroy
        // order even when destroy arrives within the delay.
        if (mPauseActionPending) {
            cancelDelayedPauseAction();
            pauseAction();
        }
        destroyAction();
        super.onDestroy();
        // Only an ILivePlayerActivity host gets the focus reset and a LiveRoomEvent(true), and
        // both happen after super.onDestroy.
        if (getActivity() instanceof ILivePlayerActivity) {
            LiveSecondHelper.resetViewFocus();
            ArkUtils.send(new LiveEvent.LiveRoomEvent(true));
        }
    }

    private void destroyAction() {
        KLog.info(TAG, "onDestroy");
        mChannelHelper.onDestroy();
        Report.event("Length/Live",
                String.valueOf(System.currentTimeMillis() - mStartWatchTime));
        AudioUtil.releaseAudioFocus(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and escape are always consumed: the menu gets the first chance, a live-ended room
        // closes at once, and otherwise two presses under 3000 ms apart close it. E.g. presses at
        // 0 and 1200 ms: the first stores the time and queues the tip, the second sees 1200 <
        // 3000, drops the tip if still queued and finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            if (mMenuFragment != null && mMenuFragment.onKeyDown(keyCode, event)) {
                return true;
            }
            if (mChannelHelper.currentIsLiveEndStatus()) {
                finish();
                return true;
            }

            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastPressBackKeyTime < 3000) { // 点两次
                if (mTipsRunnable != null) {
                    BaseApp.removeRunOnMainThread(mTipsRunnable);
                }
                finish();
            } else {
                // A press outside the window restarts it, so presses at 0 and 4000 ms each just
                // queue the tip.
                mLastPressBackKeyTime = nowTime;
                BaseApp.runOnMainThreadDelayed(mTipsRunnable, 500);
            }
            return true;
        }

        // Other keys also go to the menu first, then to the base class.
        if (mMenuFragment != null && mMenuFragment.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getMessageLifeCycle() {
        return 5;
    }

}
