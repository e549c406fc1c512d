/*
 * Home page fragment that shows a vertical list of recommendation rows, whose banner row can embed
 * a live player. The presenter pushes rows through updateView, which either replaces or appends
 * the adapter data. When a live banner is bound, the fragment records its uid in mPid and starts
 * playback in the banner's container if the page is visible; binding a non-live banner stops the
 * player and drops the banner references. LiveViewModel's integer view state drives the banner's
 * status overlay through a LiveData observer. Scrolling, visibility changes and resume start or
 * stop playback, and the D-pad and back keys show or hide the HomePage header.
 */
package com.duowan.kiwitv.main.nfhome;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.dallevex.mtp.utils.DensityUtil;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.base.LazyPresenterWrapperFragment;
import com.duowan.kiwitv.liveroom.viewmodels.LiveViewModel;
import com.duowan.kiwitv.liveroom.viewmodels.NFTVViewModelFactory;
import com.duowan.kiwitv.main.HomePage;
import com.dallevex.nftv.home.main.IRefreshAble;
import com.dallevex.nftv.home.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.holder.NFHomeBannerViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.NFTVBannerItem;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.decoration.LinearItemDecoration;
import com.dallevex.ui.tv.decoration.VerticalBottomItemDecoration;
import com.dallevex.ui.tv.focus.VerticalGridViewFocusFix;

import de.greenrobot.event.Subscribe;

import java.util.List;

