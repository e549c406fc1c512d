/*
 * Hosts the live-room overlay: it inflates the cover layout, shows the game name, title and
 * audience count, and builds a LivingMenu with four tabs. The recommend-live and anchor-video tabs
 * share one HorizontalGridView. startListen subscribes this view and its menu to the event bus and
 * binds live-info changes; endListen undoes each step. On each live-info change the text fields
 * and the menu tabs are refreshed, and the menu is re-armed to pop up once on the next StateStart.
 * Remote keys are handled only while the player is playing.
 */
package com.duowan.kiwitv.view.living;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.event.ReceivePushMessageEvent;
import app.core.LivingSession;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.playercontainer.AbsPlayer;
import com.duowan.kiwitv.view.InteractConnectDialog;
import com.duowan.kiwitv.view.living.menu.LivingMenu;
import com.duowan.kiwitv.view.living.menu.tab.AnchorVideoContainer;
import com.duowan.kiwitv.view.living.menu.tab.AnchorVideoTab;
import com.duowan.kiwitv.view.living.menu.tab.PresenterTab;
import com.duowan.kiwitv.view.living.menu.tab.PresenterTabContainer;
import com.duowan.kiwitv.view.living.menu.tab.RateLineContainer;
import com.duowan.kiwitv.view.living.menu.tab.RateLineTab;
import com.duowan.kiwitv.view.living.menu.tab.RecommendLiveContainer;
import com.duowan.kiwitv.view.living.menu.tab.RecommendLiveTab;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LivingRoomCover extends RelativeLayout {

    private static final String TAG = "LivingRoomCover";

    private TextView mTitleTv;
    private TextView mLivingGameTv;
    private TextView mLivingWatcherCountTv;
    private View mAttenCountLayout;
    /**
     * Set by the first StateStart and never cleared here, so the tip toast appears once for the
     * life of this view.
     */
    private boolean mHasShownTip;
    private InteractConnectDialog mInteractConnectDialog;

    /**
     * Built in the constructor from the title view, the info layout and the menu layout, and
     * drives the visibility of all three.
     */
    private final LivingMenu mLivingMenu;

    /**
     * The layout must be inflated before any findViewById, and mLivingMenu must exist before
     * initMenu adds tabs to it.
     */
    public LivingRoomCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.huya_living_room_cover_layout, this);
        mTitleTv = (TextView) findViewById(R.id.living_title_tv);
        mLivingGameTv = (TextView) findViewById(R.id.living_game_tv);
        mLivingWatcherCountTv = (TextView) findViewById(R.id.living_watcher_count_tv);
        final View infoLayout = findViewById(R.id.living_info_layout);
        mAttenCountLayout = findViewById(R.id.living_watcher_count_layout);

        mLivingMenu = new LivingMenu(mTitleTv, infoLayout, findViewById(R.id.living_menu_layout));

        initMenu();
    }

    /**
     * Each call appends four tabs to mLivingMenu, so the constructor's single call yields exactly
     * four. The presenter and rate-line containers wrap ViewStubs, while the recommend and
     * anchor-video containers receive the same grid.
     */
    public void initMenu() {
        //主持人
        PresenterTabContainer container = new PresenterTabContainer((ViewStub) findViewById(R.id.living_presenter_container_stub));
        PresenterTab tab = new PresenterTab(findViewById(R.id.living_presenter_tab), container);
        //码率
        RateLineContainer rateLineContainer = new RateLineContainer((ViewStub) findViewById(R.id.livingroom_rate_line_container));
        RateLineTab rateLineTab = new RateLineTab(findViewById(R.id.living_rate_line_tab), rateLineContainer);

        // The casts below assume the grid is set up with the v17 GridLayoutManager.
        HorizontalGridView gridView = (HorizontalGridView)findViewById(R.id.living_live_video_container);
        gridView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50));
        ((GridLayoutManager)gridView.getLayoutManager()).setLoadAllData(true);
        ((GridLayoutManager)gridView.getLayoutManager()).setFocusOutAllowed(true, false, true, false);
        // The first item gets an extra dpw60 left inset, and every item gets dpw20 above and
        // below. getDimension returns a float, which the cast truncates.
        gridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if(parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = (int)getContext().getResources().getDimension(R.dimen.dpw60);
                }
                outRect.top = (int)getContext().getResources().getDimension(R.dimen.dpw20);
                outRect.bottom = (int)getContext().getResources().getDimension(R.dimen.dpw20);
            }
        });

        //推荐直播
        RecommendLiveContainer recommendLiveContainer = new RecommendLiveContainer(gridView);
        RecommendLiveTab recommendLiveTab = new RecommendLiveTab(findViewById(R.id.living_recommend_live_tab), recommendLiveContainer);
        //主播视频
        AnchorVideoContainer anchorVideoContainer = new AnchorVideoContainer(gridView);
        AnchorVideoTab anchorVideo = new AnchorVideoTab(findViewById(R.id.living_presenter_video_tab),anchorVideoContainer);

        //菜单
        mLivingMenu.addTab(tab);
        mLivingMenu.addTab(rateLineTab);
        mLivingMenu.addTab(recommendLiveTab);
        mLivingMenu.addTab(anchorVideo);
    }

    //是否已经自动展示过默认菜单
    private boolean mHasAutoShowMenu;


    /**
     * A null event or null liveInfo leaves the views untouched. The flag reset comes after the
     * event null check but before the liveInfo check, so a change with null info still re-arms the
     * auto-show.
     */
    private void bindValue() {

        ServiceRepository.instance().getService(ILiveChannelModule.class).bindingOnLiveInfoChange(this, new ViewBinder<LivingRoomCover, LiveChannelEvent.OnLiveInfoChange>() {
            @Override
            public boolean bindView(LivingRoomCover livingRoomCover, LiveChannelEvent.OnLiveInfoChange value) {
                if (value == null) {
                    return false;
                }

                KLog.info(TAG, "enter onLiveInfoChanged");
                // Lets the next StateStart in onLiveStart show the tab indicator again for the new
                // live.
                mHasAutoShowMenu = false;

                ILiveInfo liveInfo = value.liveInfo;
                if (liveInfo == null) {
                    return false;
                }

                // A liveInfo with no notice passes 0 to updateAttendee, which hides the count.
                mLivingGameTv.setText(liveInfo.getGameName());

                //获取推荐主播数据
                ServiceRepository.instance().getService(LivingRoomModule.class).notifyGetRecommendLives();
                //设置观众数
                updateAttendee(liveInfo.getTNotice() == null ? 0 : liveInfo.getTNotice().getLAttendeeCount());

                // The title comes from LivingSession's live info, not from the event's liveInfo.
                mTitleTv.setText(LivingSession.getInstance().getLiveInfo().getLiveDesc());
                // Makes every tab refresh its data for the new live.
                mLivingMenu.update();
                return false;
            }
        });
    }

    private void unBindValue() {
        ServiceRepository.instance().getService(ILiveChannelModule.class).unbindingOnLiveInfoChange(this);
    }

    public void startListen() {
        ArkUtils.register(this);
        bindValue();
        mLivingMenu.register();
    }

    public void endListen() {
        ArkUtils.unregister(this);
        unBindValue();
        mLivingMenu.unRegister();
    }

    /**
     * Returns true when the key is consumed. While the player is not playing, every key returns
     * false. For example, DOWN with the menu hidden and a presenter name present goes to showMenu,
     * which returns true.
     */
    public boolean onKeyDownEvent(int keyCode) {
        if (!PlayerProxy.getInstance().isPlaying()) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (hideMenu()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // If the menu is visible but focus is elsewhere, pull focus back into it instead
                // of reopening it.
                if (mLivingMenu.isShowing() && !mLivingMenu.hasFocus()) {
                    mLivingMenu.requestDefaultFocus();
                    return true;
                }

                if (showMenu()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Refuses when there is no live info or its presenter name is empty, or when the menu is
     * already showing. Tabs are updated before show so they display current data.
     */
    public boolean showMenu() {
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo() == null || FP.empty(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterName())) {
            return false;
        }

        if (mLivingMenu.isShowing()) {
            return false;
        }

        mLivingMenu.update();
        mLivingMenu.show();
        return true;
    }

    /**
     * Returns false when the menu is already hidden, so Back falls through to the caller.
     */
    public boolean hideMenu() {
        if (!mLivingMenu.isShowing()) {
            return false;
        }

        mLivingMenu.hide();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveStart(AbsPlayer.StateStart stateStart) {
        if (!mHasShownTip) {
            TvToast.bottomText(BaseApp.gContext.getString(R.string.living_menu_tip));
            mHasShownTip = true;
        }

        if (!mHasAutoShowMenu) {
            // Makes the menu views visible and starts the auto-hide timer, without focusing any
            // tab.
            mLivingMenu.showTabIndicator();
            mHasAutoShowMenu = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceivePushMessage(ReceivePushMessageEvent event) {
        // The long packetType is narrowed to int before comparison. Only a match is treated as an
        // AttendeeCountNotice.
        long msgType = event.packetType;
        // 观众数推送
        if ((int) msgType == 8006) {
            AttendeeCountNotice notice = (AttendeeCountNotice) event.packet;
            updateAttendee(notice.iAttendeeCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showRecommendLive(LivingMenu.ShowRecommendLiveEvent event) {
        mLivingMenu.show(RecommendLiveTab.class);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInteractConnectChange(IInteractionModule.ConnectChangeEvent event) {
        if (event.isConnected) {
            if (mInteractConnectDialog != null && mInteractConnectDialog.isShowing()) {
                mInteractConnectDialog.dismiss();
            }
        }
    }

    /**
     * A count of zero or less hides the whole count layout. A positive count makes the layout
     * visible and sets the text formatted by NumberUtil.getNum.
     */
    private void updateAttendee(final long attendeeCount) {
        if (attendeeCount <= 0) {
            mAttenCountLayout.setVisibility(GONE);
            return;
        }

        mAttenCountLayout.setVisibility(VISIBLE);
        mLivingWatcherCountTv.setText(NumberUtil.getNum(attendeeCount));
    }
}
