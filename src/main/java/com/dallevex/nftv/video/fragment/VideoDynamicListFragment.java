/*
 * Shows a video category as a vertical list of dynamic rows, driven by the hosting activity
 * through the bridge interface. The activity pushes loading, content and error states in through
 * the view contract methods. updateView turns content into either a full refresh or an appended
 * page, and the child-laid-out listener asks the bridge for more once the last rows are laid out.
 * The row adapter is built in onCreate and attached to the grid in onInitView. Its binding
 * interceptor adds exposure reporting and room entry on click to each list item.
 */
package com.dallevex.nftv.video.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.BaseGridView;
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
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.list.AbsHost;
import com.dallevex.nftv.list.NFTVDynamicListRowAdapter;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.report.ListReportHelper;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.room.model.ViewModelFactory;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.ui.list.DynamicListGridView;
import com.dallevex.nftv.ui.tv.AbsStateViewHelper;
import com.dallevex.nftv.ui.tv.list.DynamicRowAdapter;
import com.dallevex.nftv.video.contract.IVideoCategoryContract;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import app.core.PageTracker;
import app.core.ListSafeOps;
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration;
import app.core.RowItemViewHolder;

/**
 * description: 视频频道，动态布局
 */
public class VideoDynamicListFragment extends BaseFragment implements IVideoCategoryContract.IVideoCategoryFragmentView {

    private static final String TAG = "VideoDynamicListFragment";

    /**
     * Assigned in onInitView; updateView and the laid-out listener use it without a null check, so
     * they rely on the view existing.
     */
    public DynamicListGridView gridView;
    public DynamicRowAdapter<NFTVListThemeV2, RowItemViewHolder> rowAdapter;


    /**
     * rv 滚动 audo loading more,
     */
    public IVideoCategoryContract.IVideoActivityFragmentBridge activityBridge;

    /**
     * Assigned only when the error layout is inflated by the state helper, so it is null until the
     * first error state.
     */
    public Button errorButton;
    public ListReportHelper reportHelper = new ListReportHelper();


