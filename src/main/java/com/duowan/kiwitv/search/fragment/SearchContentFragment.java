/*
 * Drives a search results screen with three focus areas: a vertical list of keyword tabs, a bar of
 * five category TextViews, and a content grid inside a TvRecyclerLayout. SearchContentPresenter,
 * made in createPresenter, fetches tab and content data and calls back into the public show, set
 * and add methods here to fill the views. Keyword clicks and category focus both end in presenter
 * requests. Selection lives in the category views' selected flag, which the focus helpers read to
 * pick targets. Focus moves between the areas through focus-out listeners on the two layout
 * managers, onKeyDown and onHandleBackKey, all of which need onInitView to have bound the views.
 */
package com.duowan.kiwitv.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.kiwitv.base.PresenterWrapperFragment;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.search.SearchActivity;
import com.duowan.kiwitv.search.listener.KeyWordClickListener;
import com.duowan.kiwitv.search.listener.OnBackKeyHandler;
import com.duowan.kiwitv.search.presenter.SearchContentPresenter;
import com.dallevex.nftv.R;
import com.dallevex.nftv.utils.TimerChecker;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

/**
 * 功能描述：左右布局下的页面视图
 * 具体职责：处理控件对应的事件和交互，以及更新界面
 */
public class SearchContentFragment extends PresenterWrapperFragment<SearchContentPresenter> implements View.OnFocusChangeListener, OnBackKeyHandler, TimerChecker.ITimerCheckerCallback
{
    /**
     * Adapter for the content grid; its item count decides where D-pad moves go and what isEmpty
     * reports.
     */
    private BaseListAdapter mContentAdapter;
    private TvRecyclerLayout mContentLayout;
    private VerticalGridView mTabLayout;
    /**
     * Vertical gap shared by the four grid categories in showSecondLoading, resolved once from the
     * application context when the fragment is constructed.
     */
    private int mCommonVerticalSpace = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph40);
    private TextView mRefreshView;
    private SearchTabAdapter mTabAdapter;

    private TextView mAllTab;
    private TextView mLivingTab;
    private TextView mAnthorTab;
    private TextView mGameTab;
    private TextView mVideoTab;

    /**
     * Search word passed in through getFragment; it is sent to the presenter once per created view
     * to load the keyword tabs.
     */
    private String mOriginWord;
    /**
     * Set back to true on every onInitView, so a freshly built view triggers one tab request on
     * the next onResume and later resumes do not repeat it.
     */
    private boolean isFirst = true;

    /**
     * Started when the fragment is hidden and ended when it is shown again; its callback is
     * timeMatchCondition, which asks the presenter to request again.
     */
    private TimerChecker mTimerChecker = new TimerChecker(0, this);
    /**
     * Reached only when a keyword tab other than the selected one is clicked: the category bar is
     * reset to the all tab before the presenter loads content for the new keyword, so results
     * start unfiltered.
     */
    private KeyWordClickListener mKeyWordListener = new KeyWordClickListener() {
        @Override
        public void click(String key) {
            resetSelected();
            mAllTab.setSelected(true);
            mPresenter.requestContent(key);
        }
    };
    /**
     * Attached to every keyword tab; focus on any of them plays the host SearchActivity's enter
     * animation, and nothing happens when the host is another activity.
     */
    private View.OnFocusChangeListener mFocusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            FragmentActivity activity = SearchContentFragment.this.getActivity();
            if (activity instanceof SearchActivity) {
                ((SearchActivity) activity).enterAnim();
            }
        }
    };

    /**
     * Factory that puts the word in the arguments bundle under "keyWord", which onCreate reads
     * back.
     */
    public static SearchContentFragment getFragment(String originWord) {
        SearchContentFragment searchPagerFragment = new SearchContentFragment();
        Bundle args = new Bundle();
        args.putString("keyWord", originWord);
        searchPagerFragment.setArguments(args);
        return searchPagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOriginWord = arguments.getString("keyWord");
        }

    }

    /**
     * Writes the word again under the same key, though onCreate reads it only from the arguments,
     * not from the saved bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyWord", mOriginWord);
    }

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirst = true;
        View v = inflater.inflate(R.layout.search_content_fragment, null);

        mTabLayout = (VerticalGridView) v.findViewById(R.id.search_guess_tab);
        // Without a GridLayoutManager the method returns before wiring focus, adapters and the
        // category tabs, so every later use of those fields needs the layout to supply one.
        GridLayoutManager layoutManager = (GridLayoutManager) mTabLayout.getLayoutManager();
        if (layoutManager == null) {
            return v;
        }
        layoutManager.setFocusOutAllowed(true, false, true, false);
        // Leaving the keyword list rightward picks a target by content state: the refresh button
        // after a failed load, the selected category when the grid is empty, otherwise the grid
        // itself after the presenter records the search in history. Leaving leftward runs the
        // back-key chain and returns null.
        layoutManager.setOnFocusOutListener((keyCode) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mContentLayout.getResponseStatus() == TvRecyclerLayout.ResponseStatus.FAIL) {
                    return mRefreshView;
                } else if (mContentAdapter.getItemCount() <= 0){
                    return findSelectCategoryBarView();
                } else {
                    mPresenter.addHistory();
                    return mContentLayout;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                onHandleBackKey();
            }

            return null;
        });

        mContentLayout = (TvRecyclerLayout) v.findViewById(R.id.search_content_list);
        // The refresh button sits inside the content layout and becomes a focus target after a
        // failed load.
        mRefreshView = mContentLayout.findViewById(R.id.load_refresh_tv);

        GridLayoutManager contentLayoutManager = mContentLayout.getLayoutManager();
        contentLayoutManager.setFocusOutAllowed(true, true, false, false);
        // Leaving the grid leftward returns to the keyword list, and leaving upward goes to the
        // selected category tab; other directions return null.
        contentLayoutManager.setOnFocusOutListener((keyCode) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return mTabLayout;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return findSelectCategoryBarView();
            }

            return null;
        });

        mContentAdapter = new BaseListAdapter(getActivity());
        mContentLayout.setAdapter(mContentAdapter, null);
        // Only full reloads reach the presenter, passed as false; load-more callbacks are ignored
        // here.
        mContentLayout.setOnLoadDataListener((layout, isLoadMore) -> {
            if (!isLoadMore) {
                mPresenter.requestContent(false);
            }
        });
        // Starts empty; setDataToTab and addDataToTab fill it once the presenter has tab data.
        mTabAdapter = new SearchTabAdapter(new ArrayList<>(), mKeyWordListener, mFocusChangeListener);
        mTabLayout.setAdapter(mTabAdapter);

        mAllTab = (TextView) v.findViewById(R.id.search_all_tab);
        // All five category tabs share onFocusChange, which debounces selection through
        // mDelayRunnable.
        mAllTab.setOnFocusChangeListener(this);

        mLivingTab = (TextView) v.findViewById(R.id.search_living_tab);
        mLivingTab.setOnFocusChangeListener(this);

        mAnthorTab = (TextView) v.findViewById(R.id.search_anthor_tab);
        mAnthorTab.setOnFocusChangeListener(this);

        mGameTab = (TextView) v.findViewById(R.id.search_game_tab);
        mGameTab.setOnFocusChangeListener(this);

        mVideoTab = (TextView) v.findViewById(R.id.search_video_tab);
        mVideoTab.setOnFocusChangeListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            mPresenter.requestTabData(mOriginWord);
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // The checker is ended when the fragment is shown and started when it is hidden, so its
        // timing covers only the hidden period.
        mTimerChecker.end();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mTimerChecker.start();
    }

    @Override
    public void timeMatchCondition() {
        KLog.debug("SearchContentFragment", "==timeMatchCondition==");
        mPresenter.requestByTimeMatchCondition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down from the category bar goes to the grid when it has items, or to the refresh button
        // after a failed load; the key is consumed either way, so with an empty grid that did not
        // fail, focus stays on the bar.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (categoryBarHasFocus()) {
                if (mContentAdapter != null && mContentAdapter.getItemCount() > 0) {
                    mContentLayout.requestFocus();
                } else if (mContentLayout.getResponseStatus() == TvRecyclerLayout.ResponseStatus.FAIL){
                    mRefreshView.requestFocus();
                }

                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Up from the refresh button returns to the selected category tab.
            if (mRefreshView != null && mRefreshView.hasFocus()) {
                findSelectCategoryBarView().requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left from the refresh button returns to the keyword list.
            if (mRefreshView != null && mRefreshView.hasFocus()) {
                mTabLayout.requestFocus();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the grid and shows the loading state without changing the column layout, unlike
     * showSecondLoading.
     */
    public void showFirstLoading() {
        mContentAdapter.removeAll();
        mContentAdapter.notifyDataSetChanged();
        mContentLayout.showLoading();
    }

    //按分类调整列表样式，清除之前内容，展示等待图
    public void showSecondLoading(int tabId) {
        // Scrolls to the top first so the relaid grid starts at its first row.
        VerticalGridView mRecyclerView = mContentLayout.getRecyclerView();
        mRecyclerView.scrollToPosition(0);
        // Each category has its own grid shape: living and video use 4 columns, anthor and game
        // use 6 with different horizontal spacing, and the all tab uses one column with no side
        // padding or vertical gap. Any other id keeps the previous layout.
        switch (tabId) {
            case R.id.search_living_tab:
                mRecyclerView.setNumColumns(4);
                mRecyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw48));
                mRecyclerView.setVerticalSpacing(mCommonVerticalSpace);
                mRecyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw53),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_anthor_tab:
                mRecyclerView.setNumColumns(6);
                mRecyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw96));
                mRecyclerView.setVerticalSpacing(mCommonVerticalSpace);
                mRecyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw130),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_game_tab:
                mRecyclerView.setNumColumns(6);
                mRecyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw56));
                mRecyclerView.setVerticalSpacing(mCommonVerticalSpace);
                mRecyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_video_tab:
                mRecyclerView.setNumColumns(4);
                mRecyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw48));
                mRecyclerView.setVerticalSpacing(mCommonVerticalSpace);
                mRecyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw53),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_all_tab:
                mRecyclerView.setNumColumns(1);
                mRecyclerView.setVerticalSpacing(0);
                mRecyclerView.setPadding(0,
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        0,
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
        }

        mContentAdapter.removeAll();
        // RecyclerView rejects adapter notifications while it is computing layout, so in that case
        // the notification is posted to the main thread instead of made directly.
        if (mContentLayout.getRecyclerView().isComputingLayout()) {
            BaseApp.runOnMainThread(() -> mContentAdapter.notifyDataSetChanged());
        } else {
            mContentAdapter.notifyDataSetChanged();
        }
        mContentLayout.showLoading();
    }

    public void stopSecondLoading() {
    }

    /**
     * Marks only the all tab as selected without requesting content, unlike the keyword listener.
     */
    public void resetVerticalTab() {
        resetSelected();
        mAllTab.setSelected(true);
    }

    public void addDataToTab(ArrayList<String> data) {
        mTabAdapter.addItems(data);
    }

    /**
     * Replaces the keyword tabs; focus moves to the keyword list only when focus is already inside
     * search_result_container, and not at all once the activity is gone or finishing.
     */
    public void setDataToTab(ArrayList<String> data) {
        mTabAdapter.setItems(data);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup parent = activity.findViewById(R.id.search_result_container);
        if (parent != null && parent.hasFocus()) {
            mTabLayout.requestFocus();
        }
    }

    public void setContentLayoutState(TvRecyclerLayout.ResponseStatus state) {
        mContentLayout.finishLoad(state);
    }

    /**
     * With isClean the list goes to the adapter's addAll with true; otherwise it is appended
     * through addItems and the new count is logged.
     */
    public void addDataToContent(ArrayList<AbstractLineItem> data, boolean isClean) {
        if (isClean) {
            mContentAdapter.addAll(data, true);
        } else {
            mContentAdapter.addItems(data);
            int s = mContentAdapter.getItemCount();
            KLog.info(SearchContentFragment.class,"" + s);
        }
    }

    public boolean isEmpty() {
        return mContentAdapter.getItemCount() <= 0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Category tab focus only records the view and restarts a 500 ms timer; removing the
        // pending runnable first means rapid moves fire once, e.g. focusing living at 0 ms and
        // game at 200 ms checks only game, at 700 ms.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.search_living_tab:
                case R.id.search_anthor_tab:
                case R.id.search_game_tab:
                case R.id.search_video_tab:
                case R.id.search_all_tab:
                    mUnsureView = v;
                    BaseApp.removeRunOnMainThread(mDelayRunnable);
                    BaseApp.runOnMainThreadDelayed(mDelayRunnable, 500);
                    break;
            }
        }
    }

    /**
     * Adapter for the keyword list; mSelectedPosition is the highlighted row and is set back to 0
     * whenever the list is replaced.
     */
    static class SearchTabAdapter extends RecyclerView.Adapter<SearchTabViewHolder> {
        private ArrayList<String> mList;
        private int mSelectedPosition = 0;
        private KeyWordClickListener mKeyWordListener;
        private View.OnFocusChangeListener mFocusChangeListener;

        SearchTabAdapter(ArrayList<String> data, KeyWordClickListener listener, View.OnFocusChangeListener focusChangeListener) {
            mList = data;
            mKeyWordListener = listener;
            mFocusChangeListener = focusChangeListener;
        }

        /**
         * Null or empty input is ignored; otherwise new rows are announced from the old size, e.g.
         * 3 existing plus 2 new notifies an insert at position 3 of 2 rows.
         */
        public final void addItems(ArrayList<String> items) {
            if (items != null && !items.isEmpty()) {
                int itemCount = mList.size();
                ListEx.addAll(mList, items);
                notifyItemRangeInserted(itemCount, items.size());
            }
        }

        /**
         * Null or empty input leaves the current tabs and selection unchanged, so an empty result
         * cannot clear the list.
         */
        public final void setItems(ArrayList<String> items) {
            if (items != null && !items.isEmpty()) {
                mSelectedPosition = 0;
                ListEx.clear(mList);
                ListEx.addAll(mList, items);
                notifyDataSetChanged();
            }
        }

        @Override
        public SearchTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tab_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SearchTabViewHolder holder, int position) {
            // ListEx.get is given a fallback so a position outside the list still binds text.
            String item = ListEx.get(mList, position, "");
            // The selected row gets fake bold and the selected state and every other row has both
            // cleared, which matters because holders are reused.
            holder.mTabTv.getPaint().setFakeBoldText(position == mSelectedPosition);
            holder.mTabTv.setText(item);
            holder.mTabTv.setSelected(position == mSelectedPosition);
            // Focus switches the text to marquee scrolling and back to end ellipsis on blur, then
            // forwards to the fragment's listener that plays the enter animation.
            holder.mTabTv.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    holder.mTabTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    holder.mTabTv.setEllipsize(TextUtils.TruncateAt.END);
                }
                mFocusChangeListener.onFocusChange(v, hasFocus);
            });
            // The keyword listener runs only for a new row, so clicking the selected tab again
            // does not reload; position is the one captured at bind time.
            holder.mTabTv.setOnClickListener((v) -> {
                if (mSelectedPosition != position) {
                    mKeyWordListener.click(ListEx.get(mList, position, ""));
                }
                setSelectedPosition(position);
            });

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Both the old and new rows are notified so each rebinds; the field is updated before
         * those rebinds run on the next layout, so they see the new selection.
         */
        public void setSelectedPosition(int selectedPosition) {
            if (mSelectedPosition != selectedPosition) {
                notifyItemChanged(mSelectedPosition);
                notifyItemChanged(selectedPosition);
                mSelectedPosition = selectedPosition;
            }
        }
    }

    /**
     * Holds the tab text view from search_tab_item, which the adapter styles per selection and
     * focus.
     */
    static class SearchTabViewHolder extends RecyclerView.ViewHolder {
        TextView mTabTv;
        SearchTabViewHolder(View itemView) {
            super(itemView);
            mTabTv = itemView.findViewById(R.id.search_tab_content);
        }
    }

    public SearchContentPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected SearchContentPresenter createPresenter() {
        return new SearchContentPresenter(this);
    }

    /**
     * Back walks outward one area per press: grid to selected category, category bar to keyword
     * list, keyword list to the activity's delete_all_fl after its leave animation. Returns false
     * when focus is in none of these so the caller handles it.
     */
    @Override
    public boolean onHandleBackKey() {
        if (mContentLayout.hasFocus()) {
            categoryBarRequestFocus();
            return true;
        }

        if (categoryBarHasFocus()) {
            mTabLayout.requestFocus();
            return true;
        }

        if (mTabLayout.hasFocus()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof SearchActivity) {
                ((SearchActivity) activity).leaveAnim();
                View delete = activity.findViewById(R.id.delete_all_fl);
                if (delete != null) {
                    delete.requestFocus();
                }
            }
            // The key is consumed here even when the host is not a SearchActivity.
            return true;
        }

        return false;
    }
    /**
     * Returns the first selected category tab in bar order; when none is selected a new unattached
     * View is returned so callers always get a non-null value.
     */
    public  View findSelectCategoryBarView() {
        if (mAllTab.isSelected()) {
            return mAllTab;
        } else  if (mLivingTab.isSelected()) {
            return mLivingTab;
        } else if (mAnthorTab.isSelected()) {
            return mAnthorTab;
        }else if (mGameTab.isSelected()) {
            return mGameTab;
        }else if (mVideoTab.isSelected()) {
            return mVideoTab;
        }
        return new View(getActivity());

    }
    /**
     * Same lookup as findSelectCategoryBarView but requests focus, and does nothing when no tab is
     * selected.
     */
    private void categoryBarRequestFocus() {
        if (mAllTab.isSelected()) {
            mAllTab.requestFocus();
        } else  if (mLivingTab.isSelected()) {
            mLivingTab.requestFocus();
        } else if (mAnthorTab.isSelected()) {
            mAnthorTab.requestFocus();
        }else if (mGameTab.isSelected()) {
            mGameTab.requestFocus();
        }else if (mVideoTab.isSelected()) {
            mVideoTab.requestFocus();
        }
    }

    /**
     * Leaves focus alone while it is in the keyword list; from the category bar or the grid it
     * goes back to the selected category tab.
     */
    public void resetCategoryBarFocus() {
        if (mTabLayout.hasFocus()) {
            return;
        }

        if (categoryBarHasFocus() || mContentLayout.hasFocus()) {
            categoryBarRequestFocus();
        }
    }

    public boolean categoryBarHasFocus() {
        return mAllTab.hasFocus() || mLivingTab.hasFocus() || mAnthorTab.hasFocus() || mGameTab.hasFocus() || mVideoTab.hasFocus();
    }

    /**
     * Runs 500 ms after a category tab gains focus and selects it only if it still has focus and
     * was not already selected, so passing over a tab or refocusing the current one does not
     * reload content.
     */
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mUnsureView.isSelected() && mUnsureView.hasFocus()) {
                resetSelected();
                mUnsureView.setSelected(true);
                mPresenter.requestContent(true);
            }
        }
    };

    /**
     * Last category tab to gain focus, set in onFocusChange and read by mDelayRunnable.
     */
    private View mUnsureView;
    /**
     * Clears the selected flag on all five tabs; each caller then selects a single tab, which the
     * focus helpers rely on to find their target.
     */
    private void resetSelected() {
        mAllTab.setSelected(false);
        mLivingTab.setSelected(false);
        mAnthorTab.setSelected(false);
        mGameTab.setSelected(false);
        mVideoTab.setSelected(false);

    }
}
