/*
 * Shows search results for a keyword on a D-pad driven screen with three focus areas: a vertical
 * list of keyword suggestions, a bar of five category tabs, and a paged content grid. The keyword
 * comes in through the arguments in onCreate, onInitView builds the views and their focus rules,
 * and the first onResume asks the SearchContentPresenter (built with this fragment) for the
 * keyword list. The public methods are how keyword and content results and loading states reach
 * the views. Which category tab is current is never stored separately; it is read back from the
 * tabs' selected flags, so every selection change clears all five and then selects one.
 */
package com.duowan.kiwitv.main.search;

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
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.base.PresenterWrapperFragment;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.newsearch.NewSearchActivity;
import com.dallevex.nftv.R;

import java.util.ArrayList;

/**
 * Listens for focus on the five category tabs and handles back by moving focus one area outward at
 * a time.
 */
public class SearchContentFragment extends PresenterWrapperFragment<SearchContentPresenter> implements View.OnFocusChangeListener, OnBackKeyHandler {

    private VerticalGridView mTabLayout;
    private TextView mGameTab;
    private TextView mAllTab;
    private TextView mRefreshView;
    private SearchTabAdapter mTabAdapter;
    private TvRecyclerLayout mContentLayout;
    private BaseListAdapter mContentAdapter;
    private TextView mLivingTab;
    private TextView mAnthorTab;
    private TextView mVideoTab;
    /**
     * Read once when the fragment object is built and shared by every multi-column tab layout in
     * showSecondLoading.
     */
    private int mCommonVerticalSpace = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph40);
    /**
     * Lets onResume request the keyword list once per created view; onInitView sets it back to
     * true.
     */
    private boolean isFirst = true;
    /**
     * The keyword the fragment was opened with; click reporting compares chosen keywords against
     * it.
     */
    private String mOriginWord;
    /**
     * The last category tab to gain focus, set before mDelayRunnable is scheduled so the runnable
     * never sees it null.
     */
    private View mUnsureView;
    /**
     * Choosing a different keyword row always sends the category bar back to the All tab before
     * requesting content for that word.
     */
    private KeyWordClickListener mKeyWordListener = new KeyWordClickListener() {

        @Override
        public void click(String keyWord) {
            resetSelected();
            mAllTab.setSelected(true);
            mPresenter.requestContent(keyWord); //词条点击请求第一个tab的数据
            if (mOriginWord != null) {
                // Reports a different event when the chosen row is the original keyword than when
                // it is an associated suggestion; nothing is reported without an original word.
                Report.event(mOriginWord.equals(keyWord) ? "click/search/keywords_all" : "click/search/association");
            }
        }
    };

    /**
     * Passed to the keyword adapter, so focus arriving on any keyword row plays the host
     * activity's enter animation, but only when the host is a NewSearchActivity.
     */
    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                FragmentActivity activity = getActivity();
                if (activity instanceof NewSearchActivity) {
                    ((NewSearchActivity) activity).enterAnim();
                }
            }
        }
    };

    /**
     * The "keyWord" key must match the one read in onCreate.
     */
    public static SearchContentFragment getFragment(String keyWord) {
        SearchContentFragment fragment = new SearchContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword is always taken from the arguments, so getFragment must be used to build
        // this fragment.
        mOriginWord = getArguments().getString("keyWord");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the keyword to the saved state under the same key; onCreate still reads it from
        // the arguments.
        outState.putString("keyWord", mOriginWord);
    }

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirst = true;
        View view = inflater.inflate(R.layout.search_content_fragment, null);

        mTabLayout = (VerticalGridView) view.findViewById(R.id.search_guess_tab);
        GridLayoutManager layoutManager = (GridLayoutManager) mTabLayout.getLayoutManager();
        layoutManager.setFocusOutAllowed(true, false, true, false);
        // Decides where focus goes when it leaves the keyword list sideways.
        layoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
                 @Nullable
                 @Override
                 public View getNextFocus(int direction) {
                     if (direction == View.FOCUS_RIGHT) {
                         // After a failed load the content area holds only the refresh view, so
                         // focus goes there.
                         if (mContentLayout.getResponseStatus() == TvRecyclerLayout.ResponseStatus.FAIL) {
                             return mRefreshView;
                         }
                         // With no content there is nothing to focus on in the grid, so focus goes
                         // to the current category tab instead.
                         if (mContentAdapter.getItemCount() <= 0) {
                             return findSelectCategoryBarView();
                         }
                         // Moving into real content counts as using the search, so history is
                         // recorded first.
                         mPresenter.addHistory();
                         return mContentLayout;
                     } else if (direction == View.FOCUS_LEFT) {
                         // Leaving to the left behaves like back, which with the list focused runs
                         // the leave animation and focuses the delete control; returning null lets
                         // the layout manager decide the rest.
                         onHandleBackKey();
                     }
                     return null;
                 }
            });

        mContentLayout = (TvRecyclerLayout) view.findViewById(R.id.search_content_list);
        mRefreshView = (TextView) mContentLayout.findViewById(R.id.load_refresh_tv);
        GridLayoutManager layoutManager1 = mContentLayout.getLayoutManager();
        layoutManager1.setFocusOutAllowed(true, true, false, false);
        // From the content grid, left returns to the keyword list and up returns to the currently
        // selected category tab.
        layoutManager1.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                if (direction == View.FOCUS_LEFT) {
                    return mTabLayout;
                } else if (direction == View.FOCUS_UP) {
                    return findSelectCategoryBarView();
                }
                return null;
            }
        });
        mContentAdapter = new BaseListAdapter(getActivity());
        mContentLayout.setAdapter(mContentAdapter, null);
        mContentLayout.setOnLoadDataListener(new TvRecyclerLayout.OnLoadDataListener() {
            @Override
            public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
                // Only paging loads are requested here; fresh loads start from keyword clicks and
                // from the tab debounce in mDelayRunnable.
                if (!isRefresh) {
                    mPresenter.requestContent(isRefresh);
                }
            }
        });
        // Starts with an empty list that addDataToTab and setDataToTab fill later.
        mTabAdapter = new SearchTabAdapter(new ArrayList<String>(), mKeyWordListener, mFocusChangeListener);
        mTabLayout.setAdapter(mTabAdapter);

        mAllTab = (TextView) view.findViewById(R.id.search_all_tab);
        // All five tabs share this fragment's onFocusChange, which turns focus into a delayed
        // selection.
        mAllTab.setOnFocusChangeListener(this);
        mLivingTab = (TextView) view.findViewById(R.id.search_living_tab);
        mLivingTab.setOnFocusChangeListener(this);
        mAnthorTab = (TextView) view.findViewById(R.id.search_anthor_tab);
        mAnthorTab.setOnFocusChangeListener(this);
        mGameTab = (TextView) view.findViewById(R.id.search_game_tab);
        mGameTab.setOnFocusChangeListener(this);
        mVideoTab = (TextView) view.findViewById(R.id.search_video_tab);
        mVideoTab.setOnFocusChangeListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the keyword list only on the first resume after onInitView, not each time the
        // screen returns.
        if (isFirst) {
            isFirst = false;
            mPresenter.requestTabData(mOriginWord); //首次进入时请求词条数据
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down from the category bar goes into the content if it has items, or to the refresh
            // view after a failure; the key is consumed even when neither applies, so focus stays
            // on the bar.
            if (categoryBarHasFocus()) {
                if (mContentAdapter != null && mContentAdapter.getItemCount() > 0) {
                    mContentLayout.requestFocus();
                    mPresenter.addHistory();
                } else if (mContentLayout.getResponseStatus() == TvRecyclerLayout.ResponseStatus.FAIL) {
                    mRefreshView.requestFocus();
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Up from the refresh view returns to the selected category tab.
            if (mRefreshView != null && mRefreshView.hasFocus()) {
                findSelectCategoryBarView().requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left from the refresh view returns to the keyword list.
            if (mRefreshView != null && mRefreshView.hasFocus()) {
                mTabLayout.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the grid and shows loading without changing its column layout.
     */
    public void showFirstLoading() {
        mContentAdapter.removeAll();
        mContentAdapter.notifyDataSetChanged();
        mContentLayout.showLoading();
    }

    /**
     * Rebuilds the grid layout for the category tab with the given view id, scrolls to the top,
     * clears old items and shows loading.
     */
    public void showSecondLoading(int id) {
        VerticalGridView recyclerView = mContentLayout.getRecyclerView();
        recyclerView.scrollToPosition(0);
        switch (id) {
            // All shows one full-width item per row with no vertical gap.
            case R.id.search_all_tab:
                recyclerView.setNumColumns(1);
                recyclerView.setVerticalSpacing(0);
                recyclerView.setPadding(0, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        0, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_living_tab:
                // Live and video use 4 columns; the anchor and game tabs below use 6, with
                // different horizontal spacing.
                recyclerView.setNumColumns(4);
                recyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw48));
                recyclerView.setVerticalSpacing(mCommonVerticalSpace);
                recyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw53), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_anthor_tab:
                recyclerView.setNumColumns(6);
                recyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw96));
                recyclerView.setVerticalSpacing(mCommonVerticalSpace);
                recyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw130), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_game_tab:
                recyclerView.setNumColumns(6);
                recyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw56));
                recyclerView.setVerticalSpacing(mCommonVerticalSpace);
                recyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            case R.id.search_video_tab:
                recyclerView.setNumColumns(4);
                recyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw48));
                recyclerView.setVerticalSpacing(mCommonVerticalSpace);
                recyclerView.setPadding(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw53), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph60));
                break;
            // An unknown id keeps the current column layout and only clears and reloads.
            default:
                break;
        }
        mContentAdapter.removeAll();
        // RecyclerView rejects data-change notifications during a layout pass, so the notification
        // is posted to the main thread in that case.
        if (mContentLayout.getRecyclerView().isComputingLayout()) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mContentAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mContentAdapter.notifyDataSetChanged();
        }

        mContentLayout.showLoading();
    }

    public void stopFirstLoading() {
    }

    public void stopSecondLoading() {
    }

    /**
     * Puts the category bar back on All without requesting data.
     */
    public void resetVerticalTab() {
        resetSelected();
        mAllTab.setSelected(true);
    }

    /**
     * Appends suggestions below the existing ones; the selected keyword row is kept.
     */
    public void addDataToTab(ArrayList<String> strings) {
        mTabAdapter.addItems(strings);
    }

    public void setDataToTab(ArrayList<String> strings) {
        // An empty or null list leaves the old suggestions in place.
        mTabAdapter.setItems(strings);
        ViewGroup viewGroup = (ViewGroup) getActivity().findViewById(R.id.search_result_container);
        // If focus is inside the results container, it is moved onto the keyword list after its
        // rows are replaced.
        if(viewGroup != null && viewGroup.hasFocus()){
            mTabLayout.requestFocus();
        }
    }

    /**
     * Passes the load result to the content layout; a FAIL status is what the focus rules check to
     * decide whether to send focus to the refresh view.
     */
    public void setContentLayoutState(TvRecyclerLayout.ResponseStatus responseStatus) {
        mContentLayout.finishLoad(responseStatus);
    }

    public void showSecondError() {
        TvToast.text("加载失败");
    }

    /**
     * A refresh goes through addAll with true, which replaces the content; otherwise the items are
     * appended as a new page and the new count is logged.
     */
    public void addDataToContent(ArrayList<AbstractLineItem> data, boolean isRefresh) {
        if (isRefresh) {
            mContentAdapter.addAll(data, true);
        } else {
            mContentAdapter.addItems(data);
            int itemCount = mContentAdapter.getItemCount();
            KLog.info(SearchContentFragment.class, itemCount+"");
        }
    }

    /**
     * Debounces tab focus: each focus cancels the pending runnable and starts a new 500 ms delay,
     * so moving across three tabs within 500 ms loads only the last one.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.search_all_tab:
                case R.id.search_game_tab:
                case R.id.search_anthor_tab:
                case R.id.search_living_tab:
                case R.id.search_video_tab:
                    mUnsureView = v;
                    BaseApp.removeRunOnMainThread(mDelayRunnable);
                    BaseApp.runOnMainThreadDelayed(mDelayRunnable, 500);
                    break;
            }
        }
    }

    /**
     * Selects the focused tab and refreshes content only if that tab still has focus after the
     * delay and is not already selected, so refocusing the current tab never reloads.
     */
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            if(!mUnsureView.isSelected() && mUnsureView.hasFocus()){
                resetSelected();
                mUnsureView.setSelected(true);
                mPresenter.requestContent(true);
            }
        }
    };

    /**
     * Adapter for the keyword suggestion list; it tracks which row is selected and forwards clicks
     * and focus to the fragment's listeners.
     */
    static class SearchTabAdapter extends RecyclerView.Adapter<SearchTabViewHolder> {
        private ArrayList<String> mList;

        /**
         * The selected row, shown bold and selected; setItems resets it to the first row.
         */
        private int mSelectedPosition = 0;
        private KeyWordClickListener mKeyWordListener;
        private View.OnFocusChangeListener mFocusChangeListener;

        SearchTabAdapter(ArrayList<String> list, KeyWordClickListener listener, View.OnFocusChangeListener focusChangeListener) {
            mList = list;
            this.mKeyWordListener = listener;
            this.mFocusChangeListener = focusChangeListener;
        }

        /**
         * Null or empty input is ignored; otherwise the range starts at the old size, e.g. 3 rows
         * plus 2 new notifies 2 inserts at position 3.
         */
        public final void addItems(ArrayList<String> items) {
            if (items == null || items.isEmpty()) {
                return;
            }
            int size = mList.size();
            mList.addAll(items);
            notifyItemRangeInserted(size, items.size());
        }

        /**
         * Null or empty input is ignored, so this never leaves the list blank.
         */
        public final void setItems(ArrayList<String> items) {
            if (items == null || items.isEmpty()) {
                return;
            }
            mSelectedPosition = 0;
            mList.clear();
            mList.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public SearchTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tab_item, parent, false);
            SearchTabViewHolder viewHolder = new SearchTabViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final SearchTabViewHolder holder, final int position) {
            String s = mList.get(position);
            // Bold text and the selected flag both come from mSelectedPosition, so the rebind
            // requested by setSelectedPosition is what moves the highlight.
            holder.mTabTv.getPaint().setFakeBoldText((position == mSelectedPosition));
            holder.mTabTv.setText(s);
            holder.mTabTv.setSelected(position == mSelectedPosition);
            //选中文字需要设置滚动
            holder.mTabTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The focused row scrolls its text as a marquee; unfocused rows are cut
                        // off with an ellipsis.
                        holder.mTabTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    } else {
                        holder.mTabTv.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    // Forwards every focus change to the fragment's listener after the ellipsis
                    // update.
                    mFocusChangeListener.onFocusChange(v,hasFocus);
                }
            });
            holder.mTabTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row that is already selected does not request content again.
                    if (mSelectedPosition != position) {
                        mKeyWordListener.click(mList.get(position));
                    }
                    setSelectedPosition(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Asks both the old and new rows to rebind; the rebind runs on a later layout pass, after
         * the field below has already been updated, so both rows draw the new selection.
         */
        public void setSelectedPosition(int selectedPosition) {
            if (mSelectedPosition != selectedPosition) {
                notifyItemChanged(mSelectedPosition);
                notifyItemChanged(selectedPosition);
                this.mSelectedPosition = selectedPosition;
            }
        }
    }



    /**
     * Caches the row's text view so binding does not look it up again.
     */
    static class SearchTabViewHolder extends RecyclerView.ViewHolder {
        TextView mTabTv;

        SearchTabViewHolder(View itemView) {
            super(itemView);
            mTabTv = (TextView) itemView.findViewById(R.id.search_tab_content);
        }
    }

    /**
     * Clears all five category tabs; callers select exactly one afterwards so the selected flag
     * stays unique.
     */
    private void resetSelected() {
        mAllTab.setSelected(false);
        mLivingTab.setSelected(false);
        mAnthorTab.setSelected(false);
        mGameTab.setSelected(false);
        mVideoTab.setSelected(false);
    }

    /**
     * Exposes the presenter so code holding this fragment can reach it.
     */
    public SearchContentPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected SearchContentPresenter createPresenter() {
        return new SearchContentPresenter(this);
    }

    /**
     * Moves focus one area outward on each back press: content to the category bar, the bar to the
     * keyword list, and the keyword list out of this fragment.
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
        // Leaving the keyword list plays the host's leave animation and focuses its delete control
        // when the host is a NewSearchActivity; the press counts as handled either way.
        if (mTabLayout.hasFocus()) {
            Activity activity = getActivity();
            if (activity instanceof NewSearchActivity) {
                ((NewSearchActivity) activity).leaveAnim();
                View delete = activity.findViewById(R.id.delete_all_fl);
                if (delete != null) {
                    delete.requestFocus();
                }
            }
            return true;
        }
        // False when no area of this fragment has focus, so the caller handles the back key
        // itself.
        return false;
    }

    /**
     * Checks the tabs in bar order and returns the first selected one; if none is selected it
     * returns a new View that is not in the layout, so callers always get a non-null value.
     */
    public View findSelectCategoryBarView() {
        if (mAllTab.isSelected()) {
            return mAllTab;
        } else if (mLivingTab.isSelected()) {
            return mLivingTab;
        } else if (mAnthorTab.isSelected()) {
            return mAnthorTab;
        } else if (mGameTab.isSelected()) {
            return mGameTab;
        } else if (mVideoTab.isSelected()) {
            return mVideoTab;
        }
        return new View(getActivity());
    }

    /**
     * Focuses the selected category tab and does nothing if none is selected.
     */
    private void categoryBarRequestFocus() {

        if (mAllTab.isSelected()) {
            mAllTab.requestFocus();
        } else if (mLivingTab.isSelected()) {
            mLivingTab.requestFocus();
        } else if (mAnthorTab.isSelected()) {
            mAnthorTab.requestFocus();
        } else if (mGameTab.isSelected()) {
            mGameTab.requestFocus();
        } else if (mVideoTab.isSelected()) {
            mVideoTab.requestFocus();
        }
    }

    /**
     * True when any of the five category tabs holds focus.
     */
    public boolean categoryBarHasFocus() {
        return mAllTab.hasFocus() || mLivingTab.hasFocus() || mAnthorTab.hasFocus() || mGameTab.hasFocus() || mVideoTab.hasFocus();
    }
}
