/*
 * Hosts the station screen, which shows a list of items beside a player and is surrounded by
 * loading, error and server-limit views. The presenter created in onCreate pushes pages into
 * setListViewData, which either replaces or appends the adapter's items and auto-plays the first
 * item on a refresh. Focus changes in the list play the focused item, and playNext advances the
 * selection when playback ends. Visibility changes are forwarded to the player and also stop or
 * start a TimerChecker. When that checker's condition is met while items exist, the server-limit
 * refresh runs again. Views are looked up in onInitView, so most methods depend on it having run
 * first.
 */
package com.dallevex.nftv.tvstation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.base.BaseAdapter;
import com.dallevex.nftv.common.PlayAtCurrentActivityHelper;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.HomePage;
import com.dallevex.nftv.home.main.IRefreshAble;
import com.dallevex.nftv.server.ServerLimitHelper;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.tvstation.adapter.TvStationListAdapter;
import com.dallevex.nftv.tvstation.player.TvStationPlayerView;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.ui.widget.TvRecyclerLayout;
import com.dallevex.nftv.utils.TimerChecker;

import java.util.List;

import app.core.ChannelManager;
import app.core.PageReporter;
import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Describe: 随便看fragment
 */
public class TvStationFragment extends BaseFragment implements ITvStationContract.ITvStationView,
        HomePage.ContentViewHolder,
        IRefreshAble,
        TimerChecker.ITimerCheckerCallback,
        ServerLimitHelper.ServerLimitAdapter {
    public View serverLimitView = null;
    public TvRecyclerLayout recyclerLayout = null;
    public TvStationListAdapter listAdapter;
    public TvStationPlayerView playerView = null;
    public View loadingView = null;
    public View errorView = null;
    public View extraView = null;

    /**
     * Created in onCreate with this fragment as its view, so it exists before onInitView wires the
     * load-more listener to it.
     */
    public TvStationPresenter presenter = null;
    public final ServerLimitHelper serverLimitHelper = new ServerLimitHelper();
    public final PlayAtCurrentActivityHelper playAtCurrentActivityHelper = new PlayAtCurrentActivityHelper();
    /**
     * Started when the page is hidden and ended when it is shown again; its callback is
     * timeMatchCondition.
     */
    public final TimerChecker timerChecker = new TimerChecker(0, this);


    @Override
    public void showLoadingView() {
        // Hides both the error view and the content so that only the spinner shows, even when
        // retrying from the error state.
        errorView.setVisibility(View.GONE);
        setContentVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }


    @Nullable
    @Override
    public NFTVListItem hasNextPlayItem() {
        return listAdapter.hasNextItem();
    }

    public final void setupAdapter() {
        // The change callback fires once the adapter's delayed focus change settles, and it plays
        // the focused item with fromUserClick set to true. A click instead opens the room for the
        // current player.
        listAdapter = new TvStationListAdapter(getActivity(),
                recyclerLayout.getRecyclerView(),
                position -> playItem(listAdapter.getItem(position), position, true),
                new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        playerView.jumpRoom(view);
                    }
                }
        );
        recyclerLayout.setAdapter(listAdapter);
        // Reaching the end of the loaded list asks the presenter for the next page; the arguments
        // are ignored.
        recyclerLayout.setOnLoadDataListener((little, up) -> presenter.requestNextPage());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TvStationPresenter(this);
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        KLog.info("TvStationFragment", "=====onInVisibleToUser====");
        // The helper is told before the player, and hiding the page starts the timer that is later
        // checked by timeMatchCondition.
        playAtCurrentActivityHelper.onInVisibleToUser(getActivity());
        playerView.onInVisibleToUser();
        timerChecker.start();
    }

    @Override
    public View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tv_station, parent, false);
        serverLimitView = rootView.findViewById(R.id.service_limit_item);
        recyclerLayout = rootView.findViewById(R.id.station_recycler_layout);
        playerView = rootView.findViewById(R.id.station_player_view);
        loadingView = rootView.findViewById(R.id.loading_layout_view);
        errorView = rootView.findViewById(R.id.request_error_view);
        extraView = rootView.findViewById(R.id.extra_view);

        setupAdapter();
        // The player gets this fragment so that it can ask for the next item and call playNext
        // when playback ends.
        playerView.attach(this);
        return rootView;
    }

    /**
     * @param requestForData 是否是一级页面刷新，否则局部刷新ui
     */
    @UiThread
    @Override
    public void onRequestError(boolean requestForData) {
        // Load-more is always closed as failed, but the full error view replaces the content only
        // for a first-level request; a failed next page leaves the list on screen.
        recyclerLayout.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
        if (requestForData) {
            loadingView.setVisibility(View.GONE);
            setContentVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh(boolean fromRefreshButton, @NonNull String fromWhere) {
        KLog.info("TvStationFragment", "=====refresh, needRefresh=%s, source=%s",
                fromRefreshButton, fromWhere);
        // Only a refresh-button press reloads the list; other sources are only logged.
        if (fromRefreshButton) {
            presenter.request();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // When the helper returns false, the whole method stops here: the player is not told,
        // nothing is reported, and the timer keeps running.
        if (!playAtCurrentActivityHelper.onVisibleToUser()) {
            return;
        }
        // An empty list means nothing has loaded yet, so the server-limit check runs only in that
        // case.
        boolean needHidePlay = FP.empty(listAdapter.getItems());
        KLog.info("TvStationFragment", "=====onVisibleToUser:%s====", needHidePlay);
        if (needHidePlay) {
            // 检测服务限制弹窗
            serverLimitHelper.onVisibleToUser("fix-video", this, this, serverLimitView);
        }
        playerView.onVisibleToUser();

        ReportUtil2.reportEventWithProperty("sys/pageshow/nav", "tab", ServiceCenter.getService(
                ITabModule.class).currentTabName());
        // Ending the timer here pairs with starting it in onInVisibleToUser.
        timerChecker.end();

        // 上报pageEvent
        PageReporter.getInstance().reportPage("首页/随看");
        ReportSource.setRef("首页/随看", "");
    }

    @Override
    public boolean playNext() {
        // 拿到下一个播放的item
        NFTVListItem playedItem = listAdapter.selectNextItem();
        // selectNextItem has already moved the selection when it returns an item, so the list
        // scrolls to the new position even if playback is then skipped because the page is hidden.
        KLog.info("TvStationFragment", "playNext, index is last:%s", playedItem == null);
        if (playedItem == null) {
            return false;
        }
        recyclerLayout.scrollToPosition(listAdapter.getSelectedPosition());

        //是否在屏幕上面
        boolean isVisible = isVisibleToUser();
        if (!isVisible) {
            KLog.error("TvStationFragment", "not visible to user, ignore playNext");
            return false;
        }

        // For example, if item 2 is selected and 5 items are loaded, item 3 becomes selected, the
        // list scrolls to it, and it plays.
        playItem(playedItem, listAdapter.getSelectedPosition(), true);
        return true;
    }

    @Override
    public void timeMatchCondition() {
        // The refresh runs only when the list already holds items; an empty list is left to the
        // server-limit check in onVisibleToUser.
        boolean needRequest = listAdapter.getItemCount() > 0;
        KLog.debug("TvStationFragment", "timeMatchCondition, need request:%s", needRequest);
        if (needRequest) {
            ChannelManager.getInstance().setNeedRefresh(true);
            refresh();
        }
    }

    @Override
    public int currentIndex() {
        // Always reports index 0 to the server-limit helper.
        return 0;
    }

    public final boolean playItem(NFTVListItem playedItem, int position, boolean fromUserClick) {
        return playerView.startPlay(playedItem, position, fromUserClick);
    }

    @Override
    public void refresh() {
        KLog.info("TvStationFragment", "=====refresh====");
        serverLimitHelper.refresh("fix-video", this, this, serverLimitView);
    }

    @Override
    public void resetHeadState() {
        // errorView is null until onInitView runs, so this guards calls made before the views
        // exist.
        if (errorView == null) {
            return;
        }

        // A reset triggers a reload only while the error view is showing; otherwise the current
        // list is kept.
        if (errorView.getVisibility() == View.VISIBLE) {
            KLog.info("TvStationFragment", "=====error, request====");
            presenter.request();
        }
    }

    @Override
    public void hideLoading() {
        showContent();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    /**
     * The list, the player and the extra view always change visibility together.
     */
    public final void setContentVisibility(int visibility) {
        recyclerLayout.setVisibility(visibility);
        playerView.setVisibility(visibility);
        extraView.setVisibility(visibility);
    }

    public final void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        setContentVisibility(View.VISIBLE);
    }

    @Override
    public void setListViewData(@NonNull List<NFTVListItem> itemList,
                                boolean isRefresh, boolean hasMorePage) {
        //不在屏幕
        if (isRefresh && !isVisibleToUser()) {
            KLog.error("TvStationFragment", "not visible to user, ignore it request");
            return;
        }
        showContent();

        if (isRefresh) {
            // The selection is reset to 0 before the items are replaced, so the selected state and
            // the next-item lookup start from the top of the new list.
            listAdapter.setSelection(0);
            listAdapter.setItems(itemList);
            recyclerLayout.scrollToPosition(0);
        } else {
            listAdapter.addItems(itemList);
        }
        // SUCESS leaves load-more open, while SUCESS_LOAD_ALL tells the layout that no further
        // page exists.
        recyclerLayout.finishLoad(hasMorePage ? TvRecyclerLayout.ResponseStatus.SUCESS :
                TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);


        // 自动播放第一个
        NFTVListItem firstItem = listAdapter.getItem(0);
        // Only a refresh auto-plays, and it passes fromUserClick false, whereas focus and playNext
        // pass true. For example, a refresh with three items selects and plays item 0.
        if (isRefresh && firstItem != null) {
            playItem(firstItem, 0, false);
        }
    }
}
