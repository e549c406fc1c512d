/*
 * Menu tab for the presenter's videos that keeps its own view visible only while the container
 * holds videos for the current presenter. Video list events fill the container and reveal the tab.
 * Live-info changes, bound in register, let the container drop a stale list and hide both the grid
 * and the tab. Construction makes the container's items send down focus to this tab's view.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class AnchorVideoTab extends BaseTab {

    private static final String TAG = "AnchorVideoTab";
    private AnchorVideoContainer mAnchorVideoContainer;

    public AnchorVideoTab(View view, AnchorVideoContainer container) {
        super(view, container);
        mAnchorVideoContainer = container;
        mAnchorVideoContainer.setFocusDownId(view.getId());
    }

    @Override
    public void update() {
        // isNotEmpty is true for an empty list, so this negation shows the tab only when videos
        // exist.
        if (!mAnchorVideoContainer.isNotEmpty()) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener listener) {
        super.setDefaultOnFocusChangeListener(listener);
        // Passes the field that super has just stored, so the container's items share the tab
        // view's listener.
        mAnchorVideoContainer.setDefaultOnFocusChangeListener(mDefaultOnFocusChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoInfo(IVideoModule.PresenterVideoListEvent event) {
        final long uid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        // Failed requests, events for another presenter and empty lists are ignored, so an earlier
        // list stays in place.
        if (event.success && uid == event.uid && !FP.empty(event.rsp.vVideos)) {
            mView.setVisibility(View.VISIBLE);
            mAnchorVideoContainer.updateVideo(event.rsp.vVideos);
        }
    }

    @Override
    public void register() {
        super.register();
        //bindLiveInfoChange
        ServiceRepository.instance().getService(ILiveChannelModule.class)
                .bindingOnLiveInfoChange(this, new ViewBinder<AnchorVideoTab, LiveChannelEvent.OnLiveInfoChange>() {
                    @Override
                    public boolean bindView(AnchorVideoTab viewHost, LiveChannelEvent.OnLiveInfoChange event) {
                        if (event == null) {
                            return false;
                        }
                        final ILiveInfo liveInfo = event.liveInfo;
                        if (liveInfo == null) {
                            return false;
                        }

                        // A true result means the list belonged to another presenter and was
                        // cleared; the grid is hidden only when it is what this container is
                        // currently showing.
                        if (mAnchorVideoContainer.onLiveInfo(liveInfo)) {
                            if (mAnchorVideoContainer.isShowing()) {
                                mAnchorVideoContainer.hide();
                            }
                            mView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });

    }

    @Override
    public void unRegister() {
        super.unRegister();
        ServiceRepository.instance().getService(ILiveChannelModule.class).unbindingOnLiveInfoChange(this);
    }
}
