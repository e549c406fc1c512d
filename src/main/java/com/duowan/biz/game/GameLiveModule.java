/*
 * Holds four observable values about a presenter for views to bind to: the live announcement, a
 * text for the time of the last broadcast, the game info of that broadcast, and the presenter's
 * live schedule. A living-info channel event triggers the announcement request, and
 * `queryRecentLiveInfo` starts the profile and schedule requests side by side. Profile and
 * schedule replies are dropped when their uid no longer matches the current presenter in the
 * shared live-info service, so a late reply for an earlier room cannot overwrite the current one.
 * A profile reply also writes the room id, and for the presenter the avatar and name, into that
 * shared live-info object, and posts the `UserProfile` on the event bus.
 */
package com.duowan.biz.game;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.LiveAnnouncementFetchRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.biz.wup.presenterui.PresenterUiWupFunction;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.util.BindUtil;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class GameLiveModule extends AbsXService implements IGameLiveModule {
    private static final String TAG = "GameLiveModule";

    private final DependencyProperty<String> lastLiveTime = new DependencyProperty<>(null);
    private final DependencyProperty<String> speakerAnnouncement = new DependencyProperty<>(null);
    private final DependencyProperty<GameLiveInfo> lastLiveGame = new DependencyProperty<>(null);
    /**
     * Starts as an empty response object, not null, so a view bound before any query still
     * receives a non-null schedule.
     */
    private final DependencyProperty<GetPresenterLiveScheduleInfoRsp> scheduleInfo =
            new DependencyProperty<>(new GetPresenterLiveScheduleInfoRsp());
    /**
     * Uid of the last schedule request, starting at 0. Because of the equality check in
     * `queryScheduleInfo`, a request for uid 0 is skipped until some other uid has been queried.
     */
    private long mLastPresenterUid;

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onGetLivingInfo(LiveChannelEvent.OnGetLivingInfo onGetLivingInfo) {
        ILiveInfo liveInfo = onGetLivingInfo.liveInfo;
        // A zero uid is filtered out inside, so an event without a presenter leaves the current
        // announcement untouched.
        queryPresenterAnnouncement(onGetLivingInfo.liveInfo.getPresenterUid());

    }

    private void queryPresenterAnnouncement(long presentUid) {
        if (presentUid == 0) return;
        new GameLiveWupFunction.getPresenterLiveAnnouncement(presentUid) {
            @Override
            public void onResponse(LiveAnnouncementFetchRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The text is stored whether the reply came from cache or network, and it replaces
                // any earlier announcement.
                speakerAnnouncement.set(response.getSLiveAnnouncement());
            }

            @Override
            public void onError(DataException e) {
                super.onError(e);
                // On failure the announcement is reset, so a bound view does not keep showing the
                // text of an earlier presenter.
                speakerAnnouncement.reset();
            }
        }.execute();
    }

    /**
     * Can be posted as a `QueryNoLiveInfo` event on the bus or called through the interface;
     * either way it runs off the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.Async)
    @Override
    public void queryRecentLiveInfo(QueryNoLiveInfo info) {
        queryUserProfile(info.speakerUid);
        // The two requests are independent: a failed profile request does not stop the schedule
        // request.
        queryScheduleInfo(info.speakerUid);
    }

    private void queryUserProfile(final long presenterUid) {
        new KiwiUserUiWupFunction.getUserProFile(presenterUid) {

            @Override
            public void onResponse(GetUserProfileRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // Stale-reply guard. If uid 100 was requested but the user has since moved to
                // presenter 200, this reply is logged and ignored, and all bound values stay as
                // they are.
                if (presenterUid != ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()) {
                    KLog.error(TAG, "presentUid is not same, request uid = %d", presenterUid);
                    return;
                }

                // An empty profile clears both recent-live values, so views show "no recent live"
                // instead of data from the previous presenter.
                if (response == null || response.tUserProfile == null) {
                    lastLiveTime.set("");
                    lastLiveGame.set(null);
                    KLog.error(TAG, "query recent live info -> empty");
                    return;
                }

                UserProfile userProfile = response.tUserProfile;

                if (userProfile.getTPresenterBase() != null) {
                    KLog.info("wolf", "set Room id : %d", userProfile.getTPresenterBase().getIRoomId());
                    // The room id is copied into the shared live-info object only when the profile
                    // carries presenter data. The avatar and name below are written only when the
                    // profile's uid is the current presenter.
                    ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().setRoomid(userProfile.getTPresenterBase().getIRoomId());
                    //如果是主播，更新主播信息
                    if (userProfile.getTUserBase().getLUid() == ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()) {
                        ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
                        liveInfo.setPresenterAvatar(userProfile.getTUserBase().getSAvatarUrl());
                        liveInfo.setPresenterName(userProfile.getTPresenterBase().getSPresenterName());
                    }
                }

                // Posted before the recent-live check, so subscribers get the profile even when
                // the presenter has no recent broadcast.
                ArkUtils.send(userProfile);

                GameLiveInfo gameLiveInfo = userProfile.getTRecentLive();
                if (gameLiveInfo == null) {
                    lastLiveTime.set("");
                    lastLiveGame.set(null);
                    KLog.error(TAG, "query recent live info -> empty");
                    return;
                }

                KLog.info(TAG, "queryUserProfile, presenter=%d, liveInfo=%s", presenterUid, gameLiveInfo);

                // The displayed time text is derived only from the broadcast's end time.
                lastLiveTime.set(GameLiveUtil.getRecentLiveTime(gameLiveInfo.getIEndTime()));

                // 未带主播 uid 时用请求的 uid 补上
                if (gameLiveInfo.lUid == 0 && presenterUid != 0) {
                    gameLiveInfo.lUid = presenterUid;
                }
                // Set after the uid patch above, so binders always see a non-zero uid whenever one
                // was requested.
                lastLiveGame.set(gameLiveInfo);

                // An empty formatted time is stored again as "", so views get one consistent empty
                // value.
                if (FP.empty(lastLiveTime.get())) {
                    lastLiveTime.set("");
                }
            }

            @Override
            public void onError(DataException e) {
                super.onError(e);
                // A failed request clears both values, just like an empty reply.
                lastLiveTime.set("");
                lastLiveGame.set(null);
                KLog.error(TAG, "query recent live info fail");
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute();
    }

    private void queryScheduleInfo(final long presenterUid) {
        // Repeat requests for the same presenter are skipped. For example, querying uid 300 twice
        // keeps the first schedule and never refreshes it.
        if (presenterUid == mLastPresenterUid) {
            return;
        }
        // Cleared before the request so views do not show the previous presenter's schedule while
        // waiting.
        scheduleInfo.reset();
        // Recorded before any reply arrives, so even a failed request blocks a retry for the same
        // uid until another uid is queried.
        mLastPresenterUid = presenterUid;
        new PresenterUiWupFunction.getPresenterLiveScheduleInfo(presenterUid) {
            @Override
            public void onResponse(GetPresenterLiveScheduleInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (presenterUid != ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()) {
                    KLog.error(TAG, "presentUid is not same, request uid = %d", presenterUid);
                    return;
                }

                // A null reply resets the schedule instead of storing null.
                if (response != null) {
                    KLog.info(TAG, "queryScheduleInfo, presenter=%d, GetPresenterLiveScheduleInfoRsp=%s", presenterUid, JsonUtils.toJson(response));
                    scheduleInfo.set(response);
                } else {
                    scheduleInfo.reset();
                    KLog.error(TAG, "query schedule live info -> empty");
                }
            }

            @Override
            public void onError(DataException e) {
                super.onError(e);
                scheduleInfo.reset();
                KLog.error(TAG, "query schedule live info fail");
            }
        }.execute();
    }

    /**
     * Each bind/unbind pair attaches or detaches a view on one property through `BindUtil`. The
     * binder then receives that property's value whenever it changes.
     */
    @Override
    public <V> void bindAnnouncement(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, speakerAnnouncement, binder);
    }

    @Override
    public <V> void unBindAnnouncement(V view) {
        BindUtil.unbinding(view, speakerAnnouncement);
    }

    @Override
    public <V> void bindLastLiveTime(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, lastLiveTime, binder);
    }

    @Override
    public <V> void unBindLastLiveTime(V view) {
        BindUtil.unbinding(view, lastLiveTime);
    }

    @Override
    public <V> void bindLastLiveGame(V view, ViewBinder<V, GameLiveInfo> binder) {
        BindUtil.bindingView(view, lastLiveGame, binder);
    }

    @Override
    public <V> void unBindLastLiveGame(V view) {
        BindUtil.unbinding(view, lastLiveGame);
    }

    @Override
    public <V> void bindScheduleInfo(V view, ViewBinder<V, GetPresenterLiveScheduleInfoRsp> binder) {
        BindUtil.bindingView(view, scheduleInfo, binder);
    }

    @Override
    public <V> void unBindScheduleInfo(V view) {
        BindUtil.unbinding(view, scheduleInfo);
    }

}