    /**
     * Maps the numbers used throughout this class to layouts: 0 is loading, 1 is empty, and any
     * other value, such as the -1 used for errors, is the error view.
     */
    public AbsStateViewHelper stateViewHelper = new AbsStateViewHelper() {

        @Override
        public View createStateView(FrameLayout parent, int state) {
            switch (state) {
                case 0:
                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading, parent, false);
                case 1:
                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_category_empty_view, parent, false);
                default:
                    View errorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_category_error_view, parent, false);
                    errorButton = errorView.findViewById(R.id.error_reload_button);
                    // Retry is handed to the activity; the button is kept in a field so
                    // showCategoryErrorView can move focus onto it.
                    errorButton.setOnClickListener(v -> activityBridge.onErrorButtonClick());
                    return errorView;
            }
        }
    };

    @Override
    public void showLoading() {
        stateViewHelper.updateState(0);
    }

    @Override
    public void setCategoryContentView(@NotNull ArrayList<NFTVListThemeV2> list, boolean isNewContent) {
        updateView(list, isNewContent);
    }

    @Override
    public void showCategoryErrorView() {
        // The state is switched first so that the error layout, and with it errorButton, can exist
        // before focus is requested; the null check covers the case where it was not built.
        stateViewHelper.updateState(-1);
        if (errorButton != null) {
            errorButton.requestFocus();
        }
    }

    @Override
    public boolean currentIsErrorState() {
        // Compares against the -1 that showCategoryErrorView passes to the helper.
        return stateViewHelper.getCurrentState() == -1;
    }

    /**
     * A refresh replaces the rows and resets the focus edge and scroll position; otherwise the
     * data is appended as the next page. Null data returns without touching the view.
     */
    private void updateView(List<NFTVListThemeV2> data, boolean isRefresh) {
        if (data == null) {
            return;
        }

        // Stays -1 when no item qualifies, and that -1 is then passed to setFocusEdgePosition.
        int checkFocusViewIndex = -1;
        if (isRefresh) {
            // 选择第一个可作为焦点边界的列，只接受限定的 view type
            for (int index = 0; index < data.size(); index++) {
                NFTVListThemeV2 item = ListSafeOps.get(data, index, null);
                if (item == null) {
                    continue;
                }
                // The loop stops at the first qualifying item, so only items up to that index get
                // their position appended, e.g. id "a" at index 2 becomes "a:2"; later items keep
                // their ids.
                item.sId = item.sId + ":" + index;
                // 有效范围 view type
                switch (item.iMainViewType) {
                    case 1:
                    case 3:
                    case 2:
                    case 4:
                        // Only main view types 1 to 4 qualify; for items typed 5, 0, 3, 1 the loop
                        // ends at index 2.
                        checkFocusViewIndex = index;
                        break;
                }

                if (checkFocusViewIndex >= 0) {
                    break;
                }
            }
            gridView.setFocusEdgePosition(checkFocusViewIndex);
        }

        KLog.debug(TAG, "updateView call,  checkFocusViewIndex=%s", checkFocusViewIndex);
        // The adapter change is posted to run later on the UI thread, after the focus edge above
        // has been set; it uses the same list whose ids were just rewritten.
        gridView.post(() -> {
            if (isRefresh) {
                rowAdapter.refreshData(data);
                // An empty refresh clears the rows and shows the empty layout in their place.
                if (FP.empty(data)) {
                    stateViewHelper.updateState(1);
                } else {
                    gridView.scrollToPosition(0);
                    stateViewHelper.hideState();
                }
            } else {
                // Appending leaves the state view alone, so an empty or error layout that is
                // showing stays as it is.
                rowAdapter.addData2End(data);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bridge is set only when the hosting activity implements it; otherwise it stays null.
        FragmentActivity activity = getActivity();
        if (activity instanceof IVideoCategoryContract.IVideoActivityFragmentBridge) {
            activityBridge = (IVideoCategoryContract.IVideoActivityFragmentBridge) activity;
        }

        // View models are scoped to this fragment through the factory. The host's
        // resetFocusEdgePosition does nothing; the focus edge is set only in updateView.
        NFTVDynamicListRowAdapter rowAdapter = new NFTVDynamicListRowAdapter(this,
                ViewModelProviders.of(this, new ViewModelFactory()), new AbsHost<NFTVListItem>(this) {
            @Override
            public void resetFocusEdgePosition() {
            }
        });
        this.rowAdapter = new DynamicRowAdapter<>(rowAdapter);
        // bindingInterceptor is a field initializer, so it is already assigned when onCreate runs;
        // onDestroy removes it again.
        this.rowAdapter.addBindingInterceptor(bindingInterceptor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rowAdapter.removeBindingInterceptor(bindingInterceptor);
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        reportHelper.onInvisibleToUser();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.layout_video_main_dynamic, container, false);
        gridView = view.findViewById(R.id.rv_content);
        view.setPadding(gridView.getPaddingLeft(), BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dynamic_list_top_padding), gridView.getRight(), gridView.getBottom());
        // With no offscreen cache, rows scrolled out and back are rebound, so the binding
        // interceptor runs again for them.
        gridView.setItemViewCacheSize(0);

        gridView.setAdapter(rowAdapter);
        gridView.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED);
        rowAdapter.onAttachedToRecyclerView(gridView);
        // Without a layout manager the grid cannot lay out rows. Debug builds crash; otherwise an
        // empty FrameLayout is returned using the container's context, then a live activity, then
        // the inflated view's context.
        if (gridView.getLayoutManager() == null) {
            ArkUtils.crashIfDebug("wtf VerticalGridView layout manager is null ");
            Context context;
            if (container != null) {
                context = container.getContext();
            } else {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    context = activity;
                } else {
                    context = view.getContext();
                }
            }
            return new FrameLayout(context);
        }
        // Spacing and the state helper are set up only on the normal path; the fallback view above
        // gets neither.
        gridView.addItemDecoration(new LinearItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.dpw_dynamic_list_space)));
        stateViewHelper.attach2View(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //to 监听滚动到底，拉取更多
        gridView.setOnChildLaidOutListener((parent, child, position, id) -> {
            RecyclerView.Adapter adapter = gridView.getAdapter();
            if (adapter == null) {
                return;
            }

            // With 10 items, laying out position 8 or 9 asks for more and earlier positions
            // return. Each such layout calls again, so loadCategoryContentMore can run several
            // times before new data arrives.
            int itemCount = adapter.getItemCount();
            // 布局到最后两项时才加载更多
            if (position < itemCount - 2) {
                return;
            }

            KLog.debug(TAG, "ON_CHILD_LAID out position %d | item count %d ", position, itemCount);

            // Read into a local and null-checked because the bridge stays unset when the activity
            // does not implement it.
            IVideoCategoryContract.IVideoActivityFragmentBridge activityBridge = this.activityBridge;
            if (activityBridge != null) {
                activityBridge.loadCategoryContentMore();
            }
        });

    }


    /**
     * Runs on each row bind. Only NFTVDynamicViewModelViewHolder rows bound to NFTVListItem data
     * are handled; any other row passes through unchanged.
     */
    public DynamicRowAdapter.BindingInterceptor bindingInterceptor = (parent, viewHolder, data, position) -> {
        if (!(viewHolder instanceof NFTVDynamicViewModelViewHolder)) {
            return;
        }

        if (!(data instanceof NFTVListItem)) {
            return;
        }

        // 可见时绑定上报
        if (isVisibleToUser()) {
            // Exposure is bound only while the page is visible to the user; binds made while it is
            // hidden are not reported.
            reportHelper.bind((NFTVListItem) data);
        }

        // click interceptor
        NFTVDynamicViewModelViewHolder adapter = (NFTVDynamicViewModelViewHolder) viewHolder;

        adapter.ableClickListener();
        //to视图点击数据上报
        adapter.addClickInterceptor((nftvBaseViewHolder, view) -> {
            // The report source is set before entering the room, built from the first and second
            // parts of the activity's current tab pair.
            Pair<String, String> currentTabItem = activityBridge.currentTabItem();
            ReportSource.setRef("视频" + "/" + currentTabItem.getFirst(), currentTabItem.getSecond());

            NFTVListItem item = (NFTVListItem) data;
            // The interceptor uses the data captured at this bind, enters the room with it and
            // then reports the click.
            RoomJumper.enterRoom(view, item, TAG);
            reportHelper.reportVideoOnClick(item);
        });
    };

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        PageTracker.getInstance().onPageVisible("视频页");
    }
}
