/*
 * Shows a vertically scrolling list of rows in a RecyclerView. Each bound row asks the IRowAdapter
 * for an IRowItemWrapper, which supplies the row's line count, spacing, padding and items. A line
 * count of zero places the items in a reused horizontal grid. Any other count stacks the items
 * into columns inside the row. Each row holder tracks the item holders it hands out and moves them
 * between a "using" list and a "cache" list on every rebind. The outer RecyclerView's child attach
 * listener flips the row's attached flag so item show/hide callbacks stay paired. Registered
 * BindingInterceptors run after every item bind, in both layouts.
 */
package com.dallevex.ui.tv.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Observable;
import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DebugUtils;
import com.dallevex.ui.tv.drawable.DividerDrawable;
import com.dallevex.ui.tv.focus.HorizontalGridViewFocusFix;
import com.dallevex.ui.tv.utils.ViewUtils;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.QueueEx;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * 使用 RecyclerView 来处理竖直滚动列表区域，每一行是一个水平的 {@link android.widget.LinearLayout}，
 * 行内项的行数为 0 时用水平滚动的网格列表来展示，否则按列摆放到行内
 * 行数据 {@code ROW_DATA} 通过 {@link com.dallevex.ui.tv.list.IRowAdapter} 解析，每个项对应一个 {@code HOLDER}
 * </p>
 * <p>
 * 行内的项会被缓存重用，{@code HOLDER} 的 show/hide 回调会随行视图的 attach/detach 配对调用
 * </p>
 *
 * @param <ROW_DATA> ROW 中数据信息存放的对象
 */
public class DynamicRowAdapter<ROW_DATA, HOLDER extends DynamicRowAdapter.IRowItemHolder> extends RecyclerView.Adapter<DynamicRowAdapter.DynamicRowHolder<ROW_DATA, HOLDER>> {

    private static final String TAG = "DynamicRowAdapter";

    /**
     * Adapter-owned row list; all public mutators below edit it and then send the matching notify
     * call.
     */
    private List<ROW_DATA> mData = new ArrayList<>();
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; it is null
     * otherwise, and the listener and show/hide callbacks receive this reference.
     */
    private RecyclerView mRecyclerView;
    @NonNull
    private final IRowAdapter<ROW_DATA, HOLDER> mItemAdapter;