public class NFHomeFragment extends LazyPresenterWrapperFragment<NFHomePresenter, List<AbstractLineItem>> implements HomePage.ContentViewHolder,
        IRefreshAble {

    private static final String TAG = "NFHomeFragment";

    /**
     * Milliseconds compared with SystemClock.elapsedRealtime; within this window after the
     * presenter's last update, refreshUI rebinds the banner instead of reloading.
     */
    private static final int PAGE_REFRESH_GAP = 1000;
    private VerticalGridViewFocusFix mList;
    private BaseListAdapter mAdapter;
    /**
     * Uid of the live banner's first entry; 0 means there is no live banner, which makes startLive
     * return at once.
     */
    private long mPid = 0;
    private LiveViewModel mViewModel;//播放器
    private BannerLiveStateView mLiveStateView;//展示直播状态
    private FrameLayout mPlayerContainer;//播放器container
    private NFHomeBannerViewHolder mBannerViewHolder;

    @Override
    protected NFHomePresenter createPresenter() {
        return new NFHomePresenter(this);
    }


    @Override
    protected void updateView(List<AbstractLineItem> data, boolean refreshLayout) {
        if (data == null) {
            return;
        }

        // Posting defers the adapter change to the list's UI-thread queue instead of applying it
        // inside the caller.
        mList.post(() -> {
            if (refreshLayout) {
                mAdapter.setData(data, true);
            } else {
                mAdapter.addAll(data, true);
            }
        });
    }


    void refreshUI(List<AbstractLineItem> data, boolean refreshLayout) {
        updateView(data, refreshLayout);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new BaseListAdapter(getActivity()) {
            @Override
            public void onBindViewHolder(RecommendViewHolder holder, AbstractLineItem line, int position) {
                super.onBindViewHolder(holder, line, position);
                if (holder instanceof NFHomeBannerViewHolder && line instanceof NFTVBannerItem) {
                    //Banner
                    mBannerViewHolder = (NFHomeBannerViewHolder) holder;
                    mLiveStateView = mBannerViewHolder.mBannerStateView;
                    mPlayerContainer = mBannerViewHolder.mFlPlayerContainer;
                    NFTVBannerItem bannerItem = (NFTVBannerItem) line;
                    if (bannerItem.isLive()) {
                        // The first content entry of a live banner is the stream that gets played.
                        mPid = ((NFTVListItem) bannerItem.getContent().get(0)).lUid;
                        if (isVisibleToUser()) {
                            startLive();
                        }
                        // Brings the freshly bound overlay in line with the current state instead
                        // of waiting for the next LiveData change.
                        changePlayerState(mViewModel.getMViewState().getValue());
                    } else {
                        if (FP.empty(bannerItem.getContent())) {
                            mLiveStateView.liveEmpty();
                        } else {
                            mLiveStateView.hide();
                        }
                        mPid = 0;
                        //释放播放器
                        mViewModel.stopLive();
                        // With the container and overlay set to null, startLive, changePlayerState
                        // and the scroll listener all return early until a live banner is bound
                        // again.
                        mPlayerContainer.removeAllViews();
                        mPlayerContainer = null;
                        mLiveStateView = null;
                    }
                }
            }

        };
    }

    //开始播放直播
    private void startLive() {
        // Needs both a live uid and a bound container; otherwise nothing is played.
        if (mPid <= 0 || mPlayerContainer == null) {
            return;
        }
        // Old player views are cleared before the container is handed to the view model.
        mPlayerContainer.removeAllViews();
        mViewModel.startLive(mPid, mPlayerContainer, this);
    }

    //订阅ui
    private void subscribeUi() {
        mViewModel.getMViewState().observe(this, viewState -> {
            changePlayerState(viewState);
        });
    }

    //根据状态改变播放器状态
    @UiThread
    private void changePlayerState(Integer viewState) {
        if (mLiveStateView == null) {
            return;
        }
        if (viewState == null) {
            ArkUtils.crashIfDebug("state is null!");
            return;
        }
        // States -1, 0 and 4 show loading, 1 hides the overlay, 2 shows failure and 3 shows
        // stopped; any other value leaves the overlay unchanged.
        switch (viewState) {
            case -1:
            case 0:
            case 4:
                mLiveStateView.loading();
                break;
            case 1:
                mLiveStateView.hide();
                break;
            case 2:
                mLiveStateView.showLoadFail();
                break;
            case 3:
                mLiveStateView.liveStop();
                break;
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_single_rv, container, false);
        mList = v.findViewById(R.id.vgv_list);
        mList.setAdapter(mAdapter);
        mList.setFocusScrollStrategy(0);
        mList.addItemDecoration(new LinearItemDecoration(RecyclerView.VERTICAL, DensityUtil.dip2px(getContext(), 40)));
        mList.addItemDecoration(new VerticalBottomItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dph100)));
        mAdapter.onAttachedToRecyclerView(mList);
        return v;
    }

    /**
     * The view model is created here, before subscribeUi and refresh, because both read it; the
     * banner binding and the scroll listener also depend on it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //创建viewmodel
        mViewModel = ViewModelProviders.of(this, new NFTVViewModelFactory()).get(LiveViewModel.class);
        //根据滑动重置播放器
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mBannerViewHolder == null) {
                    return;
                }
                //banner的底部在屏幕中的位置
                float height = mBannerViewHolder.itemView.getY() + mBannerViewHolder.itemView.getHeight();
                Integer viewState = mViewModel.getMViewState().getValue();
                if (mPlayerContainer == null || viewState == null) {
                    return;
                }
                // Example: scrolling down with the banner bottom at y=40 gives 40 <= 50, so
                // playback stops unless the state is already -1. Scrolling back with the bottom at
                // 120 restarts playback only when the state is -1.
                if (dy > 0) {
                    //向上滑动，banner底部离开屏幕时停止播放
                    if (height <= 50 && viewState != -1) {
                        mViewModel.stopLive();
                    }
                } else {
                    //banner重新露出时重新开始播放
                    if (height > 50 && viewState == -1) {
                        startLive();
                    }
                }
            }
        });
        //开始订阅状态
        subscribeUi();
        refresh();
    }


    public View getContent() {
        return mList;
    }

    @Override
    public void resetHeadState(boolean expand) {
        mList.post(() -> {
                    mList.setSelectedPosition(0);
                }

        );
    }


    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Rebinding row 0 makes onBindViewHolder re-check the banner's live state before playback
        // is started.
        mAdapter.notifyItemChanged(0);
        startLive();
    }

    private void refreshUI() {
        if (mPresenter == null)
            return;
        long lastRefreshTime = mPresenter.getLastUpdate();
        // Example: with 5 rows and a last update 600 ms ago, only the banner is rebound; at 1500
        // ms, or with no recorded update, or with one row or fewer, the data is reloaded.
        if (mAdapter.getItemCount() > 1 && lastRefreshTime != 0 && SystemClock.elapsedRealtime() - lastRefreshTime <= PAGE_REFRESH_GAP) {
            mAdapter.notifyItemChanged(0);
        } else {
            mPresenter.refreshData();
        }
        // Runs in both branches; it does nothing while mPid is 0 or no container is bound.
        startLive();
    }


    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Playback stops whenever the page is hidden; onVisibleToUser restarts it.
        mViewModel.stopLive();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KLog.debug(TAG, "onAttach call %s", getClass().getSimpleName());
    }


    @Override
    public void onDetach() {
        super.onDetach();
        KLog.debug(TAG, "onDetach call %s", getClass().getSimpleName());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key already used to show or hide the header is consumed here.
        if (!updateActionBarState(keyCode))
            return super.onKeyUp(keyCode, event);
        else {
            return true;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // updateActionBarState handles only up and down, so for back it returns false. Back then
        // shows the header when the selection is past the first row, instead of the default
        // handling.
        if (!updateActionBarState(keyCode) && isVisibleToUser() && keyCode == KeyEvent.KEYCODE_BACK
                && mList.getSelectedPosition() != 0) {
            FragmentActivity activity = getActivity();
            if (activity instanceof HomePage) {
                ((HomePage) activity).showHead();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the page is visible, the key is up or down, the list has focus and
     * the activity is a HomePage. The header is hidden whenever the selection is past the first
     * row and shown at row 0.
     */
    private boolean updateActionBarState(int keyCode) {
        if (isVisibleToUser()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (mList.hasFocus()) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof HomePage) {
                        HomePage homePage = (HomePage) activity;
                        if (mList.getSelectedPosition() > 0) {
                            homePage.hideHead();
                        } else {
                            homePage.showHead();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onResume() {
        // Stream mode is switched on at every resume.
        super.onResume();
        //开启stream链接
        mViewModel.setStreamMode(true);
    }

    @Override
    public void refresh() {
        KLog.debug(TAG, "refresh page %s ", getClass().getSimpleName());
        refreshUI();
    }

    @Subscribe
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> networkAvailableSet) {
        // Reloads only when the network becomes available, not when it is lost.
        if (networkAvailableSet.newValue) {
            mPresenter.refreshData();
        }
    }
}
