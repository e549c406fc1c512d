/*
 * Drives a TV search-results screen with three focus areas: a left list of suggested keywords,
 * three category tabs (all, living, video) and a content grid that the presenter fills. Moving
 * focus onto a keyword or category tab does not act at once. A delay helper (400 ms) or a
 * main-thread runnable (500 ms) commits the choice only if focus stays there, and only then asks
 * the presenter for data. Results for the "all" tab are split into rows of three items, with an
 * optional load-more row whose later pages are inserted above it. D-pad and back keys move focus
 * step by step from content to tabs, to keywords and then to the search header.
 */
package com.dallevex.nftv.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.GetNFTVSearchResultAll2025MoreRsp;
import com.duowan.HUYA.GetNFTVSearchResultAll2025Rsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.base.PresenterWrapperFragment;
import com.dallevex.nftv.common.util.TextDynamicHintHelper;
import com.dallevex.nftv.home.main.recommend.BaseListAdapter;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.search.SearchActivity;
import com.dallevex.nftv.search.holder.SearchContentResultRowHolder;
import com.dallevex.nftv.search.listener.KeyWordClickListener;
import com.dallevex.nftv.search.listener.OnBackKeyHandler;
import com.dallevex.nftv.search.model.SearchContentResultRowItem;
import com.dallevex.nftv.search.module.ISearchModule;
import com.dallevex.nftv.ui.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.utils.DelayChangeItemHelper;
import com.dallevex.nftv.utils.TimerChecker;

import app.core.ListSafeOps;
import app.core.ReportUtil2;
import app.core.SearchContentPresenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the focus-change listener of the three category tabs, as the
 * back-key handler and as the callback of the visibility timer.
 */
public class SearchContentFragment extends PresenterWrapperFragment<SearchContentPresenter> implements View.OnFocusChangeListener, OnBackKeyHandler, TimerChecker.ITimerCheckerCallback {
    public static final String TAG = "SearchContentFragment";

    /**
     * Item count that one live page is expected to fill. At least this many live items shows the
     * load-more row, and a load-more page with fewer items removes it.
     */
    public static final int PER_PAGE_COUNT = 6;