    /**
     * Translates window attach/detach of row views into the row holder's show/hide dispatch. The
     * mIsAttach checks keep a repeated event from dispatching twice, which would otherwise trip
     * the debug crash in dispatchOnItemViewAttach/Detached.
     */
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            KLog.debug(TAG, "onChildViewAttachedToWindow %s", view.toString());
            RecyclerView recyclerView = mRecyclerView;
            if (recyclerView == null) {
                return;
            }
            // Resolves the attached child to its ViewHolder; only DynamicRowHolder instances are
            // handled, any other holder type is ignored.
            RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(view);
            if (viewHolder instanceof DynamicRowHolder) {
                DynamicRowHolder<ROW_DATA, HOLDER> dynamicRowHolder = (DynamicRowHolder<ROW_DATA, HOLDER>) viewHolder;
                if (!dynamicRowHolder.mIsAttach) {
                    dynamicRowHolder.dispatchOnItemViewAttach(recyclerView);
                    KLog.debug(TAG, "onChildViewAttachedToWindow viewHolder %s", viewHolder.toString());
                }
            }

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            KLog.debug(TAG, "onChildViewDetachedFromWindow %s", view.toString());
            RecyclerView recyclerView = mRecyclerView;
            if (recyclerView == null) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(view);
            if (viewHolder instanceof DynamicRowHolder) {
                DynamicRowHolder<ROW_DATA, HOLDER> dynamicRowHolder = (DynamicRowHolder<ROW_DATA, HOLDER>) viewHolder;
                if (dynamicRowHolder.mIsAttach) {
                    dynamicRowHolder.dispatchOnItemViewDetached(recyclerView);
                    KLog.debug(TAG, "onChildViewDetachedFromWindow viewHolder %s", viewHolder.toString());
                }
            }
        }
    };


    /**
     * Built on android.database.Observable, so registering null or an already registered
     * interceptor throws, as does removing one that was never added.
     */
    private ObservableWrapper<BindingInterceptor> mBindingInterceptors = new ObservableWrapper<>();

    public DynamicRowAdapter(@NonNull IRowAdapter<ROW_DATA, HOLDER> itemAdapter) {
        this.mItemAdapter = itemAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing position yields view type 0 instead of failing; the returned type also selects
        // which item holder type the row caches.
        ROW_DATA rowData = ListEx.get(mData, position, null);
        if (rowData != null) {
            return mItemAdapter.getRowType(rowData);
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The listener is what drives item show/hide, so rows only get those callbacks while the
        // adapter is attached to a RecyclerView.
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only detaches the listener if this is the RecyclerView it was registered on; a detach
        // from another view leaves the current registration in place.
        if (mRecyclerView == recyclerView) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
            mRecyclerView = null;
        }
    }

    public ROW_DATA getDataByPosition(int position) {
        return ListEx.get(mData, position, null);
    }


    /**
     * Row containers never take focus themselves and do not clip, so focus passes straight to
     * items and children may draw outside their bounds.
     */
    private static LinearLayout createRowContainer(ViewGroup parent) {
        LinearLayout rowContainer = new LinearLayout(parent.getContext());
        rowContainer.setClipChildren(false);
        rowContainer.setClipToPadding(false);
        rowContainer.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        rowContainer.setFocusable(false);
        rowContainer.setFocusableInTouchMode(false);
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        return rowContainer;
    }

    @NonNull
    @Override
    public DynamicRowHolder<ROW_DATA, HOLDER> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout rowContainer = createRowContainer(parent);
        // The view type becomes the row's own type, which fixes the item holder type its cache
        // keeps.
        return new DynamicRowHolder<>(this, rowContainer, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicRowHolder<ROW_DATA, HOLDER> holder, int position) {
        ROW_DATA rowData = getDataByPosition(position);
        // A position with no data leaves the holder showing whatever it was last bound to.
        if (rowData == null) {
            return;
        }
        holder.refreshRow(rowData, position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 刷新时时记得调用，刷新列表数据，并且刷新列表
     *
     * @param data 需要刷新的数据
     */
    @UiThread
    public void refreshData(List<ROW_DATA> data) {
        // A null list clears every row; the whole list is then redrawn.
        ListEx.clear(mData);
        if (data != null) {
            ListEx.addAll(mData, data);
        }
        notifyDataSetChanged();
    }


    /**
     * 从 index 处开始刷新
     *
     * @param index index 处开始刷新，包括index处的
     * @param len 需要替换的数据长度，为 -1 时表示一直到末尾
     * @param data 需要刷新的新数据
     * @return 是否刷新成功，index 或范围越界时返回 false
     */
    @UiThread
    public boolean refreshDataFromIndexOfRange(@IntRange(from = 0) int index, int len, List<ROW_DATA> data) {
        // Rejects a start at or past the end and a range running past the end; with len -1 the
        // second test is index - 1 > size, which never fails once the first test passed.
        if (index >= mData.size() || index + len > mData.size()) {
            return false;
        }

        // Example: size 10, index 2, len 3 replaces rows 2, 3 and 4; len -1 instead runs to the
        // end, so toIndex is 10.
        int toIndex = index + len;
        if (len == -1) {
            toIndex = mData.size();
        }
        List<ROW_DATA> dataList = ListEx.subList(mData, index, toIndex, null);
        if (dataList == null) {
            return false;
        }
        // The range is cleared and then refilled with the new rows through the list ListEx.subList
        // returned, so the new rows take the place of the old range.
        ListEx.clear(dataList);
        boolean resultOk = true;
        boolean updateAll = false;
        if (data != null) {
            // Only an equal-sized replacement uses a range change: with len 3 and 3 new rows, rows
            // 2 to 4 are rebound. Any other count, len -1, or null data (which just removes the
            // range) shifts positions, so the full list is refreshed.
            updateAll = len == data.size();
            ListEx.addAll(dataList, data);
        }
        if (updateAll) {
            notifyItemRangeChanged(index, len);
        } else {
            notifyDataSetChanged();
        }
        return resultOk;
    }

    /**
     * 在列表使用加载更多的功能时，将新的数据追加到列表数据尾部
     *
     * @param data 需要追加的新数据
     */
    @UiThread
    public void addData2End(List<ROW_DATA> data) {

        if (data == null || data.size() == 0) {
            return;
        }

        // Example: 5 rows plus 3 new ones notifies an insert of 3 rows at position 5, so existing
        // rows are not rebound.
        int startIndex = mData.size();
        ListEx.addAll(mData, data);
        notifyItemRangeInserted(startIndex, mData.size() - startIndex);
    }


    /**
     * 从 fromPosition 处开始将其后的数据全部删除
     *
     * @param fromPosition 开始移除的 position ，包括 fromPosition 处
     */
    @UiThread
    public void removeDataFromIndex(@IntRange(from = 0) int fromPosition) {

        // fromPosition equal to the size gives an empty range and a removal of zero rows; when
        // ListEx.subList returns null nothing changes and nothing is notified.
        List<ROW_DATA> data = ListEx.subList(mData, fromPosition, mData.size(), null);
        if (data != null) {
            int len = data.size();
            ListEx.clear(data);
            notifyItemRangeRemoved(fromPosition, len);
        }
    }


    /**
     * 更新 position 处的数据
     * @param position 需要更新的数据位置
     * @param data     需要更新的数据
     * @return 被替换掉的旧数据，位置越界时返回 null
     */
    @UiThread
    public ROW_DATA updateRowData(@IntRange(from = 0) int position, ROW_DATA data) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        ROW_DATA rowData = ListEx.set(mData, position, data);
        // The change notice rebinds the row, which rebuilds all of its items through refreshRow.
        notifyItemChanged(position);
        return rowData;
    }

    public void addBindingInterceptor(BindingInterceptor bindingInterceptor) {
        mBindingInterceptors.registerObserver(bindingInterceptor);
    }

    public void removeBindingInterceptor(BindingInterceptor bindingInterceptor) {
        mBindingInterceptors.unregisterObserver(bindingInterceptor);
    }

    private void interceptHolderBind(HOLDER holder, Object item, int rowPosition) {
        // Runs interceptors in registration order, after the IRowAdapter has already bound the
        // holder.
        for (BindingInterceptor bindingInterceptor : mBindingInterceptors.getObserver()) {
            bindingInterceptor.onDataBinding(mRecyclerView, holder, item, rowPosition);
        }
    }

    /**
     * 用于封装每一行的具体数据以及其中的 item
     */
    static class DynamicRowHolder<ROW_DATA, HOLDER extends IRowItemHolder> extends RecyclerView.ViewHolder {


        private final DynamicRowAdapter<ROW_DATA, HOLDER> mListAdapter;
        private final LinearLayout mRowContainer;
        private RowListGridView<ROW_DATA, HOLDER> mRowList;
        private final DividerDrawable mDivider;

        /**
         * Stays -1 until the first bind; it is updated after refreshCache so the holders being
         * recycled are never seen with the new position.
         */
        private int mRowPositionInAdapter = -1;
        private ROW_DATA mRowData;

        private final int mViewType;
        /**
         * Taken once from the first holder made in the constructor and used as the height of one
         * line for every later bind of this row.
         */
        private final int mRowItemHeight;

        /**
         * Scratch rect reused on every bind to receive the row padding from the wrapper.
         */
        private Rect mTempRect = new Rect();

        /**
         * Idle holders of this row's own type, ready for reuse; while attached they have already
         * received onHolderViewShow.
         */
        private LinkedList<HOLDER> mRowItemCache = new LinkedList<>();
        /**
         * Every holder currently handed out, both in the row itself and in the horizontal grid,
         * since the grid creates its items through createItem.
         */
        private LinkedList<HOLDER> mRowItemUsing = new LinkedList<>();

        /**
         * Mirrors the row view's window attachment; new holders receive onHolderViewShow at
         * creation only when it is true.
         */
        private boolean mIsAttach = false;

        private DynamicRowHolder(@NonNull DynamicRowAdapter<ROW_DATA, HOLDER> listAdapter, @NonNull LinearLayout itemView, int viewType) {
            super(itemView);
            mListAdapter = listAdapter;
            mRowContainer = itemView;
            mViewType = viewType;
            KLog.debug(TAG, "create row holder type %d", mViewType);
            // The item adapter is asked for one holder of the row type here, so its height can fix
            // mRowItemHeight; that holder then waits in the cache for the first bind.
            HOLDER itemHolder = mListAdapter.mItemAdapter.createRowItem(itemView, viewType);
            mRowItemCache.push(itemHolder);
            mRowItemHeight = itemHolder.getItemHeight();
            mDivider = new DividerDrawable();
            // One DividerDrawable instance serves as the spacing between columns here and between
            // items in every ColumnView.
            mRowContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            mRowContainer.setDividerDrawable(mDivider);
        }

        public int getRowPosition() {
            return mRowPositionInAdapter;
        }

        public int getRowType() {
            return mViewType;
        }


        void refreshRow(@NonNull ROW_DATA rowData, int rowPositionInAdapter) {
            mRowData = rowData;
            IRowItemWrapper<ROW_DATA> wrapper = mListAdapter.mItemAdapter.getRowItemWrapper(mRowData);
            int rowCount = wrapper.getRowCount(mRowData);

            // Must run before any item is placed: it empties the container and returns the
            // previous bind's holders to the cache so createItem can reuse them.
            refreshCache();

            mRowPositionInAdapter = rowPositionInAdapter;

            // The existing layout params object is edited in place; only its height changes below.
            ViewGroup.LayoutParams layoutParams = mRowContainer.getLayoutParams();
            mTempRect.setEmpty();
            wrapper.getRowPadding(mRowData, rowPositionInAdapter, mTempRect);
            mRowContainer.setPadding(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom);

            int lineCount = rowCount;
            if (lineCount == 0) {
                lineCount = 1; //为 0 时表示单行的水平滚动列表
            }
            // Worked example: item height 200, rowCount 2, divider height 10, padding top 20 and
            // bottom 20 gives 200*2 + 10*1 + 20 + 20 = 450. The divider height is read after
            // setDivider, so it comes from this row's spacing.
            mDivider.setDivider(wrapper.getRowItemVerticalSpace(mRowData), wrapper.getRowItemHorizontalSpace(mRowData));
            int rowHeight = mRowItemHeight * lineCount + mDivider.getIntrinsicHeight() * (lineCount - 1) + mTempRect.top + mTempRect.bottom;
            // LinearLayout ignores setting the same divider again and reads its size only when it
            // changes, so clearing it first makes the row use the new spacing.
            mRowContainer.setDividerDrawable(null);
            mRowContainer.setDividerDrawable(mDivider);
            layoutParams.height = rowHeight;

            // The grid gets the full row height including padding, while the column layout gets
            // the height left inside the padding, since it fits items against it.
            if (rowCount == 0) {
                refreshHorizScrollList(wrapper, rowHeight);
            } else {
                refreshSolidList(wrapper, rowHeight - mTempRect.top - mTempRect.bottom, rowCount);
            }

            // Moves this row to the end of its parent's child order so it draws above neighbouring
            // rows, which matters because rows do not clip their children.
            mRowContainer.bringToFront();
            KLog.debug(TAG, "refresh row with height %d", layoutParams.height);
        }

        @UiThread
        private void refreshCache() {
            RowListGridView<ROW_DATA, HOLDER> rowList = mRowList;
            // Emptying the grid first makes its layout manager let go of item views, so the parent
            // checks below mostly find them already detached.
            mRowContainer.removeAllViews();
            if (rowList != null) {
                rowList.clear();
            }
            LinkedList<HOLDER> rowItemUsing = mRowItemUsing;
            while (true) {
                // Drains the using list fully; each holder ends up back in the cache or dropped.
                HOLDER holder = (HOLDER) QueueEx.poll(rowItemUsing);
                if (holder == null) {
                    break;
                }
                // Only holders of the row type are kept for reuse; they stay shown, so no hide
                // callback is sent for them.
                if (holder.getItemViewType() == mViewType) {
                    View holderView = holder.getItemView();
                    if (holderView == null) {
                        continue;
                    }
                    ViewParent parent = holderView.getParent();
                    if (parent != null) {
                        // The view is pulled off its old parent so it can be added to a new
                        // container on the next bind without the parent check in refreshSolidList
                        // throwing.
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(holderView);
                        } else {
                            continue;
                        }
                    }
                    mRowItemCache.push(holder);
                } else if (mIsAttach) {
                    holder.onHolderViewHide(mListAdapter.mRecyclerView);
                }
            }
        }

        /**
         * 获取或创建水平滚动列表 {@link #mRowList}，并刷新其间距和数据
         */
        private RowListGridView<ROW_DATA, HOLDER> getOrCreateRowList(IRowItemWrapper<ROW_DATA> itemWrapper) {
            // Built once per row holder and kept; later binds only refresh its spacing and data.
            if (mRowList == null) {
                mRowList = new RowListGridView<ROW_DATA, HOLDER>(itemView.getContext(),this, mListAdapter.mItemAdapter);
            }
            mRowList.refreshRowListSpace(itemWrapper.getRowItemHorizontalSpace(mRowData));
            // Data is set after the spacing so the notify that follows lays items out with the
            // current spacing.
            mRowList.setData(mRowData, itemWrapper);
            return mRowList;
        }

        /**
         * 针对每一行的水平滚动列表
         * @param rowHeight grid 视图的高度
         */
        private void refreshHorizScrollList(IRowItemWrapper<ROW_DATA> itemWrapper, int rowHeight) {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            RowListGridView<ROW_DATA, HOLDER> hGridView = getOrCreateRowList(itemWrapper);
            mRowContainer.addView(hGridView, rowLayoutParams);
        }

        private void refreshSolidList(IRowItemWrapper<ROW_DATA> wrapper, int rowHeight, int rowCount) {
            // Items are placed in index order; a null item ends the row early and later items are
            // not shown.
            int rowItemCount = wrapper.getItemCount(mRowData);
            int curColHeight = 0;
            int colPosition = 0;
            for (int i = 0; i < rowItemCount; i++) {
                Object data = wrapper.getItemDataByIndex(mRowData, i);
                if (data == null) {
                    break;
                }
                // The holder comes from createItem, so it is tracked in mRowItemUsing and cleaned
                // up by the next refreshCache.
                HOLDER holder = createItem(mRowContainer, wrapper.getItemType(data));
                // A view that still has a parent cannot be added again, so this fails at once
                // rather than inside addView.
                if (holder.getItemView().getParent() != null) {
                    throw new IllegalArgumentException("row item has a parent while creating item view ");
                }
                refreshItem(holder, data, i, rowItemCount);
                // The first placed item always opens column 0.
                if(curColHeight == 0){
                    curColHeight = add2Column(holder, rowHeight, rowCount, colPosition);
                }else {
                    // 当前列放不下时换到下一列
                    if ((curColHeight + holder.getItemHeight() - rowHeight) > 5
                            || !(mRowContainer.getChildAt(colPosition) instanceof ColumnView)) {
                        // This starts a new column when the item would overflow the row height
                        // by more than 5 px, or when the current position holds an item placed
                        // directly in the row. For example, with row height 300, current
                        // height 200 and item height 104, the overflow is 4, so the item stays in
                        // the current column.
                        colPosition++;
                    }
                    curColHeight = add2Column(holder, rowHeight, rowCount, colPosition);
                }
            }
        }

        /**
         * Places one item at the given column index and returns the height now used in that
         * column, which refreshSolidList compares against rowHeight.
         */
        private int add2Column(HOLDER holder, int rowHeight, int rowCount, int columnPosition){
            View colView = mRowContainer.getChildAt(columnPosition);
            // A child at this index that is not a ColumnView is an item placed straight into the
            // row, and it is removed.
            if (colView != null && !(colView instanceof ColumnView)) {
                mRowContainer.removeViewAt(columnPosition);
            }
            ViewGroup.LayoutParams itemViewLP = holder.getItemView().getLayoutParams();
            if (itemViewLP == null) {
                itemViewLP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        holder.getItemHeight());
            } else {
                if (!(itemViewLP instanceof LinearLayout.LayoutParams)) {
                    itemViewLP = new LinearLayout.LayoutParams(itemViewLP);
                }
            }

            // WRAP_CONTENT and MATCH_PARENT are replaced with the holder's own height so each item
            // has a fixed height, which the column height sums depend on.
            if (itemViewLP.height == ViewGroup.LayoutParams.WRAP_CONTENT || itemViewLP.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                itemViewLP.height = holder.getItemHeight();
            }
            // An item whose height plus one divider reaches the row height takes a column alone as
            // a direct child of the row. Example: row 300, divider 10, item 295 gives 305 ≥ 300,
            // so it is added directly and 295 is returned.
            if (holder.getItemHeight() + mDivider.getIntrinsicHeight() >= rowHeight) {
                if (colView != null){
                    mRowContainer.removeViewAt(columnPosition);
                }
                mRowContainer.addView(holder.getItemView(), columnPosition, itemViewLP);
                return holder.getItemHeight();
            }else{
                // A shorter item goes into a vertical ColumnView, created at this index at full
                // row height when none exists yet.
                if (colView == null) {
                    colView = new ColumnView(mRowContainer.getContext());
                    ColumnView newColumn = (ColumnView) colView;
                    newColumn.setDividerDrawable(mDivider);
                    newColumn.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    ViewGroup.LayoutParams v2Layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,rowHeight);
                    mRowContainer.addView(colView,columnPosition, v2Layout);
                }
                ColumnView columnContainer = (ColumnView) colView;
                columnContainer.addView(holder.getItemView(), itemViewLP);
                // Each item adds its height plus one divider. Example: divider 10, items of 140:
                // the first gives 150, the second 300, so a third of 140 overflows and opens the
                // next column.
                columnContainer.currentHeight = columnContainer.currentHeight + holder.getItemHeight() + mDivider.getIntrinsicHeight();
                return columnContainer.currentHeight;
            }
        }

        public DynamicRowAdapter<ROW_DATA, HOLDER> getListAdapter() {
            return mListAdapter;
        }

        @UiThread
        private void refreshItem(HOLDER holder, Object data, final int position, int itemCount) {
            // Binding uses this row's position, so refreshItem must run after refreshRow has
            // updated mRowPositionInAdapter.
            mListAdapter.mItemAdapter.bindRowItem(mRowData, holder, data, mRowPositionInAdapter, position, itemCount);
            mListAdapter.interceptHolderBind(holder, data, mRowPositionInAdapter);
        }


        @UiThread
        private HOLDER createItem(ViewGroup parent, int viewType) {
            // Holders of another type are not cached but are tracked. They receive
            // onHolderViewShow right away only if the row is attached.
            if (viewType != mViewType) {
                HOLDER holder = mListAdapter.mItemAdapter.createRowItem(parent, viewType);
                KLog.debug(TAG, "get holder type %d ,holder %s ", holder.getItemViewType(), holder.toString());
                if (holder.getItemView().getParent() != null) {
                    throw new IllegalArgumentException("row item has a parent while creating item view ");
                }
                if (mIsAttach) {
                    holder.onHolderViewShow(mListAdapter.mRecyclerView);
                }
                // Gives a holder without layout params a fixed height so both the row and the grid
                // can size it.
                if (holder.getItemView().getLayoutParams() == null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            holder.getItemHeight());
                    holder.getItemView().setLayoutParams(layoutParams);
                }
                mRowItemUsing.push(holder);
                return holder;
            }
            // Cached holders of the row type are reused as they are; they already had their show
            // callback while the row was attached.
            HOLDER holder = QueueEx.poll(mRowItemCache);
            if (holder == null) {
                holder = mListAdapter.mItemAdapter.createRowItem(parent, viewType);
                // A newly created holder of the row type gets its show callback here only if the
                // row is already on screen; otherwise dispatchOnItemViewAttach sends it later.
                if (mIsAttach) {
                    holder.onHolderViewShow(mListAdapter.mRecyclerView);
                }
            }
            mRowItemUsing.push(holder);
            return holder;
        }

        @UiThread
        private void dispatchOnItemViewAttach(RecyclerView recyclerView) {
            // A second attach without a detach is an error: debug builds crash, others ignore it.
            if (mIsAttach) {
                DebugUtils.crashIfDebug(TAG, "row item has been attach to recycler view ");
                return;
            }
            mIsAttach = true;
            // Both lists receive the show callback, so cached holders stay in the same shown state
            // as the ones in use.
            for (HOLDER itemHolder : mRowItemUsing) {
                itemHolder.onHolderViewShow(recyclerView);
            }
            for (HOLDER itemHolder : mRowItemCache) {
                itemHolder.onHolderViewShow(recyclerView);
            }
        }

        @UiThread
        private void dispatchOnItemViewDetached(RecyclerView recyclerView) {
            // A detach without a prior attach is rejected the same way, which keeps show and hide
            // counts balanced.
            if (!mIsAttach) {
                DebugUtils.crashIfDebug(TAG, "row item has not been attach to recycler view ");
                return;
            }
            mIsAttach = false;
            // Cached holders are hidden along with the ones in use, because they were shown on
            // attach.
            for (HOLDER itemHolder : mRowItemUsing) {
                itemHolder.onHolderViewHide(recyclerView);
            }
            for (HOLDER itemHolder : mRowItemCache) {
                itemHolder.onHolderViewHide(recyclerView);
            }
        }
    }

    /**
     * 用于定义每一项 item 的具体和事件的回调接口
     */
    public interface IRowItemHolder {

        /**
         * Must return the same height every time: rows compute their height and column fit from
         * it.
         */
        int getItemHeight();

        View getItemView();

        /**
         * 返回当前项对应的类型
         */
        int getItemViewType();


        /**
         * 当前项不再显示时回调，这个回调与 {@link #onHolderViewShow(RecyclerView)} 成对调用
         */
        void onHolderViewHide(@NonNull RecyclerView parent);


        /**
         * 当前项显示时回调
         *
         * @param parent 父容器视图
         */
        void onHolderViewShow(@NonNull RecyclerView parent);
    }

    /**
     * Horizontal grid used when a row reports zero lines; its item holders come from the owning
     * row holder, so they share that row's cache and show/hide tracking.
     */
    private static class RowListGridView<ROW_DATA, HOLDER extends IRowItemHolder> extends HorizontalGridViewFocusFix {

        private ROW_DATA mData;
        private IRowItemWrapper<ROW_DATA> mItemsWrapper;
        private final DynamicRowHolder<ROW_DATA, HOLDER> mRowHolder;
        private final IRowAdapter<ROW_DATA, HOLDER> mItemAdapter;
        private RowListAdapter mAdapter;


        /**
         * The adapter is set in the constructor, so mAdapter is never null once built.
         */
        RowListGridView(Context context, DynamicRowHolder<ROW_DATA, HOLDER> mRowHolder, IRowAdapter<ROW_DATA, HOLDER> mItemAdapter) {
            super(context);
            this.mRowHolder = mRowHolder;
            this.mItemAdapter = mItemAdapter;
            setRowAdapter(new RowListAdapter());
        }

        @SuppressLint("RestrictedApi")
        void refreshRowListSpace(int horizontalSpace) {
            setHorizontalSpacing(horizontalSpace);
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setFocusScrollStrategy(0);
        }

        void setRowAdapter(RowListAdapter adapter) {
            super.setAdapter(adapter);
            mAdapter = adapter;
        }

        @Override
        public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
            // Blocks other adapters so the grid always uses a RowListAdapter that reads from mData
            // and mItemsWrapper.
            throw new IllegalArgumentException("for argument safe , please call setRowAdapter to instead of this method ");
        }

        void clear() {
            // A grid that holds no data is left as it is; clearing twice does nothing.
            if (mData == null) {
                return;
            }
            mData = null;
            mItemsWrapper = null;

            reset();
        }

        private void reset() {
            // Removing views and reattaching the same layout manager drops its laid-out children
            // and scroll state before the next data set.
            RecyclerView.LayoutManager manager = getLayoutManager();
            if (manager != null) {
                manager.removeAllViews();
            }
            setLayoutManager(null);
            setLayoutManager(manager);
            // The row takes the holders back into its cache, so the pool must not hand them out again.
            getRecycledViewPool().clear();
        }

        /**
         * Expected after refreshRowListSpace; with new data the whole grid rebinds.
         */
        void setData(ROW_DATA rowData, IRowItemWrapper<ROW_DATA> itemWrapper) {
            mData = rowData;
            mItemsWrapper = itemWrapper;
            mAdapter.notifyDataSetChanged();
        }

        private class RowListAdapter extends RecyclerView.Adapter<RowListItemProxy<HOLDER>> {

            private AtomicBoolean mHasAttach = new AtomicBoolean(false);

            @Override
            public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                mHasAttach.set(true);
            }

            @Override
            public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
                super.onDetachedFromRecyclerView(recyclerView);
                mHasAttach.set(false);
            }

            @NonNull
            @Override
            public RowListItemProxy<HOLDER> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Creation is delegated to the row holder, so each grid item enters mRowItemUsing
                // and gets its show callback if the row is attached.
                return new RowListItemProxy<>(mRowHolder.createItem(parent, viewType));
            }

            @Override
            public void onBindViewHolder(@NonNull RowListItemProxy<HOLDER> holder, int position) {

                // A position with no data is skipped and the holder keeps its old content.
                final Object data = mItemsWrapper.getItemDataByIndex(mData, position);
                if (data == null) {
                    return;
                }

                mRowHolder.refreshItem(holder.mItemHolder, data, position, getItemCount());
            }

            @Override
            public int getItemCount() {
                // Reads the count through the wrapper each time, so it reflects mData as set by
                // setData; calling it while mData is cleared depends on how the wrapper handles
                // null.
                return mItemsWrapper.getItemCount(mData);
            }

            @Override
            public int getItemViewType(int position) {
                // A null item at a position inside the count means the row's items changed without
                // a rebind; debuggable builds fail fast, others fall back to type 0.
                Object data = mItemsWrapper.getItemDataByIndex(mData, position);
                if (data == null) {
                    if (ArkValue.debuggable()) {
                        throw new IllegalStateException("modify row data should use method DynamicRowAdapter.updateRowData");
                    }
                    return 0;
                }
                return mItemsWrapper.getItemType(data);
            }
        }

        /**
         * Thin RecyclerView holder that carries the row item holder, so the grid can pass it back
         * to refreshItem.
         */
        private static class RowListItemProxy<HOLDER extends IRowItemHolder> extends RecyclerView.ViewHolder {
            private final HOLDER mItemHolder;

            private RowListItemProxy(@NonNull HOLDER itemHolder) {
                super(itemHolder.getItemView());
                mItemHolder = itemHolder;
            }
        }
    }

    /**
     * 拦截每一个 item 的绑定内容
     */
    public interface BindingInterceptor {

        /**
         * Called once per item bind, after the IRowAdapter binds it, in both the column and grid
         * layouts; rowPositionInAdapter is the outer list position.
         */
        void onDataBinding(RecyclerView parent, DynamicRowAdapter.IRowItemHolder itemHolder, Object data, int rowPositionInAdapter);
    }

    private static class ObservableWrapper<T> extends Observable<T> {
        /**
         * Exposes Observable's protected observer list so interceptors can be iterated directly.
         */
        private List<T> getObserver() {
            return mObservers;
        }
    }

    // 行内的竖直列容器，一列中按顺序放置多个较矮的项
    private static class ColumnView extends LinearLayout {

        /**
         * Vertical, non-focusable and unclipped, so it only arranges items and passes focus on to
         * them.
         */
        private ColumnView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
        }
        /**
         * Running sum of item heights plus one divider each, kept by add2Column; it does not come
         * from measuring.
         */
        int currentHeight;

        @Override
        public View focusSearch(View focused, int direction) {
            // Lets the normal search run first, then decides by where the focused view and the
            // result lie; a null from checkIsDescendantAndGetChild is treated as not inside this
            // column.
            View view = super.focusSearch(focused, direction);
            View nextChild = ViewUtils.checkIsDescendantAndGetChild(view, this);
            View focusedChild = ViewUtils.checkIsDescendantAndGetChild(focused, this);
            //当前焦点和搜索结果都不在本列内时交给父容器处理
            if(focusedChild == null && nextChild == null){
                return determineFocusByParent(focused, direction);
            }else{
                if(focusedChild == null){//焦点从外部进入本列
                    return view;
                } else  {  //焦点在本列内，搜索结果离开本列时交给父容器处理
                    if (nextChild == null) {
                        return determineFocusByParent(focused, direction);
                    }else{
                        return view;
                    }
                }
            }
        }

        /**
         * Restarts the search from the row container, so focus leaving a column is chosen across
         * the whole row; without a ViewGroup parent it returns null.
         */
        private View determineFocusByParent(View focused, int direction) {
            ViewParent localParent = getParent();
            if (localParent instanceof ViewGroup) {
                return localParent.focusSearch(focused, direction);
            }
            return null;
        }
    }
}
