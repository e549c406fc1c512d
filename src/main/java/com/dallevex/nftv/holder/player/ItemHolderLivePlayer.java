/*
 * Plays a live stream inside a list item holder. realStartPlay clears mIntent and goes on only if
 * LiveActivateHelper.checkIntent has set it again. It then exchanges the intent for a ticket,
 * enters the room in second-open mode, and starts the holder view and the channel repository.
 * releasePlayer undoes this, and it resets the shared LivingSession only when navigation is not
 * heading to the same or another live room. mIsPlaying records which of the two ran last, so
 * onActivityStop can force a release.
 */
package com.dallevex.nftv.holder.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.R;
import com.dallevex.nftv.live.LiveActivateHelper;
import com.dallevex.nftv.live.LiveRoomEntrance;
import com.dallevex.nftv.live.helper.ChannelHelper;
import com.dallevex.nftv.live.media.LivingSession;
import com.dallevex.nftv.live.status.HolderViewAlertHelper;
import com.dallevex.nftv.livingroom.repositorys.ChannelRepository;
import com.dallevex.nftv.opensecond.LiveSecondHelper;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.player.live.impl.player.PlayerHolderView;
import com.duowan.HUYA.NFTVListItem;
import app.core.ActivityUtils;

public class ItemHolderLivePlayer extends AbsItemHolderPlayer implements LiveActivateHelper.ILiveActivateChecker {

    /**
     * Log tag, also returned by getTag.
     */
    private static final String TAG = "RecommendPlayerDynamicItemHolder";

    /**
     * True from a completed realStartPlay until the next releasePlayer; onActivityStop reads it to
     * decide whether a forced release is needed.
     */
    private boolean mIsPlaying = false;

    private HolderViewAlertHelper mAlertHelper;
    private PlayerHolderView mPlayerHolderView;

    /**
     * Intent for the channel to play. Each realStartPlay clears it, and it is refilled only
     * through setIntent; releasePlayer hands it to the LiveSecondHelper checks.
     */
    private Intent mIntent;

    public ItemHolderLivePlayer(View view) {
        super(view);
    }

    @Override
    protected void bindViews(View view) {
        // Falls back to the top activity on the app stack when the view's context does not resolve
        // to an activity, because PlayerHolderView is built with an Activity.
        Activity activity = ActivityUtils.getActivity(view.getContext());
        if (activity == null) {
            activity = (Activity) BaseApp.gStack.getTopActivity();
        }

        mAlertHelper = new HolderViewAlertHelper((ViewGroup) view.findViewById(R.id.media_loading_area), false);
        ViewGroup playContainer = view.findViewById(R.id.fl_recommend_play_player_container);
        mPlayerHolderView = new PlayerHolderView(activity, playContainer);
    }

    /**
     * Only the final branch resets the shared LivingSession channel and view; the three earlier
     * cases just log and leave the session as it is.
     */
    @Override
    protected void releasePlayer() {
        //reason_1: if to pid is same with current pid, and also is playing with software
        if (LiveSecondHelper.doNotResetPlayerInHolder(mIntent)) {
            KLog.info(TAG, "to pid is same with current pid, and also is playing with software");
        } else if (LiveSecondHelper.enterLiveRoomFromPlayingHolder(mIntent)) {
            //reason_2: if to pid is same with current pid, but is not also playing or hardware
            KLog.info(TAG, "to pid is same with current pid, but is not also playing or hardware");
        } else if (LiveSecondHelper.isToLiveRoom()) {
            //reason_3: if is to live room from recommend page
            KLog.info(TAG, "is to live room from recommend page");
        } else {
            //other: stop all
            LivingSession.getInstance().resetChannelAndView(true);
        }

        // Runs whichever branch was taken, so the holder's own view always stops, the repository
        // is unregistered and mIsPlaying is cleared, even when the session keeps playing.
        mPlayerHolderView.stop();

        ChannelRepository.getInstance().unregister();
        mIsPlaying = false;
    }

    /**
     * Clears mIntent first so that an intent from an earlier call cannot be reused; if checkIntent
     * does not set it again, the method returns without touching the player.
     */
    @Override
    protected void realStartPlay(NFTVListItem item, String pageId) {
        mIntent = null;
        LiveActivateHelper.checkIntent(this, pageId);
        if (mIntent == null) {
            KLog.info(TAG, "realStartPlay intent is null!!!");
            return;
        }

        // Passes 0 to LiveSecondHelper.toPid and leaves the current channel and view before the
        // new ticket is exchanged and used to enter.
        LiveSecondHelper.toPid(0);
        LivingSession.getInstance().leaveChannelAndView(true);
        LiveTicket ticket = ChannelHelper.exchangeTicket(mIntent);
        // A null item sends null stream info both to the default bitrate setting and to
        // enterInSecond, instead of failing here.
        StreamConfigHelper.setServerLiveDefaultBitrate(item == null ? null : item.vStreamInfo);
        LiveRoomEntrance.enterInSecond(mIntent, ticket, item == null ? null : item.vStreamInfo, false, true);

        LiveActivateHelper.activateChannelPage(this, false);

        // The holder view and the repository registration start only after the room is entered;
        // releasePlayer and enterToLiveRoom stop the same pair.
        mPlayerHolderView.play();
        ChannelRepository.getInstance().register();
        mIsPlaying = true;
    }

    /**
     * If the holder is still marked as playing when the activity stops, it is released here, so
     * the player and the repository registration end with the activity.
     */
    @Override
    protected void onActivityStop() {
        super.onActivityStop();
        if (mIsPlaying) {
            KLog.info(TAG, "lifecycle happen error, force stop player");
            releasePlayer();
        }
    }

    /**
     * Pauses the shared LivingSession while a screensaver shows; when the screensaver hides, the
     * media status is restored before media starts again.
     */
    @Override
    protected void onScreensaverVisible(boolean visible) {
        super.onScreensaverVisible(visible);
        if (visible) {
            LivingSession.getInstance().pauseMedia();
        } else {
            LivingSession.getInstance().resumeMediaStatus();
            LivingSession.getInstance().startMedia();
        }
    }

    /**
     * Stops only the holder view and the repository registration; unlike releasePlayer, it neither
     * resets the LivingSession nor clears mIsPlaying.
     */
    @Override
    protected void enterToLiveRoom() {
        super.enterToLiveRoom();
        mPlayerHolderView.stop();

        ChannelRepository.getInstance().unregister();
    }

    /**
     * Disconnects the alert helper over the loading area before the base hide runs.
     */
    @Override
    protected void hide() {
        mAlertHelper.disConnect();
        super.hide();
    }

    /**
     * Connects the alert helper before the base show runs.
     */
    @Override
    protected void show() {
        mAlertHelper.connect();
        super.show();
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    /**
     * setIntent is the only way mIntent gets a value, and realStartPlay relies on this after
     * calling checkIntent.
     */
    @Override
    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    @Override
    public boolean isShow() {
        return mShow;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Always true for this holder.
     */
    @Override
    public boolean sourceNftv() {
        return true;
    }
}