    /**
     * Gap in pixels between rows and between columns of the content grid, read once from resources
     * when the class loads.
     */
    public static final int COMMON_SPACE = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dp_12);
    public TextView mAllTab;
    public TextView mLivingTab;
    public TextView mVideoTab;
    public TextView mRefreshView;
    public BaseListAdapter mContentAdapter;
    public SearchTabAdapter mTabAdapter;
    public VerticalGridView mTabLayout;
    public TvRecyclerLayout mContentLayout;
    /**
     * Category tab that most recently gained focus and is waiting for the delayed commit. While it
     * is set, addDataToContent drops results for any other tab id. Choosing a keyword sets it back
     * to null.
     */
    public View mUnsureView;
    /**
     * Lets onResume request suggestions once per created view. onInitView sets it to true again,
     * so a rebuilt view asks again.
     */
    public boolean isFirst = true;

    public View llSearchResultHint = null;
    public TextView tvSearchResultHint = null;
    public TextView tvDlnaHint = null;

    /**
     * Adapter row of the load-more button, recorded each time that row is bound. It is the base
     * position for inserting more rows.
     */
    public int moreButtonPosition = -1;
    /**
     * Number of load-more pages inserted since the button row was last bound. Each page moves the
     * next insert point down by two rows.
     */
    public int moreAddCount = 0;

    // 负责搜索接口的定时次数控制
    public final TimerChecker mTimerChecker = new TimerChecker(0.f, this);

    /**
     * Current load-more row, or null when it is not in the list. removeMoreButton uses it to find
     * the row to remove.
     */
    public com.dallevex.nftv.search.model.SearchContentResultComprehensiveMoreButtonItem moreButtonItem = null;


    /**
     * Builds the fragment with the search word in its arguments under "keyWord". onCreate reads
     * the word back from there.
     */
    public static SearchContentFragment getFragment(String word) {
        SearchContentFragment fragment = new SearchContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", word);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs when the keyword list commits a selection. It clears the pending category so the next
     * results are accepted whatever tab id they carry, shows "all" as selected and hands the
     * keyword to the presenter.
     */
    public final com.dallevex.nftv.search.listener.KeyWordClickListener mKeyWordListener = new com.dallevex.nftv.search.listener.KeyWordClickListener() {
        @Override
        public void onKeyWordClick(String keyword) {
            mUnsureView = null;
            resetSelected();
            mAllTab.setSelected(true);
            SearchContentFragment.this.getPresenter().setKeyword(keyword);
        }
    };

    /**
     * Left and right padding of the content grid, reused by setListViewPadding.
     */
    public final static int PADDING_HORIZONAL = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dp_24);


    /**
     * Given to every keyword item. When an item gains focus and the SearchActivity's enterAnim()
     * returns true, focus jumps to the first keyword row, provided that row's holder is laid out.
     */
    public final View.OnFocusChangeListener mFocusChangeListener = (view, hasFocus) -> {
        if (hasFocus) {
            Activity activity = getActivity();
            if (activity instanceof SearchActivity) {
                SearchActivity searchActivity = (SearchActivity) activity;
                if (searchActivity.enterAnim()) {
                    if (mTabAdapter.getItemCount() > 0) {
                        RecyclerView.ViewHolder holder = mTabLayout.findViewHolderForAdapterPosition(0);
                        if (holder != null) {
                            holder.itemView.requestFocus();
                        }
                    }
                }
            }
        }
    };

    @Override
    public SearchContentPresenter createPresenter() {
        return new SearchContentPresenter(this);
    }

    /**
     * 重置为 综合 状态
     *
     */
    public void resetVerticalTab() {
        // Clears all three tabs first so that only "all" stays selected.
        resetSelected();
        mAllTab.setSelected(true);
    }

    @Override
    public View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset here as well as at field init, so the first onResume after the view is rebuilt
        // requests suggestions again.
        isFirst = true;
        View rootView = inflater.inflate(R.layout.fragment_search_content_layout, null);
        mTabLayout = rootView.findViewById(R.id.content_tab);
        GridLayoutManager layoutManager = (GridLayoutManager) mTabLayout.getLayoutManager();
        // Without the grid layout manager, none of the listeners, adapters or tab views below are
        // set up.
        if (null == layoutManager)
            return rootView;
        layoutManager.setFocusFlags(true, false, true, false);
        // Pressing right from the keyword list goes to the refresh button after a failed load and
        // to the selected category tab when there is no content. Otherwise it saves the current
        // keyword to history and enters the content. Pressing left acts like back, and returning
        // null leaves focus to the default search.
        layoutManager.setFocusSearchListener(direction -> {
            if (direction == View.FOCUS_RIGHT) {
                if (mContentLayout.getResponseStatus() == TvRecyclerLayout.ResponseStatus.FAIL) {
                    return mRefreshView;
                }
                if(mContentAdapter.getItemCount() <= 0) {
                    return findSelectCategoryBarView();
                }
                ServiceCenter.getService(ISearchModule.class).addCurrentSearchKeyWordHistory();
                return mContentLayout;
            } else if (direction == View.FOCUS_LEFT) {
                onHandleBackKey();
            }
            return null;
        });
        mContentLayout = rootView.findViewById(R.id.search_content_layout);
        VerticalGridView recyclerView = mContentLayout.getRecyclerView();
        // No off-screen view cache, so rows scrolled back into view are bound again and their bind
        // hooks (such as the load-more row's) run again.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setVerticalSpacing(COMMON_SPACE);
        recyclerView.setHorizontalSpacing(COMMON_SPACE);

        llSearchResultHint = rootView.findViewById(R.id.ll_search_result_hint);
        tvSearchResultHint = (TextView)rootView.findViewById(R.id.tv_search_result_hint);
        tvDlnaHint = (TextView) rootView.findViewById(R.id.search_dlna_hint);

        mRefreshView = mContentLayout.findViewById(R.id.iv_refresh_page);

        GridLayoutManager layoutManager1 = mContentLayout.getLayoutManager();
        layoutManager1.setFocusFlags(true, true, false, false);
        // From the content, left returns to the keyword list and up returns to whichever category
        // tab is selected.
        layoutManager1.setFocusSearchListener(direction -> {
            if (direction == View.FOCUS_LEFT) {
                return mTabLayout;
            } else if (direction == View.FOCUS_UP) {
                return findSelectCategoryBarView();
            }
            return null;
        });
        mContentAdapter = new BaseListAdapter(getActivity());
        mContentLayout.setAdapter(mContentAdapter, null);
        // Paging requests from the layout go to the presenter as a request for the current
        // category.
        mContentLayout.setOnLoadDataListener((layout, pagePostion) -> {
            getPresenter().requestCurrentCategory();
        });

        // Starts with an empty list. setDataToTab fills it once suggestions arrive.
        mTabAdapter = new SearchTabAdapter(mTabLayout, new ArrayList<>(), mKeyWordListener, mFocusChangeListener);
        mTabLayout.setAdapter(mTabAdapter);


        mAllTab = rootView.findViewById(R.id.all_tab);
        mAllTab.setOnFocusChangeListener(this);
        mLivingTab = rootView.findViewById(R.id.living_tab);
        mLivingTab.setOnFocusChangeListener(this);
        mVideoTab = rootView.findViewById(R.id.video_tab);
        mVideoTab.setOnFocusChangeListener(this);


        // Runs last, because it needs mVideoTab to be bound already.
        checkDynamicConfig();
        return rootView;
    }

    /**
     * 获取右侧的焦点容器
     *
     * @return 右侧焦点容器
     */
    public View findSelectCategoryBarView() {
        // Returns the selected category tab, checked in the order all, living, video. If none is
        // selected it returns a new View that is not in the layout, so callers always get a
        // non-null target.
        if (mAllTab.isSelected()) {
            return mAllTab;
        } else if (mLivingTab.isSelected()) {
            return mLivingTab;
        } else if (mVideoTab.isSelected()) {
            return mVideoTab;
        }
        return new View(getActivity());
    }

    /**
     * 查看右侧的焦点容器是否有焦点
     *
     * @return true 某个tab有焦点,false 任何tab都没有焦点
     */
    public boolean categoryBarHasFocus() {
        // Checks focus, not selection, so it is false while focus is in the keyword list or the
        // content.
        return mAllTab.hasFocus() || mLivingTab.hasFocus() || mVideoTab.hasFocus();
    }

    private void categoryBarRequestFocus() {
        // Unlike findSelectCategoryBarView, this does nothing when no tab is selected.
        if (mAllTab.isSelected()) {
            mAllTab.requestFocus();
        } else if (mLivingTab.isSelected()) {
            mLivingTab.requestFocus();
        } else if (mVideoTab.isSelected()) {
            mVideoTab.requestFocus();
        }
    }

    private void checkDynamicConfig() {
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        // The video tab is shown by default and hidden only when the dynamic config sets this key
        // to false.
        boolean isShowTabVideo = dynamicConfigModule.getBoolean("key_search_result_tab_video", true);
        if (!isShowTabVideo) {
            mVideoTab.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down from a category tab goes into the content if there is any, otherwise to the refresh
        // button after a failure. The key is consumed even when neither applies, so focus stays on
        // the tab.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (categoryBarHasFocus()) {
                if (mContentAdapter != null && mContentAdapter.getItemCount() > 0) {
                    mContentLayout.requestFocus();
                } else if (mContentLayout.getResponseStatus() == TvRecyclerLayout.ResponseStatus.FAIL) {
                    mRefreshView.requestFocus();
                }
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (mRefreshView != null && mRefreshView.hasFocus()) {
                findSelectCategoryBarView().requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mRefreshView != null && mRefreshView.hasFocus()) {
                mTabLayout.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setDataToTab(ArrayList<String> datas) {
        mTabAdapter.setItems(datas);

        // Empty or null suggestions still clear the adapter above, but they never take focus.
        if (FP.empty(datas))
            return;

        Activity activity = getActivity();
        if (null == activity || activity.isFinishing())
            return;
        ViewGroup actionBar = activity.findViewById(R.id.search_actionbar);
        // Focus moves to the keyword list only if the search action bar holds it now, so a late
        // response cannot take focus from elsewhere.
        if (actionBar == null || (actionBar != null && !actionBar.hasFocus())) {
            return;
        }

        mTabLayout.requestFocus();
    }


    public void showFirstLoading() {
        // Clears the content and shows the loading state, with no change to columns or padding.
        mContentAdapter.removeAll();
        mContentAdapter.notifyDataSetChanged();
        mContentLayout.showLoading();
    }

    public void showSecondLoading(int viewId) {
        RecyclerView recyclerView = mContentLayout.getRecyclerView();
        // Scrolls to the top before changing columns: one column for the "all" rows, three with
        // top padding for the living and video grids.
        recyclerView.scrollToPosition(0);
        if (viewId == R.id.all_tab) {
            mContentLayout.getRecyclerView().setNumColumns(1);
        } else if (viewId == R.id.living_tab || viewId == R.id.video_tab) {
            setListViewPadding(true);
            mContentLayout.getRecyclerView().setNumColumns(3);
        }

        mContentAdapter.removeAll();
        // RecyclerView throws if an adapter is notified while it is computing layout, so the
        // notify is posted to the main thread in that case.
        if (mContentLayout.getRecyclerView().isComputingLayout()) {
            BaseApp.runOnMainThread(() -> {
                mContentAdapter.notifyDataSetChanged();
            });
        } else {
            mContentAdapter.notifyDataSetChanged();
        }
        mContentLayout.showLoading();
    }

    private void resetSelected() {
        mAllTab.setSelected(false);
        mLivingTab.setSelected(false);
        mVideoTab.setSelected(false);
    }

    public void stopSecondLoading() {

    }

    /**
     * 更新加载状态显示
     *
     * @param status 加载结果
     */
    public void setContentLayoutState(TvRecyclerLayout.ResponseStatus status) {
        // Passes the presenter's load result to the layout. A FAIL status is what later sends
        // D-pad focus to mRefreshView.
        mContentLayout.finishLoad(status);
    }

    public SearchContentPresenter getPresenter() {
        return mPresenter;
    }

    public String mOriginWord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword comes only from the arguments; savedInstanceState is not read here.
        Bundle args = getArguments();
        if (args != null)
            mOriginWord = args.getString("keyWord");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Suggestions are requested on the first resume after the view is created, not on every
        // resume.
        if (isFirst) {
            isFirst = false;
            mPresenter.requestSuggestion(mOriginWord);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyWord", mOriginWord);
    }

    private void setListViewPadding(boolean show) {

        // With show true the top padding is dp_44, with false it is 0. The sides always use
        // PADDING_HORIZONAL and the bottom always uses dp_64.
        mContentLayout.getRecyclerView().setPadding(PADDING_HORIZONAL, show ? BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dp_44) : 0,
            PADDING_HORIZONAL, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dp_64));
    }

    /**
     * @param id 数据所属的tab id，与当前待定的tab不一致时丢弃数据
     */
    public void addDataToContent(int id, ArrayList<AbstractLineItem> data, boolean hasNext) {

        // Results for a tab other than the pending one are ignored, so a late reply for a tab the
        // user has left does not mix into the list.
        if (mUnsureView != null) {
            if (!(mUnsureView.getId() == id)) {
                return;
            }
        }
        // 开始新数据的返回之前 设置为空
        moreButtonItem = null;
        // With hasNext the page goes through addAll(data, true), otherwise through addItems. The
        // final count is only logged.
        if (hasNext) {
            mContentAdapter.addAll(data, true);
        } else {

            mContentAdapter.addItems(data);
            int itemCount = mContentAdapter.getItemCount();
            KLog.info(SearchContentFragment.class, "" + itemCount);
        }
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each focus gain on a category tab restarts the 500 ms timer, so quick D-pad moves across
        // tabs commit only the tab where focus stops.
        if (hasFocus) {
            int id = view.getId();

            if (id == R.id.all_tab || id == R.id.living_tab || id == R.id.video_tab) {
                mUnsureView = view;
                BaseApp.removeRunOnMainThread(mDelayRunnable);
                BaseApp.runOnMainThreadDelayed(mDelayRunnable, 500);
            }
        }
    }

    /**
     * Commits the pending category tab once the delay ends. It does nothing if no tab is pending
     * or the tab is already selected, and it needs the tab to still have focus. It then selects
     * only that tab, hides the result hint and asks the presenter for the category.
     */
    public final Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {

            if (mUnsureView == null || mUnsureView.isSelected()) {
                return;
            }

            if (mUnsureView.hasFocus()) {
                resetSelected();
                mUnsureView.setSelected(true);
                llSearchResultHint.setVisibility(View.GONE);
                getPresenter().requestCurrentCategory();
            }
        }
    };

    @Override
    public boolean onHandleBackKey() {
        // Back steps out one level at a time: from the content to the selected tab, from a tab to
        // the keyword list, and from the keyword list to the search header after the activity's
        // leave animation.
        if (mContentLayout.hasFocus()) {
            categoryBarRequestFocus();
            return true;
        }

        if (categoryBarHasFocus()) {
            mTabLayout.requestFocus();
            return true;
        }

        if (mTabLayout.hasFocus()) {
            Activity activity = getActivity();
            if (activity instanceof SearchActivity) {
                SearchActivity searchActivity = (SearchActivity) activity;
                searchActivity.leaveAnim();

                View view = activity.findViewById(R.id.id_search_header);
                if (view != null) {
                    view.requestFocus();
                }
            }
            return true;
        }
        // Returning false lets the caller apply its own back handling.
        return false;
    }

    public boolean isEmpty() {
        // True when the adapter holds no rows, whether loading, failed or really empty.
        return mContentAdapter.getItemCount() <= 0;
    }

    public void resetCategoryBarFocus() {
        // Focus in the keyword list is left alone. Focus in the tabs or the content is sent back
        // to the selected tab.
        if (mTabLayout.hasFocus()) {
            return;
        }

        if (categoryBarHasFocus() || mContentLayout.hasFocus()) {
            categoryBarRequestFocus();
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Timing starts when the fragment is hidden and stops when it is shown again.
        // timeMatchCondition fires when the TimerChecker decides its condition is met.
        mTimerChecker.start();
    }

    @Override
    public void timeMatchCondition() {
        KLog.debug(TAG, "==timeMatchCondition==");
        // Asks the presenter for a request driven by the timer, not by the user.
        mPresenter.requestByTimeMatch();
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        mTimerChecker.end();
    }





    /**
     * 第一次进入的解析
     */
    public void addAllTabData(@NonNull GetNFTVSearchResultAll2025Rsp rsp, String keyWord) {
        // A reply that arrives after the user left the "all" tab is dropped.
        if (!mAllTab.isSelected()) {
            return;
        }

        // 新一次的数据开始的时候,重置是否上报的标志位
        hasReportShowMoreButton = false;
        // Clears the load-more row here, and a new one is created only if this reply has enough
        // live items.
        moreButtonItem = null;


        // Template 2 hides the hint. Template 3 with a highlight name shows the hint only if one
        // of the two helper calls reports that it set text. Every other case, including template 3
        // without a name, shows the no-result hint. Top padding is used only when the hint is
        // hidden.
        int iTemplate = rsp.iTemplate;
        if (iTemplate == 2) {
            // 对于主播类型，搜索结果高亮区域暂时没有内容直接隐藏
            llSearchResultHint.setVisibility(View.GONE);
            setListViewPadding(true);
        } else if (iTemplate == 3 && !FP.empty(rsp.sHighlightName)) {
            // 当直播dlna均没有内容时
            boolean showDlna = TextDynamicHintHelper.INSTANCE.presenterLivingHint(tvSearchResultHint, rsp.sHighlightName);
            boolean showLiving = TextDynamicHintHelper.INSTANCE.setText(tvDlnaHint, TextDynamicHintHelper.TYPE_SEARCH_DLNA_LIVING);
            if (showDlna || showLiving) {
                setListViewPadding(false);
                llSearchResultHint.setVisibility(View.VISIBLE);
            } else {
                setListViewPadding(true);
                llSearchResultHint.setVisibility(View.GONE);
            }
        } else {
            setListViewPadding(false);
            llSearchResultHint.setVisibility(View.VISIBLE);
            TextDynamicHintHelper.INSTANCE.presenterNoResultHint(tvSearchResultHint, keyWord);
            TextDynamicHintHelper.INSTANCE.setText(tvDlnaHint, TextDynamicHintHelper.TYPE_SEARCH_NO_RESULT);
        }


        // Rows are added in this order: one top row, live rows, the optional load-more row, then
        // video rows.
        ArrayList<AbstractLineItem> datas = new ArrayList<>();

        // 置顶item的处理逻辑
        if (!FP.empty(rsp.vTopItem)) {
            NFTVListThemeV2 theme = new NFTVListThemeV2();
            // 只截取前3个数据
            ArrayList<NFTVListItem> vTopItem;
            // Only the first three top items are kept, so the top items always fit in one row.
            if (FP.size(rsp.vTopItem) > 3) {
                vTopItem = ListSafeOps.subListCopy(rsp.vTopItem, 0, 3, null);
            } else {
                vTopItem = rsp.vTopItem;
            }
            theme.vItem = vTopItem;
            if (!FP.empty(theme.vItem)) {
                ListSafeOps.add(datas, new SearchContentResultRowItem(theme, rsp.iTemplate, keyWord));
            }
        }

        // 直播item的处理逻辑
        int liveSize = FP.size(rsp.vLiveItem);
        // The live items become rows of three, and only the first row has the title. For example,
        // 7 live items give rows of 3, 3 and 1, and the load-more row follows because 7 >= 6.
        buildLiveRowItem(datas, rsp.vLiveItem, "推荐在播", liveSize, rsp.iTemplate, keyWord);


        // 直播数据满一页时添加加载更多按钮
        if (liveSize >= PER_PAGE_COUNT) {
            // Exactly 6 live items is enough; 5 gives no button.
            addLoadMoreButtonData(datas, rsp.iTemplate, keyWord);
        } else {
            KLog.info(TAG, "直播数据不足6个，不显示加载更多按钮，liveSize=" + liveSize);

        }

        ArrayList<NFTVListItem> vVideoItem = rsp.vVideoItem;
        // The video rows come after the load-more row, so pages inserted at the button's position
        // stay above the videos.
        buildLiveRowItem(datas, vVideoItem, "相关视频", FP.size(vVideoItem), rsp.iTemplate, keyWord);

        // Replaces the whole list, so rows from an earlier keyword or load-more page do not
        // remain.
        mContentAdapter.replaceAll(datas);
    }


    /**
     * 跟随此行点击的加载更多
     * <p>
     * 跟随视频的不算入项目，要求是至少满6个直播才显示
     */
    private void addLoadMoreButtonData(ArrayList<AbstractLineItem> datas, int template, String keyWord) {
        // Binding this row records its position and resets moreAddCount, so later insert positions
        // count from where the button is now. Clicking it asks the presenter for more and reports
        // a click event with keyword and template.
        moreButtonItem = new com.dallevex.nftv.search.model.SearchContentResultComprehensiveMoreButtonItem("") {
            @Override
            public void onBindViewHolder(int rowPosition, int allCount) {
                KLog.info(TAG, "onBindViewHolder, rowPosition=" + rowPosition);
                super.onBindViewHolder(rowPosition, allCount);
                // The view cache is 0, so this runs each time the row is bound again, for example
                // after rows are inserted above it.
                moreButtonPosition = rowPosition;
                moreAddCount = 0;
                onBindMoreButtonViewHolder(keyWord, template);
            }

            @Override
            public void onItemClick(int position, int groupId) {
                getPresenter().loadMore();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("keyword", keyWord);
                jsonObject.addProperty("result_module", template);
                ReportUtil2.reportEventWithPage("click/more_related_onlive_button", jsonObject);
            }
        };

        ListSafeOps.add(datas, moreButtonItem);
    }


    private void onBindMoreButtonViewHolder(String keyword, int template) {
        // The show event is sent at most once per addAllTabData result, however many times the row
        // is bound.
        if (hasReportShowMoreButton) {
            return;
        }
        hasReportShowMoreButton = true;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword", keyword);
        jsonObject.addProperty("result_module", template);
        ReportUtil2.reportEventWithPage("show/more_related_onlive_button", jsonObject);
    }

    /**
     * Reset to false by addAllTabData and set to true after the first show report.
     */
    public boolean hasReportShowMoreButton = false;


    private void buildLiveRowItem(ArrayList<AbstractLineItem> datas, List<NFTVListItem> vLiveItem, String title, int total, int template, String keyWord) {
        // Splits the first total items into rows of three with subListCopy and puts the title only
        // on the first row. Rows that come out empty are skipped. A total of 0 adds nothing.
        if (total > 0) {
            // The end index is min(i + 3, total), so with total 5 the rows cover [0,3) and [3,5).
            for (int i = 0; i < total; i += 3) {
                NFTVListThemeV2 theme = new NFTVListThemeV2();
                theme.vItem = ListSafeOps.subListCopy(vLiveItem, i, Math.min(i + 3, total), null);
                if (i == 0) {
                    theme.sTitle = title;
                }

                if (!FP.empty(theme.vItem)) {
                    ListSafeOps.add(datas, new SearchContentResultRowItem(theme, template, keyWord));
                }
            }
        }

    }

    /**
     * 获取加载更多的数据，
     * 每行为3个
     */
    public void onAddMorData(@NonNull GetNFTVSearchResultAll2025MoreRsp rsp, int template, String keyWord) {

        // A load-more reply is ignored unless the "all" tab is still selected.
        if (!mAllTab.isSelected()) {
            return;
        }

        // numColumn * 2 数值的由来， 每次加载3个，多3个的原因是 加载更多按钮占了道一行
        int insertPositon = moreButtonPosition + moreAddCount * 2;

        // The insert point is moreButtonPosition + moreAddCount * 2, which assumes each full page
        // of six gives two rows. For example, with the button bound at row 4, the first page goes
        // in at 4. If the button is not bound again, the next page goes in at 4 + 2 = 6.
        if (FP.empty(rsp.vItem)) {

            // An empty page means no more data. Focus goes to the row just above the insert point,
            // with the bottom-margin flag set, and the button row is removed.
            int rowPosition = insertPositon - 1;

            // 如果是因为焦点在加载更多按钮上面出现终止，重新计算焦点或者删除加载更多
            if (rowPosition > 0) {
                computeFocusPosition(rowPosition, true);
            }

            KLog.info(TAG, "返回空列表");

            removeMoreButton();

            return;
        }

        int size = FP.size(rsp.vItem);
        // Counted before inserting, so a following page lands below this one.
        moreAddCount++;
        ArrayList<AbstractLineItem> data = new ArrayList<>();

        buildLiveRowItem(data, rsp.vItem, "", size, template, keyWord);

        KLog.info(TAG, "即将插入位置=" + insertPositon + ", data size=" + size + ", row size=" + FP.size(data));

        // Rows are inserted before the button row, which moves down.
        mContentAdapter.addItemsAt(data ,insertPositon);

        // Moves focus to the first new row, because the button the user clicked has moved below
        // it.
        computeFocusPosition(insertPositon, false);


        // A short page, such as 4 items making rows of 3 and 1, means the end is reached, so the
        // button is removed.
        if (FP.size(rsp.vItem) < PER_PAGE_COUNT) {
            removeMoreButton();
        }
    }


    // 延迟滚动到指定行并让该行请求焦点
    private void computeFocusPosition(final int position, final boolean removeBottomMarginFlag) {
        RecyclerView recyclerView = mContentLayout.getRecyclerView();
        // Waits 50 ms so the adapter change can lay out, then scrolls and looks up the holder. If
        // the row is still not laid out, or is not a result row, focus does not move.
        recyclerView.postDelayed(() -> {

            recyclerView.scrollToPosition(position);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            KLog.info(TAG, "computeFocusPosition, holder=" + viewHolder + ", rowPosition=" + position);

            if (viewHolder instanceof SearchContentResultRowHolder) {
                SearchContentResultRowHolder itemViewHolder = (SearchContentResultRowHolder) viewHolder;
                itemViewHolder.requestItemFocus(removeBottomMarginFlag);
            }
        }, 50);
    }


    private void removeMoreButton() {
        // Can be called more than once safely: the field is cleared after the first removal.
        if (moreButtonItem != null) {
            mContentAdapter.remove(moreButtonItem);
        }
        moreButtonItem = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the anonymous row, which holds a reference back to this fragment.
        moreButtonItem = null;
    }

    /**
     * Holds the title text of one keyword row.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TabViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_title);
        }
    }

    /**
     * Adapter for the keyword list. One position is drawn bold and selected. A focus change on an
     * item goes to the delay helper and, after 400 ms, commits that position and reports its
     * keyword.
     */
    public static class SearchTabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        public ArrayList<String> mList;
        public View.OnFocusChangeListener mFocusChangeListener;
        public VerticalGridView mListView;
        /**
         * Position drawn as selected. setItems resets it to 0, and setSelectedPosition updates it.
         */
        public int mSelectedPosition = 0;

        public KeyWordClickListener mKeyWordListener;

        public final DelayChangeItemHelper mDelayChangeItemHelper;

        public SearchTabAdapter(VerticalGridView listView,
                                 ArrayList<String> list, KeyWordClickListener keyWordClickListener, View.OnFocusChangeListener focusChangeListener) {
            mListView = listView;
            mList = list;
            mKeyWordListener = keyWordClickListener;
            mFocusChangeListener = focusChangeListener;
            // Runs after the delay: it marks the position and passes its keyword (default "") to
            // the fragment's keyword listener, which starts a new search.
            mDelayChangeItemHelper = new DelayChangeItemHelper(listView, (final int position) -> {
                setSelectedPosition(position);
                mKeyWordListener.onKeyWordClick(ListSafeOps.get(mList, position, ""));
            }, 400);
        }

        private void setItems(ArrayList<String> datas) {
            // A new list always starts with the first keyword selected. A null or empty list
            // leaves the adapter empty.
            mSelectedPosition = 0;
            ListSafeOps.clear(mList);
            if (!FP.empty(datas)) {
                ListSafeOps.addAll(mList, datas);
            }
            notifyDataSetChanged();
        }

        private void setSelectedPosition(int pos) {
            mDelayChangeItemHelper.setCurrentItem(pos);
            mListView.setSelectedPosition(pos);
            // Only the old and new rows are redrawn, and only when the position really changes.
            if (mSelectedPosition != pos) {
                notifyItemChanged(mSelectedPosition);
                notifyItemChanged(pos);
            }
            mSelectedPosition = pos;
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_title, parent, false);
            return new TabViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            String txt = ListSafeOps.get(mList, position, "");
            // Bold text and the selected state both follow mSelectedPosition, not focus.
            holder.textView.getPaint().setFakeBoldText(position == mSelectedPosition);
            holder.textView.setText(txt);
            holder.itemView.setSelected(position == mSelectedPosition);

            holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
                // The helper gets the list view's current position, not this holder's position.
                // The fragment's focus listener runs afterwards.
                mDelayChangeItemHelper.scheduleChange(hasFocus, mListView.getSelectedPosition());

                mFocusChangeListener.onFocusChange(view, hasFocus);

                if (hasFocus) {
                    // Focused titles scroll as a marquee, and unfocused titles are cut with an
                    // ellipsis at the end.
                    holder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    holder.textView.setEllipsize(TextUtils.TruncateAt.END);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
