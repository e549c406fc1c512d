/*
 * Menu tab that shows the current presenter's avatar and name while its container shows the
 * notice, subscribe state and subscriber count. update reads the live info, requests the subscribe
 * state and refreshes both the views and the container. A profile event for the current presenter
 * also runs update and passes its recent game id on for recommended lives. register binds the
 * announcement, subscribe status and count into the container, and unRegister removes them.
 * Subscribe events for the stored presenter set the container's state and show a toast. A login
 * while auto-subscribe is set subscribes to the container's presenter.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.UserProfile;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.game.IGameLiveModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class PresenterTab extends BaseTab {

    private static final String TAG = "PresenterTab";

    private final TvAvatarImageView mPresenterAvatar;
    private final TextView mPresenterName;
    private final PresenterTabContainer mTabContainer;
    /**
     * Live info from the last updateInfo; it stays null until then, so subscribe events that
     * arrive earlier are dropped.
     */
    private ILiveInfo mLiveInfo;


    public PresenterTab(View view, PresenterTabContainer container) {
        super(view, container);

        mPresenterAvatar = (TvAvatarImageView) view.findViewById(R.id.living_presenter_tab_icon);
        mPresenterName = (TextView) view.findViewById(R.id.living_presenter_tab_name);
        mTabContainer = container;


        // Only direct children are visited, unlike the recursive walk in DanmakusTab; each
        // focusable child sends down focus to this tab's view.
        final ViewGroup viewGroup = (ViewGroup) mTabContainer.getView();
        // A null container view ends the constructor early, after the avatar, name and container
        // fields are already set.
        if (viewGroup == null) return;


        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).isFocusable()) {

                viewGroup.getChildAt(i).setNextFocusDownId(mView.getId());
            }
        }
    }

    @Override
    public void update() {
        // The live info must be non-null, since updateInfo reads its presenter uid at once.
        final ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        updateInfo(liveInfo);
    }

    private void updateInfo(ILiveInfo liveInfo) {
        // Requested before the views refresh, for the presenter of the given live info.
        ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeState(liveInfo.getPresenterUid(), null);

        mLiveInfo = liveInfo;

        // An empty avatar or name leaves the previous value on screen rather than clearing it.
        if (!FP.empty(mLiveInfo.getPresenterAvatar())) {
            mPresenterAvatar.display(mLiveInfo.getPresenterAvatar());
        }

        if (!FP.empty(mLiveInfo.getPresenterName())) {
            mPresenterName.setText(mLiveInfo.getPresenterName());
        }

        // The container is updated even when the avatar or name was skipped.
        mTabContainer.update(mLiveInfo);
    }

    /* ****************************************************************
     *
     * 用户数据绑定
     *
     *
     *****************************************************************/

    @Override
    public void register() {
        super.register();

        ServiceRepository.instance().getService(IGameLiveModule.class)
                .bindAnnouncement(this, new ViewBinder<PresenterTab, String>() {
                    @Override
                    public boolean bindView(PresenterTab viewHost, String notice) {
                        mTabContainer.setPresenterNotice(notice);

                        return false;
                    }
                });

        ServiceRepository.instance().getService(ISubscribeModule.class).bindSubscribeStatus(this, new ViewBinder<PresenterTab, Boolean>() {
            @Override
            public boolean bindView(PresenterTab viewHost, Boolean subscribed) {
                mTabContainer.setSubscribeState(subscribed);
                return false;
            }
        });

        ServiceRepository.instance().getService(ISubscribeModule.class).bindSubscribeCount(this, new ViewBinder<PresenterTab, Integer>() {
            @Override
            public boolean bindView(PresenterTab viewHost, Integer subscribed) {
                mTabContainer.setSubscribeCount(subscribed);
                return false;
            }
        });

    }

    @Override
    public void unRegister() {
        super.unRegister();

        ServiceRepository.instance().getService(IGameLiveModule.class).unBindAnnouncement(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeCountInfo(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeStatus(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeCount(this);
    }

    /* ****************************************************************
     *
     * 用户数据事件
     *
     *
     *****************************************************************/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeEvent(IUserInfoModule.SubscribeEvent event) {
        // Ignores events for another uid and events that arrive before any update.
        if (mLiveInfo == null || mLiveInfo.getPresenterUid() != event.mUid) {
            return;
        }

        // On success the state is set directly. On failure the state is kept, and the toast shows
        // the event's message, or a fixed failure string when the message is empty.
        if (event.isSuccess) {
            mTabContainer.setSubscribeState(true);
            TvToast.text(R.string.subscribed_toast);
        } else {
            if (!FP.empty(event.msg)) {
                TvToast.text(event.msg);
            } else {
                TvToast.text(R.string.subscribed_failed_toast);
            }
        }
    }

    /**
     * Clears the container's subscribed state when the current presenter is unsubscribed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeStateEvent(IUserInfoModule.UnSubscribeEvent event) {
        if (mLiveInfo == null || mLiveInfo.getPresenterUid() != event.mUid) {
            return;
        }
        mTabContainer.setSubscribeState(false);
    }

    @Override
    public void setDefaultOnFocusChangeListener(OnFocusChangeListener listener) {
        // Only direct children of the container view get the listener, which super stored just
        // above.
        super.setDefaultOnFocusChangeListener(listener);
        final ViewGroup viewGroup = (ViewGroup) mTabContainer.getView();
        if (viewGroup == null) return;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).isFocusable()) {
                viewGroup.getChildAt(i).setOnFocusChangeListener(mDefaultOnFocusChangeListener);
            }
        }
    }

    /**
     * 直播信息获取到后，再通知获取推荐
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPresenterInfo(UserProfile userProfile) {
        // Needs a recent live record and a current live info whose presenter uid equals the
        // profile's uid; other profiles are ignored. update runs before the recommendation
        // request.
        if (userProfile.tRecentLive != null
                && ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo() != null
                && userProfile.tUserBase.lUid == ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid()
                ) {
            update();
            // 把游戏id 通知到 直播 推荐信息 (相关直播)
            ServiceRepository.instance().getService(LivingRoomModule.class).notifyGetRecommendLives(userProfile.tRecentLive.iGameId);
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSuccess) {
        // Nothing happens unless the container's auto-subscribe flag is set.
        KLog.debug(TAG, "onLoginSuccess is auto sub %s ", mTabContainer.isAutoSubscribe);
        if (!mTabContainer.isAutoSubscribe) {
            return;
        }
        final long currentPid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        KLog.debug(TAG, "onLoginSuccess currentPid %d | mPresenterUid %d ", currentPid, mTabContainer.getPresenterUid());
        // Subscribes only if the room's presenter still equals the container's presenter, so a
        // login after switching rooms subscribes to no one.
        if (currentPid == mTabContainer.getPresenterUid()) {
            ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mTabContainer.getPresenterUid(), null);
        }
    }

}
