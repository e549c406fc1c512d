/*
 * Glue between a live room fragment and its LiveRoomHelper. The fragment calls init, onCreateView,
 * resume, release and destroy, and each call is passed to the helper along with the view work this
 * class owns. It keeps the container and loading views from onCreateView, builds the watermark
 * lazily from that container, and keeps the screen on from resume until destroy. Between resume
 * and release it is registered on the event bus. There, live-end, play-request and living-state
 * events hide or show the watermark, or exit the room.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.live.LiveRoomImpl;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.room.ILiveRoomFragment;
import com.dallevex.nftv.live.room.LiveRoomHelper;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.live.status.GameAlertHelper;
import com.dallevex.nftv.live.status.LivingStatus;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.room.view.NoLivingView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveEnd;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnJoinChannelSuccess;

/**
 * Forwards fragment lifecycle and key events to a LiveRoomHelper and manages the watermark and
 * keep-screen-on state.
 */
public class RoomController {
    /**
     * The fragment is shared with the helper and is also used here to set orientation and to exit
     * on play-request events.
     */
    public final ILiveRoomFragment fragment;

    public final LiveRoomHelper helper;
    /**
     * Null until onCreateView runs. resume, destroy and refreshWaterMask all check it before use.
     */
    public FrameLayout containerLayout = null;
    public View loadingContainer = null;
    /**
     * Built by refreshWaterMask and kept for the controller's life. destroy cancels its request
     * but leaves the field set.
     */
    public LiveMaskDecorate waterMask = null;

    public RoomController(@NonNull ILiveRoomFragment fragment) {
        this.fragment = fragment;
        // The second argument is the inverse of barrage mode.
        helper = new LiveRoomHelper(fragment, !LiveRoomImpl.barrageMode());
    }

    public void init() {
        if (ChannelManager.getInstance().isInChannel()) {
            // Re-sends the join success one second later, only while a channel is joined.
            KHandlerThread.runAsync(() ->
                            ArkUtils.send(new OnJoinChannelSuccess(true)),
                    1000L);
        }
        // Runs on every init, whether or not a channel is joined.
        helper.tryActivateChannelPage(true);
    }


    public void refreshLayout() {
        // The watermark exists only after refreshWaterMask has run.
        if (waterMask == null) {
            return;
        }

        waterMask.refresh();
    }

    public void parseArguments(Bundle arguments) {
        // The helper keeps the restored intent, and getIntent reads it back from there.
        helper.restoreIntent(arguments);
    }

    public void destroy() {
        // Releases the helper, cancels any pending watermark request and stops keeping the screen
        // on.
        helper.release();
        if (waterMask != null) {
            waterMask.cancelRequest();
        }
        if (containerLayout != null) {
            containerLayout.setKeepScreenOn(false);
        }
    }

    public boolean handleKeyDown(int keyCode) {
        return helper.onKeyDown(keyCode);
    }


    public void release() {
        // Unregistering here means the subscribers below only get events between resume and
        // release.
        ArkUtils.unregister(this);
        helper.destroyPage();
    }

    public void resume() {
        ArkUtils.register(this);
        helper.onPageResume();
        // The screen stays on only if a layout is known, and destroy turns this off again.
        if(containerLayout!=null)
            containerLayout.setKeepScreenOn(true);
    }

    public void onCreateView(@NonNull FrameLayout layout, boolean nftv) {
        // This layout is needed before refreshWaterMask can create the watermark.
        containerLayout = layout;
        // The loading area is looked up in the supplied layout, kept for getLoadingContainer, and
        // given to the helper as the host for its no-living view.
        FrameLayout loadingLayout = containerLayout.findViewById(R.id.media_loading_area);
        loadingContainer = loadingLayout;
        helper.onCreateView(loadingLayout, new GameAlertHelper.IInteractProvider() {
            @Override
            public View createView(Context context) {
                NoLivingView view = new NoLivingView(context);
                view.isVideoRoom(false, false);
                return view;
            }

            @Override
            public void notifyLiveStopped(boolean b) {

            }

            @Override
            public boolean sourceNftv() {
                // Reports the inverse of the nftv flag passed to onCreateView.
                return !nftv;
            }
        });
    }

    @Nullable
    public Intent getIntent() {
        return helper.getIntent();
    }

    @Nullable
    public View getLoadingContainer() {
        return loadingContainer;
    }

    @Nullable
    public View getWaterMaskContainer() {
        // Null until refreshWaterMask has built the watermark.
        return waterMask == null ? null : waterMask.getView();
    }

    public final void refreshWaterMask() {
        // Created lazily, and stays null until onCreateView has supplied a container.
        if (waterMask == null && containerLayout!=null) {
            // The mask wraps the fl_water_mark child of the container layout.
            FrameLayout waterMaskView = containerLayout.findViewById(R.id.fl_water_mark);
            waterMask = new LiveMaskDecorate(waterMaskView, false);
        }
        if (waterMask == null) {
            return;
        }

        // Shows the presenter uid while living and hides the mask otherwise.
        if (ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving()) {
            waterMask.showMask(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid());
        } else {
            waterMask.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(final OnLiveEnd event) {
        if (waterMask != null) {
            // After a live end the mask reappears only when refreshWaterMask runs again on a later
            // Video_Start outside barrage mode.
            waterMask.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFinishActivity(final PlayRequestEvent event) {
        KLog.debug("LivingRoomFragment", "onFinishActivity:%s, %s, %s", event.enabled, event.priority, event.tag);
        boolean finishActivity = event.enabled;

        // event.priority sets the orientation and also serves as the exit delay. A value above 0
        // delays the exit, and 0 or less exits at once.
        fragment.setOrientation(event.priority);
        if (!finishActivity) {
            return;
        }

        if (event.priority > 0) {
            KHandlerThread.runOnMainThread(fragment::exitRoom, event.priority);
        } else {
            fragment.exitRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLivingStateChanged(final LivingRoomState state) {
        LivingStatus newStatus = state.livingStatus;
        if (newStatus == LivingStatus.Video_Start) {
            // Each Video_Start schedules the helper's popup check, whatever the barrage or DLNA
            // state. Statuses other than start, stop and no-living do nothing here.
            helper.schedulePopupCheck();
            if (!LiveRoomImpl.barrageMode()) {
                // Posted to the main handler because this subscriber runs on a background thread
                // and refreshWaterMask touches views.
                BaseApp.gMainHandler.post(this::refreshWaterMask);
            }
            // The history feature is not added while DLNA is enabled.
            if (!GlobalState.isDlnaEnabled())
                ServiceCenter.getService(INFTVLiveModule.class).addHistoryFeature();
        } else if ((newStatus == LivingStatus.Live_Stopped || newStatus == LivingStatus.No_Living)&&waterMask != null) {
            // The hide is sent to the main thread because this subscriber runs on a background
            // thread. The null check happens before posting.
            KHandlerThread.runOnMainThread(() -> waterMask.hide());
        }
    }

}
