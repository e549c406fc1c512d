/*
 * Shows one video category as rows in a DynamicListGridView, with loading, empty and error
 * overlays. The host activity, when it implements IVideoActivityFragmentBridge, pushes content
 * through setCategoryContentView and receives load-more and retry requests. A binding interceptor
 * on the row adapter reports item exposures while the fragment is visible. It also routes item
 * clicks to the play room after setting the report source. A refresh replaces the rows, picks the
 * focus edge row and resets scroll; otherwise rows are appended.
 */
package com.duowan.kiwitv.video.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.kiwitv.list.NFTVDynamicListRowAdapter;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.duowan.kiwitv.livingroom.viewmodels.NFTVViewModelFactory;
import com.duowan.kiwitv.report.ListReportHelper;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.video.contract.IVideoCategoryContract;
import com.duowan.kiwitv.view.DynamicListGridView;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.ui.tv.AbsStateViewHelper;
import com.dallevex.ui.tv.decoration.LinearItemDecoration;
import com.dallevex.ui.tv.decoration.VerticalBottomItemDecoration;
import com.dallevex.ui.tv.list.BaseRecyclerViewDynamicViewHolder;
import com.dallevex.ui.tv.list.DynamicRowAdapter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public class VideoDynamicListFragment extends BaseFragment implements IVideoCategoryContract.IVideoCategoryFragmentView {
    private static final String TAG = "VideoDynamicListFragment";
    private DynamicListGridView mList;
    /**
     * Set only when the error overlay is built, so it stays null until the first error state.
     */
    Button mErrorRefreshButton;
    private static final int STATE_LOADING = 0;
    private static final int STATE_EMPTY = 1;
    /**
     * createStateView treats any state other than 0 and 1 as error, so this value reaches the
     * default branch.
     */
    private static final int STATE_ERROR = -1;

    private DynamicRowAdapter<NFTVListThemeV2, BaseRecyclerViewDynamicViewHolder> mAdapter;

    private ListReportHelper mReportHelper = new ListReportHelper();

    IVideoCategoryContract.IVideoActivityFragmentBridge mFragmentBridge;

    /**
     * Builds the overlay view for a state code; the error layout also wires its retry button.
     */
    private AbsStateViewHelper mState = new AbsStateViewHelper() {
        @Override
        protected View createStateView(FrameLayout layout, int state) {
            switch (state) {
                case STATE_LOADING:
                    return LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_loading_state, layout, false);
                case STATE_EMPTY:
                    return LayoutInflater.from(layout.getContext()).inflate(R.layout.huya_list_empty_layout, layout, false);
                default:
                    View root = LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_common_state_error_with_button, layout, false);
                    mErrorRefreshButton = (Button) root.findViewById(R.id.error_state_button);
                    mErrorRefreshButton.setOnClickListener(v -> {
                        // Retry is delegated to the host activity.
                        mFragmentBridge.onErrorButtonClick();
                    });
                    return root;
            }
        }
    };

    public VideoDynamicListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity fragmentActivity = getActivity();
        // The bridge stays null when the activity does not implement the interface; the load-more
        // path checks for that.
        if(fragmentActivity instanceof IVideoCategoryContract.IVideoActivityFragmentBridge) {
            mFragmentBridge = (IVideoCategoryContract.IVideoActivityFragmentBridge) fragmentActivity;
        }


        NFTVDynamicListRowAdapter rowAdapter = new NFTVDynamicListRowAdapter(this,
                ViewModelProviders.of(this, new NFTVViewModelFactory()), null);
        mAdapter = new DynamicRowAdapter<NFTVListThemeV2, BaseRecyclerViewDynamicViewHolder>(rowAdapter);
        // Added here and removed in onDestroy, so the adapter stops calling into this fragment
        // once it is destroyed.
        mAdapter.addBindingInterceptor(mBindingInterceptor);

    }

    /**
     * Runs on each row bind. Holders other than NFTVDynamicViewModelViewHolder and data other than
     * NFTVListItem pass through untouched.
     */
    private DynamicRowAdapter.BindingInterceptor mBindingInterceptor = (index, holder, data, position) -> {
        if (!(holder instanceof NFTVDynamicViewModelViewHolder)) {
            return;
        }
        if (!(data instanceof NFTVListItem)) {
            return;
        }

        // Exposure is reported only while the fragment is visible; onInVisibleToUser notifies the
        // helper when it is hidden.
        if (isVisibleToUser()) {
            mReportHelper.bind((NFTVListItem) data);
        }

        NFTVDynamicViewModelViewHolder nftvDynamicViewModelViewHolder = (NFTVDynamicViewModelViewHolder) holder;
        nftvDynamicViewModelViewHolder.ableClickListener();
        nftvDynamicViewModelViewHolder.addClickInterceptor((inner, view) -> {
            //设置来源
            Pair<String, String> tabRef = mFragmentBridge.currentTabItem();
            // For a tab pair ("A", "1") the ref becomes "视频/A" with "1". It is set before
            // navigation so the play room is entered with this source.
            ReportUtil.setRef("视频/" +  tabRef.getFirst(), tabRef.getSecond());
            NFTVListItem item = (NFTVListItem)data;
            ActivityNavigation.enterPlayRoom(view, item, false);
            mReportHelper.reportVideoOnClick(item);
        });

    };


    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mReportHelper.onInvisibleToUser();
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        ReportRef.getInstance().setRef("视频页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.removeBindingInterceptor(mBindingInterceptor);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout viewRoot = (FrameLayout) inflater.inflate(R.layout.layout_dynamic_list, container, false);
        mList = (DynamicListGridView) viewRoot.findViewById(R.id.vgv_list);
        // The top padding is fixed to dph40, and the left padding is taken from the list.
        viewRoot.setPadding(mList.getPaddingLeft(), BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph40), mList.getRight(), mList.getBottom());
        mList.setItemViewCacheSize(0);
        mList.setAdapter(mAdapter);
        mList.setFocusScrollStrategy(0);
        // The adapter is told about the list here, right after setAdapter.
        mAdapter.onAttachedToRecyclerView(mList);

        // Without a layout manager the list cannot be used, so an empty FrameLayout is returned in
        // its place. Debug builds crash instead. Its context comes from the container, then from
        // the activity if it is not finishing, then from the inflated root.
        if(mList.getLayoutManager() == null){
            ArkUtils.crashIfDebug("wtf VerticalGridView layout manager is null ");
            Context tempContext = container != null ? container.getContext() : null;
            if(tempContext == null) {
                Activity activity = getActivity();                if(activity != null && !activity.isFinishing()) {
                    tempContext = activity;
                } else {
                    tempContext = viewRoot.getContext();
                }
            }
            FrameLayout frameLayout = new FrameLayout(tempContext);
            return frameLayout;
        }
        // Adds dph100 of bottom space plus dph44 spacing between rows.
        mList.addItemDecoration(new VerticalBottomItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dph100)));
        mList.addItemDecoration(new LinearItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.dph44)));

        // The state overlay is attached to the root so it sits over the list.
        mState.attach2View(viewRoot);

        return viewRoot;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList.setOnChildLaidOutListener((parent, view1, position, id) -> {
            RecyclerView.Adapter childAdapter = mList.getAdapter();
            if(childAdapter == null) {
                return;
            }

            //还差2个还没填满布局,就要调用加载更多
            int itemCount = childAdapter.getItemCount();
            // For itemCount 10, positions 8 and 9 request more and 7 does not. It fires for each
            // child laid out there, so the request can repeat.
            if(position < itemCount - 2 ) {
                return;
            }
            KLog.debug(TAG, "ON_CHILD_LAID out position %d | item count %d ", position, itemCount);
            if(mFragmentBridge != null){
                mFragmentBridge.loadCategoryContentMore();
            }
        });
    }

    @Override
    public void setCategoryContentView(@NotNull ArrayList<NFTVListThemeV2> list, boolean isRefresh) {
        updateView(list, isRefresh);
    }

    @Override
    public void showCategoryErrorView() {
        // The retry button gets focus when it exists, so the remote can reach it directly.
        mState.updateState(STATE_ERROR);
        if(mErrorRefreshButton != null) {
            mErrorRefreshButton.requestFocus();
        }
    }

    @Override
    public void showLoading() {
        mState.updateState(STATE_LOADING);
    }

    private void updateView(List<NFTVListThemeV2> data, boolean isRefresh) {

        // A null list changes nothing, not even the overlay.
        if (data == null) {
            return;
        }

        int checkFocusViewIndex = -1;
        if (isRefresh) {
            // Appends ":" plus the index to each sId, so "abc" at index 2 becomes "abc:2"; this
            // changes the caller's items. Only rows up to the first of type 1 to 4 are renamed,
            // because the loop stops there.
            for (int i = 0; i < data.size(); i++) {
                NFTVListThemeV2 nftvListThemeV2 = ListEx.get(data, i, null);
                if(nftvListThemeV2 == null) {
                    continue;
                }
                nftvListThemeV2.sId = nftvListThemeV2.sId + ":" + i;
                if (nftvListThemeV2.iMainViewType == 1
                        || nftvListThemeV2.iMainViewType == 3
                        || nftvListThemeV2.iMainViewType == 2
                        || nftvListThemeV2.iMainViewType == 4) {
                    checkFocusViewIndex = i;
                    break;
                }
            }

            // -1 is passed when no row of type 1 to 4 is found.
            mList.setFocusEdgePosition(checkFocusViewIndex);
        }
        KLog.debug(TAG, "updateView call,  checkFocusViewIndex=%s", checkFocusViewIndex);

        // The focus edge is set at once, but the adapter change is posted to the list's queue.
        mList.post(() -> {
            if (isRefresh) {
                mAdapter.refreshData(data);
                // An empty refresh shows the empty overlay; otherwise the list scrolls to the top
                // and the overlay is hidden. Appends leave the overlay as it is.
                if (FP.empty(data)) {
                    //显示出空界面
                    mState.updateState(STATE_EMPTY);
                } else {
                    mList.scrollToPosition(0);
                    mState.hideState();
                }

            } else {
                mAdapter.addData2End(data);
            }

        });

    }

    @Override
    public boolean currentIsErrorState() {
        // True only while the last state set is the error state.
        return mState.getCurrentState() == STATE_ERROR;
    }
}
