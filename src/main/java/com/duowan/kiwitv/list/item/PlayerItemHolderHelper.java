/*
 * Drives an inline live-stream preview inside a list item. playLive turns an action URI into a
 * channel Intent, joins that channel through the shared LivingSession and starts the
 * PlayerHolderView, while onHolderViewHide and the observer's onPause tear it down.
 * setLifeCycleComponent must be called before onHolderViewShow for the nested observer to be
 * attached; that observer keeps the last action and replays it on resume. mShow is the shared flag
 * that gates the delayed network retry and the pause/resume pairing. While shown, the helper is
 * registered on the event bus, so a RecommendTabUnSelectedEvent hides it.
 */
package com.duowan.kiwitv.list.item;

import android.app.Activity;
import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.tab.ITabModule;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.data.LiveTicket;
import com.dallevex.nftv.player.live.impl.player.PlayerHolderView;
import com.duowan.kiwitv.event.RecommendTabUnSelectedEvent;
import com.dallevex.nftv.live.LiveRoomEntrance;
import com.dallevex.nftv.live.media.ChannelIntentUriParser;
import app.core.LivingSession;
import com.duowan.kiwitv.livingroom.repositorys.ChannelRepository;
import com.dallevex.nftv.live.status.HolderViewAlertHelper;
import com.dallevex.nftv.live.helper.ChannelHelper;
import com.duowan.util.AppUtils;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;

public class PlayerItemHolderHelper {

    private static final String TAG = "RecommendPlayerDynamicItemHolder";

    private PlayerHolderView mPlayerHolderView;
    private HolderViewAlertHelper mAlertHelper;
    private LifecycleOwner mLifecycle;

    /**
     * True between show and hide, or between resume and pause; the delayed retry in
     * activateChannelPage and both observer callbacks read it to decide whether to act.
     */
    private boolean mShow = false;
    /**
     * Created after initPlayer in the constructor and reused for every add and remove on the
     * lifecycle, so the same instance is the one detached on hide.
     */
    private final LifecycleObserver mObserver;

    /**
     * 直播间信息
     */
    private Intent mIntent;

    /**
     * Builds the player first, then the observer, which holds this helper only through a
     * WeakReference so the lifecycle owner does not keep it reachable.
     */
    PlayerItemHolderHelper(@NonNull View itemHolderView) {
        initPlayer(itemHolderView);
        mObserver = new LifecycleObserver(this);
    }

    private void initPlayer(@NonNull View itemHolderView) {
        // Falls back to the top activity of the app stack when the view's context does not resolve
        // to an Activity.
        Activity activity = AppUtils.getActivity(itemHolderView.getContext());
        if (activity == null) {
            activity = (Activity) BaseApp.gStack.getTopActivity();
        }


        mAlertHelper = new HolderViewAlertHelper((ViewGroup) itemHolderView.findViewById(R.id.media_loading_area));

        ViewGroup layoutPlayer = (ViewGroup) itemHolderView.findViewById(R.id.fl_recommend_play_player_container);

        mPlayerHolderView = new PlayerHolderView(activity, layoutPlayer);
    }

    /**
     * When the network is down, checks once more after 50 ms. If it is still down, only the
     * session's channel status is refreshed from its playing state; if it is up, activation runs
     * only when the item is still shown.
     */
    private void activateChannelPage() {
        if (NetworkUtils.isNetworkAvailable()) {
            reallyActivateChannelPage();
        } else {
            KLog.warn(TAG, "activateChannelPage, but network unavailable, delay retry");
            //网络不可用时，延迟50ms后再检查一次
            Runnable warpper = new Runnable() {


                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        KLog.warn(TAG, "activateChannelPage, but network unavailable, return");
                        LivingSession.getInstance().initChannelStatus(LivingSession.getInstance().isPlaying());
                        return;
                    }
                    if (mShow) {
                        reallyActivateChannelPage();
                    }
                }
            };
            BaseApp.runOnMainThreadDelayed(warpper, 50);
        }
    }


    private void reallyActivateChannelPage() {
        LivingSession liveSession = LivingSession.getInstance();
        final boolean isInChannel = liveSession.isInChannel();
        KLog.info(TAG, "activateChannelPage, isInChannel=%b", isInChannel);
        // Reuses the current channel only when it matches the intent's room, and then just starts
        // media if it has not started yet. Otherwise it joins anew and re-switches the line.
        if (isInChannel && isSameRoom()) {
            if (!liveSession.hasStartMedia()) {
                KLog.info(TAG, "has not start media");
                liveSession.startMedia();
            }
        } else { // try join channel
            tryJoinChannel();
            ServiceCenter.getService(IMultiLineModule.class).reSwitchLine();
        }
    }

    /**
     * Each id goes through isSameValue, so a zero on either side matches. For example, ticket
     * presenterUid 0 and sid 5 against live sid 5 count as the same room.
     */
    private boolean isSameRoom() {
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        ILiveTicket ticket = ChannelHelper.exchangeTicket(mIntent);
        if (isSameValue(liveInfo.getPresenterUid(), ticket.getPresenterUid()) && isSameValue(liveInfo.getSid(), ticket.getSid()) && isSameValue(liveInfo.getSubSid(), ticket.getSubSid()))
            return true;
        KLog.info(TAG, "is not same room!!");
        return false;
    }

    private void tryJoinChannel() {
        LiveRoomEntrance.tryJoinChannel(mIntent, false);
    }

    /**
     * Skips parsing when an Intent exists and the action equals the one the observer last stored.
     * Otherwise a new Intent is built and filled from the URI only if liveuid parses to a non-zero
     * long, so ?liveuid=abc still stores an empty Intent. Any exception clears mIntent, which
     * makes playLive return early.
     */
    private void checkIntent(@NonNull String action) {
        if (mIntent != null && action.equals(mObserver.mAction)) return;
        Intent i = new Intent();
        try {
            Uri uri = Uri.parse(action);
            String liveUid = uri.getQueryParameter("liveuid");
            long value = DecimalUtils.safelyParseLong(liveUid, 0);
            if (value != 0) {
                new ChannelIntentUriParser().fill(i, uri);
            }
            mIntent = i;
        } catch (Exception e) {
            mIntent = null;
            KLog.error(TAG, "==RecommendPlayerDynamicItemHolder parse action error===");
        }

    }

    /**
     * Undoes what playLive set up: it leaves the channel, stops the view and unregisters the
     * repository that playLive registered.
     */
    private void stopPlayer() {
        LivingSession.getInstance().leaveChannelAndView(true);
        mPlayerHolderView.stop();

        ChannelRepository.getInstance().unregister();
    }


    /**
     * Does nothing outside the recommend tab, for an empty action, or when no Intent can be built.
     * The action is stored for resume, the previous channel is left before the new ticket
     * initialises the session, and entrance and activation run before the view starts playing.
     */
    void playLive(@NonNull String action) {
        ITabModule module = ServiceCenter.getService(ITabModule.class);
        if (!module.currentTabIsRecommend()) {
            return;
        }

        if (FP.empty(action)) {
            return;
        }

        checkIntent(action);
        if (mIntent == null) {
            return;
        }

        mObserver.setAction(action);
        LivingSession.getInstance().leaveChannelAndView(true);
        final LiveTicket ticket = ChannelHelper.exchangeTicket(mIntent);
        LivingSession.getInstance().initChannel(true, ticket);
        LiveRoomEntrance.enterInSecond(mIntent, ticket, null);
        activateChannelPage();
        mPlayerHolderView.play();
        ChannelRepository.getInstance().register();
    }

    void setLifeCycleComponent(LifecycleOwner lifeCycleComponent) {
        mLifecycle = lifeCycleComponent;
    }

    /**
     * Registers on the event bus and the lifecycle; with no lifecycle owner set there is simply no
     * automatic pause and resume.
     */
    void onHolderViewShow() {
        mShow = true;
        mAlertHelper.connect();
        ArkUtils.register(this);
        if (mLifecycle != null)
            mLifecycle.getLifecycle().addObserver(mObserver);
    }

    /**
     * Also stops the player, so hiding always leaves the channel even if nothing was playing.
     */
    void onHolderViewHide() {
        mShow = false;
        releaseAlertHelper();
        stopPlayer();
        ArkUtils.unregister(this);
        if (mLifecycle != null)
            mLifecycle.getLifecycle().removeObserver(mObserver);
    }


    private void releaseAlertHelper() {
        mAlertHelper.disConnect();
    }

    /**
     * Delivered on the main thread, the same thread the delayed retry runs on.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTabChanged(RecommendTabUnSelectedEvent event) {
        KLog.info(TAG, "===onTabChanged->=====");
        onHolderViewHide();
    }

    /**
     * Zero on either side counts as unknown and matches anything: (0, 7) and (7, 7) match, (6, 7)
     * does not.
     */
    private boolean isSameValue(long value1, long value2) {
        return value1 == 0 || value2 == 0 || value1 == value2;
    }


    /**
     * Pauses and resumes the preview with the host lifecycle, but only after an action has been
     * played. onPause acts only on a shown item and onResume only on a hidden one, and each flips
     * mShow, so repeated callbacks do nothing.
     */
    private static class LifecycleObserver implements DefaultLifecycleObserver {
        private WeakReference<PlayerItemHolderHelper> holderWeakReference;
        private String mAction;

        private LifecycleObserver(@NonNull PlayerItemHolderHelper holder) {
            holderWeakReference = new WeakReference<>(holder);
        }

        private void setAction(String action) {
            mAction = action;
        }


        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            if (holderWeakReference == null)
                return;
            PlayerItemHolderHelper holder = holderWeakReference.get();
            if (holder == null)
                return;
            if (FP.empty(mAction))
                return;
            if (holder.mShow) {
                KLog.info(TAG, "===onPause->=====");
                holder.mShow = false;
                holder.stopPlayer();
            }
        }


        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            if (holderWeakReference == null)
                return;
            PlayerItemHolderHelper holder = holderWeakReference.get();
            if (holder == null)
                return;
            if (FP.empty(mAction))
                return;
            if (!holder.mShow) {
                KLog.info(TAG, "===onResume->play=====");
                holder.mShow = true;
                holder.playLive(mAction);
            }
        }

    }
}
