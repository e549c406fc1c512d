/*
 * Lays out a vertical RecyclerView of rows, where each row is a horizontal LinearLayout holding
 * either fixed columns of item views or, when the row reports zero lines, a horizontally scrolling
 * grid. DynamicRowAdapter keeps the row data list and the outer RecyclerView. Each
 * DynamicRowHolder asks the IRowAdapter for a row wrapper, works out the row height, and places
 * item holders taken from its own per-row cache. Holders of the row's own type are reused across
 * binds through mRowItemCache and mRowItemUsing, and RowListGridView gets its views from the same
 * holder through createItem. Child attach and detach events of the outer RecyclerView become
 * onHolderViewShow and onHolderViewHide calls on the row's item holders, and registered
 * BindingInterceptors run after each item bind.
 */
package com.dallevex.nftv.ui.tv.list;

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
import com.dallevex.nftv.ui.tv.focus.HorizontalGridViewFocusFix;
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.dallevex.nftv.view.DividerDrawable;
import app.core.ListSafeOps;
import app.core.QueueSafe;
import app.core.ViewUtils;

/**
 * 包含真实处理的RowAdapter
 */

public class DynamicRowAdapter<ROW_DATA, HOLDER extends DynamicRowAdapter.IRowItemHolder> extends RecyclerView.Adapter<DynamicRowAdapter.DynamicRowHolder<ROW_DATA, HOLDER>> {
    public static final String TAG = "DynamicRowAdapter";
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView. The attach
     * listener, the interceptors and newly shown holders read it, so it is null while the adapter
     * is not attached.
     */
    public RecyclerView mRecyclerView;
    /**
     * Backing row list, edited in place by the refresh methods, each of which sends the matching
     * notify call; getData hands out this same list.
     */
    public List<ROW_DATA> mData = new ArrayList<>();
    /**
     * Copied into each DynamicRowHolder when it is created, so holders made before a helper is set
     * keep null.
     */
    public FocusDirectionEdgeHelper mFocusDirectionEdgeHelper = null;


    /**
     * Supplies the row view types, row wrappers, item holders and the per-item bind for every row.
     */
    public final IRowAdapter<ROW_DATA, HOLDER> mItemAdapter;

    /**
     * Turns the attach and detach of a row view into show and hide calls on that row's item
     * holders. The mIsAttach checks here keep a repeated attach or detach from reaching the
     * dispatch methods, which fail in debug builds.
     */
    public RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onChildViewAttachedToWindow(View child) {
            KLog.debug(TAG, "onChildViewAttachedToWindow %s", child.toString());
            RecyclerView rv = mRecyclerView;
            if (rv == null) {
                return;
            }
            // findContainingViewHolder gives null for views not inside this RecyclerView; the
            // instanceof test below filters that out, together with holders from other adapters.
            RecyclerView.ViewHolder viewHolder = rv.findContainingViewHolder(child);
            if (!(viewHolder instanceof DynamicRowHolder)) {
                return;
            }
            DynamicRowHolder<ROW_DATA, HOLDER> rowHolder = (DynamicRowHolder<ROW_DATA, HOLDER>) viewHolder;
            if (!rowHolder.mIsAttach) {
                rowHolder.dispatchOnItemViewAttach(rv);
                KLog.debug(TAG, "onChildViewAttachedToWindow viewHolder %s", viewHolder.toString());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onChildViewDetachedFromWindow(View child) {
            KLog.debug(TAG, "onChildViewDetachedFromWindow %s", child.toString());
            RecyclerView rv = mRecyclerView;
            if (rv == null) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = rv.findContainingViewHolder(child);
            if (!(viewHolder instanceof DynamicRowHolder)) {
                return;
            }
            DynamicRowHolder<ROW_DATA, HOLDER> rowHolder = (DynamicRowHolder<ROW_DATA, HOLDER>) viewHolder;
            if (rowHolder.mIsAttach) {
                rowHolder.dispatchOnItemViewDetached(rv);
                KLog.debug(TAG, "onChildViewDetachedFromWindow viewHolder %s", viewHolder.toString());
            }
        }


    };
    /**
     * Interceptors run in registration order after every item bind.
     */
    public ObservableWrapper<BindingInterceptor> mBindingInterceptors = new ObservableWrapper<>();

    public DynamicRowAdapter(@NonNull IRowAdapter<ROW_DATA, HOLDER> itemAdapter) {
        this.mItemAdapter = itemAdapter;
    }

    @NonNull
    @Override
    public DynamicRowHolder<ROW_DATA, HOLDER> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row gets a fresh container, and the holder constructor already builds one item
        // holder of viewType. The current focus helper, possibly null, is handed over only here,
        // so a later setFocusDirectionHelper does not reach existing rows.
        LinearLayout rowView = createRowContainer(parent);
        DynamicRowHolder<ROW_DATA, HOLDER> ret = new DynamicRowHolder<>(this, rowView, viewType);
        ret.setFocusDirectionHelper(mFocusDirectionEdgeHelper);
        return ret;
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicRowHolder<ROW_DATA, HOLDER> holder, int position) {
        // A position past the end or a null entry yields null, and the holder then keeps whatever
        // it showed before.
        ROW_DATA data = getDataByPosition(position);
        if (data == null) {
            return;
        }
        holder.refreshRow(data, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The superclass returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null or out-of-range entry maps to view type 0.
        ROW_DATA data = ListSafeOps.get(mData, position, null);
        return data != null ? mItemAdapter.getRowType(data) : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The listener is added here and removed on detach, so it is only registered while the
        // link exists.
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only the RecyclerView recorded last is unhooked; a detach from any other one leaves
        // mRecyclerView unchanged.
        if (mRecyclerView == recyclerView) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
            mRecyclerView = null;
        }
    }

    private void interceptHolderBind(HOLDER holder, Object data, int rowPosition) {
        // Runs right after the item adapter's bindRowItem, so each interceptor sees an already
        // bound holder; mRecyclerView may be null here.
        for (BindingInterceptor interceptor : mBindingInterceptors.getObserver()) {
            interceptor.interceptBind(mRecyclerView, holder, data, rowPosition);
        }
    }

    @UiThread
    public void refreshData(List<ROW_DATA> newData) {
        // The elements are copied into mData, so later changes to the caller's list do not reach
        // the adapter. Null newData leaves the list empty.
        ListSafeOps.clear(mData);
        if (newData != null) {
            ListSafeOps.addAll(mData, newData);
        }
        notifyDataSetChanged();

    }

    @UiThread
    public boolean refreshDataFromIndexOfRange(@IntRange(from = 0) int index, int range, List<ROW_DATA> newData) {
        // Replaces range rows starting at index with newData, where range -1 means through the
        // end. An index at or past the size, and so any call on an empty list, returns false. With
        // 10 rows, index 2, range 3 and three new rows, rows 2 to 4 are swapped and only
        // notifyItemRangeChanged(2, 3) is sent. With five new rows the list grows to 12 and the
        // whole set is refreshed. Range 0 inserts newData before index.
        if (index >= mData.size() || index + range > mData.size()) {
            return false;
        }
        int toIndex = range == -1 ? mData.size() : index + range;
        // subList is a view of mData, so clearing it and adding to it edits mData at that
        // position.
        List<ROW_DATA> data = ListSafeOps.subList(mData, index, toIndex, null);
        if (data == null) {
            return false;
        }
        ListSafeOps.clear(data);
        boolean isAll = false;
        if (newData != null) {
            // With range -1 this never matches a list size, so replacing through the end always
            // takes the full refresh. Null newData only removes the range.
            isAll = range == newData.size();
            ListSafeOps.addAll(data, newData);

        }
        if (isAll) {
            notifyItemRangeChanged(index, range);
        } else {
            notifyDataSetChanged();
        }
        return true;
    }

    @UiThread
    public ROW_DATA updateRowData(@IntRange(from = 0) int index, ROW_DATA data) {
        // Returns null for an index outside the list; otherwise returns the element that was
        // replaced, and rebinds only that row.
        if (index < 0 || index >= mData.size()) {
            return null;
        }
        ROW_DATA ret = ListSafeOps.set(mData, index, data);
        notifyItemChanged(index);
        return ret;
    }

    @UiThread
    public void removeDataFromIndex(@IntRange(from = 0) int index) {
        // Truncates mData from index onward through a sublist view. An index equal to the size
        // removes nothing and sends an empty removal.
        List<ROW_DATA> removeRowData = ListSafeOps.subList(mData, index, mData.size(), null);
        if (removeRowData != null) {
            int size = removeRowData.size();
            ListSafeOps.clear(removeRowData);
            notifyItemRangeRemoved(index, size);
        }
    }

    @UiThread
    public void addData2End(List<ROW_DATA> newData) {
        if (newData == null || newData.size() == 0) {
            return;
        }
        // The inserted count comes from the list's growth: 4 rows plus 3 new ones give
        // notifyItemRangeInserted(4, 3).
        int size = mData.size();
        ListSafeOps.addAll(mData, newData);
        notifyItemRangeInserted(size, mData.size() - size);
    }

    /**
     * The container is horizontal and not focusable itself, so focus lands on its item views.
     * Clipping is off so children can draw past its bounds, and refreshRow replaces the
     * WRAP_CONTENT height with an explicit one.
     */
    public static LinearLayout createRowContainer(ViewGroup parent) {
        LinearLayout rowView = new LinearLayout(parent.getContext());
        rowView.setClipChildren(false);
        rowView.setClipToPadding(false);
        rowView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        rowView.setFocusable(false);
        rowView.setFocusableInTouchMode(false);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return rowView;
    }

    /**
     * Returns the live list; editing it directly skips every notify call.
     */
    public List<ROW_DATA> getData() {
        return mData;
    }

    public void addBindingInterceptor(BindingInterceptor bindingInterceptor) {
        // android.database.Observable throws for a null or already registered interceptor, and
        // unregisterObserver throws for one that was never registered.
        mBindingInterceptors.registerObserver(bindingInterceptor);
    }

    public void removeBindingInterceptor(BindingInterceptor bindingInterceptor) {
        mBindingInterceptors.unregisterObserver(bindingInterceptor);
    }

    public ROW_DATA getDataByPosition(int rowPosition) {
        // Out-of-range positions yield the null default instead of an exception.
        return ListSafeOps.get(mData, rowPosition, null);
    }

    /**
     * 设置 intentHelper , 必须在调用{@link DynamicRowAdapter#onCreateViewHolder(ViewGroup, int)}之前调用
     *
     * @param intentHelper 焦点方向帮助类
     */
    public void setFocusDirectionHelper(@androidx.annotation.NonNull FocusDirectionEdgeHelper intentHelper) {
        // The helper reaches rows only through onCreateViewHolder, and reaches a row's
        // RowListGridView only when that grid is first built.
        this.mFocusDirectionEdgeHelper = intentHelper;
    }

    public static class ObservableWrapper<T> extends Observable<T> {
        /**
         * Exposes the protected mObservers list of android.database.Observable itself, not a copy;
         * interceptHolderBind loops over it.
         */
        private List<T> getObserver() {
            return mObservers;
        }
    }

    public interface BindingInterceptor {
        /**
         * The first argument is the adapter's outer RecyclerView, not an item view, and it is null
         * while the adapter is detached.
         */
        void interceptBind(RecyclerView itemView, IRowItemHolder holder, Object rowData, int rowPosition);
    }

    public static class DynamicRowHolder<ROW_DATA, HOLDER extends IRowItemHolder> extends RecyclerView.ViewHolder {

        public final DynamicRowAdapter<ROW_DATA, HOLDER> mListAdapter;
        /**
         * Read from the holder built in the constructor and used as the height of one line in
         * refreshRow.
         */
        public final int mRowItemHeight;// row内部item高度，多行一致
        public final int mViewType;

        /**
         * One drawable is the divider of the row container and of every ColumnView the row builds;
         * refreshRow sets its spacing on each bind.
         */
        public final DividerDrawable mDivider;
        /**
         * Stays -1 until the first refreshRow. It is set there before any item is bound, because
         * refreshItem passes it on.
         */
        public int mRowPositionInAdapter = -1;
        /**
         * Scratch rect reused for the row padding on each bind.
         */
        public Rect mTempRect = new Rect();
        public final LinearLayout mRowContainer;
        /**
         * Created on the first scrolling bind and kept across later binds, including binds that
         * lay the row out in columns.
         */
        public RowListGridView<ROW_DATA, HOLDER> mRowList;
        public ROW_DATA mRowData;
        /**
         * Both lists are used as stacks, with push and poll at the head. The cache holds only free
         * holders of mViewType; mRowItemUsing holds every holder handed out since the last
         * refreshCache, including those inside the scrolling grid.
         */
        public LinkedList<HOLDER> mRowItemCache = new LinkedList<>();
        public LinkedList<HOLDER> mRowItemUsing = new LinkedList<>();
        /**
         * Whether the row view is attached to the window. New holders are shown, and discarded
         * ones hidden, only while this is true.
         */
        public boolean mIsAttach = false;

        public FocusDirectionEdgeHelper mFocusDirectionEdgeHelper = null;

        public DynamicRowHolder(@NonNull DynamicRowAdapter<ROW_DATA, HOLDER> bindAdapter, @NonNull LinearLayout rowView, int type) {
            super(rowView);
            mListAdapter = bindAdapter;
            mRowContainer = rowView;
            mViewType = type;
            KLog.debug(TAG, "create row holder type %d", type);
            // One item holder of the row's own type is built at once to read the item height, then
            // cached so the first bind reuses it instead of creating another.
            HOLDER itemHolder = mListAdapter.mItemAdapter.createRowItem(rowView, type);

            mRowItemCache.push(itemHolder);

            mRowItemHeight = itemHolder.getItemHeight();
            mDivider = new DividerDrawable();
            mRowContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            mRowContainer.setDividerDrawable(mDivider);

        }

        public int getRowPosition() {
            return mRowPositionInAdapter;
        }

        public DynamicRowAdapter<ROW_DATA, HOLDER> getListAdapter() {
            return mListAdapter;
        }

        @SuppressWarnings("unchecked")
        @UiThread
        private void dispatchOnItemViewAttach(RecyclerView recyclerView) {
            if (mIsAttach) {
                DebugUtils.crashIfDebug(TAG, "row item has been attach to recycler view ");
                return;
            }
            mIsAttach = true;

            // Cached holders are shown as well, so a holder that createItem takes from the cache
            // is already shown and needs no extra call; only newly created holders get
            // onHolderViewShow there.
            for (HOLDER holder : mRowItemUsing) {
                holder.onHolderViewShow(recyclerView);
            }
            for (HOLDER holder : mRowItemCache) {
                holder.onHolderViewShow(recyclerView);
            }

        }

        @SuppressWarnings("unchecked")
        @UiThread
        private void dispatchOnItemViewDetached(RecyclerView recyclerView) {
            if (!mIsAttach) {
                DebugUtils.crashIfDebug(TAG, "row item has not been attach to recycler view ");
                return;
            }
            mIsAttach = false;

            // Cached holders are hidden as well, which keeps each holder's show and hide calls in
            // step with the row's attach state.
            for (HOLDER holder : mRowItemUsing) {
                holder.onHolderViewHide(recyclerView);
            }
            for (HOLDER holder : mRowItemCache) {
                holder.onHolderViewHide(recyclerView);
            }

        }

        @UiThread
        private void refreshCache() {
            // Removing all children still leaves item views parented by ColumnViews or the grid,
            // and the loop below takes them out of those parents. Clearing the grid resets its
            // layout manager and recycled pool, so its holders come back only through this cache.
            mRowContainer.removeAllViews();
            if (mRowList != null) {
                mRowList.clear();
            }

            while (true) {
                // Drains mRowItemUsing completely. Holders of the row's type go back to the cache
                // after leaving their parent. Holders of other types are dropped, and hidden if
                // the row is attached. A holder with no view, or whose parent is not a ViewGroup,
                // is dropped without a hide call.
                HOLDER holder = QueueSafe.poll(mRowItemUsing);
                if (holder == null) {
                    break;
                }
                if (holder.getItemViewType() == mViewType) {
                    View itemView = holder.getItemView();
                    if (itemView == null) {
                        continue;
                    }
                    ViewParent parent = itemView.getParent();
                    if (parent != null) {
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(itemView);
                        } else {
                            continue;
                        }
                    }
                    mRowItemCache.push(holder);
                } else {
                    if (mIsAttach) {
                        holder.onHolderViewHide(mListAdapter.mRecyclerView);
                    }
                }
            }
        }


        public void refreshRow(@NonNull ROW_DATA rowData, int rowPosition) {
            mRowData = rowData;
            IRowItemWrapper<ROW_DATA> rowWrapper = mListAdapter.mItemAdapter.getRowItemWrapper(rowData);

            // Read before refreshCache. A count of 0 selects the horizontally scrolling grid; any
            // other count selects the column layout with that many lines.
            int rowCount = rowWrapper.getRowCount(rowData);
            refreshCache();

            this.mRowPositionInAdapter = rowPosition;

            ViewGroup.LayoutParams rowContainerLayoutParam = mRowContainer.getLayoutParams();

            int totalHeight;
            mTempRect.setEmpty();
            rowWrapper.getRowPadding(rowData, rowPosition, mTempRect);// 设定后的padding
            mRowContainer.setPadding(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom);

            // a scrolling row (rowCount 0) is laid out as a single line
            int lineCount = rowCount;
            if (lineCount == 0) {
                lineCount = 1;
            }
            mDivider.setSpace(rowWrapper.getRowItemVerticalSpace(mRowData), rowWrapper.getRowItemHorizontalSpace(mRowData));

            // Example: two lines, item height 200, divider intrinsic height 20 and no padding give
            // 2*200 + 1*20 = 420. A scrolling row counts as one line, so its height is 200 plus
            // padding.
            totalHeight = lineCount * mRowItemHeight + (lineCount - 1) * mDivider.getIntrinsicHeight() + mTempRect.top + mTempRect.bottom;

            // LinearLayout returns early when given the drawable it already holds and caches the
            // divider size only when the drawable changes, so clearing and re-setting it makes the
            // new spacing take effect.
            mRowContainer.setDividerDrawable(null);

            mRowContainer.setDividerDrawable(mDivider);

            // The existing params object is edited in place, without a setLayoutParams call.
            rowContainerLayoutParam.height = totalHeight;

            if (rowCount == 0) {
                refreshHorizScrollList(rowWrapper, totalHeight);
            } else {
                refreshSolidList(rowWrapper, totalHeight, rowCount);
            }

            // bringToFront moves the container to the end of its parent's child order, so it draws
            // above neighbouring rows.
            mRowContainer.bringToFront();
            KLog.debug(TAG, "refresh row with height %d", rowContainerLayoutParam.height);
        }

        @SuppressWarnings("unchecked")
        private void refreshSolidList(IRowItemWrapper<ROW_DATA> rowWrapper, int totalHeight, int rowCount) {

            // Fills columns from left to right. Each item goes into the current column until it
            // would overflow totalHeight by more than 5 px, and then a new column begins.
            // Placement stops at the first null item data.
            int columnIndex = 0;
            int columnHeight = 0;

            int positionInRow = -1;

            int itemCount = rowWrapper.getItemCount(mRowData);

            for (int i = 0; i < itemCount; i++) {
                Object rowItemData = rowWrapper.getItemDataByIndex(mRowData, i);
                if (rowItemData == null) {
                    break;
                }
                int itemViewType = rowWrapper.getItemType(rowItemData);
                HOLDER holder = createItem(mRowContainer, itemViewType);
                // Cached holders were unparented in refreshCache, so a parent here means the view
                // is already placed elsewhere.
                if (holder.getItemView().getParent() != null) {
                    throw new IllegalArgumentException("row item has a parent while creating item view ");
                }
                refreshItem(holder, rowItemData, i, itemCount);

                if (columnHeight == 0) {
                    columnHeight = add2Column(holder, totalHeight, rowCount, columnIndex);
                } else {
                    positionInRow++;
                    // Example with totalHeight 420, items 200 high and a divider of 20: the first
                    // item makes the column 220. The second gives 220 + 200 - 420 = 0, so it stays
                    // and the column reaches 440. The third gives 440 + 200 - 420 = 220, so it
                    // starts column 1.
                    if (columnHeight + holder.getItemHeight() - totalHeight > 5) { // 超过之后的最大误差大于5，另起一行
                        columnIndex++;
                        positionInRow = 0;
                    }
                    columnHeight = add2Column(holder, totalHeight, rowCount, columnIndex);
                    setInnerRowPosition(holder, positionInRow);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private void setInnerRowPosition(HOLDER holder, int positionInRow) {
            mListAdapter.mItemAdapter.setInnerRowPosition(holder, positionInRow);
        }

        @UiThread
        private void refreshItem(HOLDER holder, Object rowItemData, int itemPositionInRow, int rowItemCount) {
            mListAdapter.mItemAdapter.bindRowItem(mRowData, holder, rowItemData, mRowPositionInAdapter, itemPositionInRow, rowItemCount);
            mListAdapter.interceptHolderBind(holder, rowItemData, mRowPositionInAdapter);
        }

        private int add2Column(IRowItemHolder holder, int totalHeight, int rowCount, int columnIndex) {
            // Columns are rebuilt on every bind because refreshCache removed all children. A view
            // at this index that is not a ColumnView, meaning an item placed directly, is removed
            // so a column can take its place.
            View v = mRowContainer.getChildAt(columnIndex);
            if (v == null || v instanceof ColumnView) {
                // ok
            } else {
                mRowContainer.removeViewAt(columnIndex);
                v = mRowContainer.getChildAt(columnIndex);
            }

            // The params are turned into LinearLayout params, and a WRAP_CONTENT or MATCH_PARENT
            // height is fixed to the item height, so each item is laid out at its declared height.
            ViewGroup.LayoutParams itemLayoutParam = holder.getItemView().getLayoutParams();
            if (itemLayoutParam == null) {
                itemLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, holder.getItemHeight());
            } else if (itemLayoutParam instanceof LinearLayout.LayoutParams) {

            } else {
                itemLayoutParam = new LinearLayout.LayoutParams(itemLayoutParam);
            }

            if (itemLayoutParam.height == ViewGroup.LayoutParams.WRAP_CONTENT || itemLayoutParam.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                itemLayoutParam.height = holder.getItemHeight();
            }

            // An item as tall as the row, counting one divider, goes straight into the row
            // container instead of a column. With totalHeight 420 and a divider of 20, any item of
            // 400 or more is added directly and its height is returned.
            if (holder.getItemHeight() + mDivider.getIntrinsicHeight() >= totalHeight) {
                if (v != null) {
                    mRowContainer.removeViewAt(columnIndex);
                }
                mRowContainer.addView(holder.getItemView(), columnIndex, itemLayoutParam);
                return holder.getItemHeight();
            }

            if (v == null) {
                ColumnView col = new ColumnView(mRowContainer.getContext());
                v = col;
                col.setDividerDrawable(mDivider);
                col.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                // A new column is exactly totalHeight tall and shares the row's divider.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, totalHeight);

                mRowContainer.addView(v, columnIndex, layoutParams);
            }

            ColumnView col = (ColumnView) v;
            col.addView(holder.getItemView(), itemLayoutParam);
            // The column height counts one divider per item, including one after the last item,
            // and refreshSolidList compares this value against totalHeight.
            return col.columnHeight += holder.getItemHeight() + mDivider.getIntrinsicHeight();
        }

        private void refreshHorizScrollList(IRowItemWrapper<ROW_DATA> rowWrapper, int totalHeight) {
            // The grid spans the full width and the computed row height.
            LinearLayout.LayoutParams rowListParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
            RowListGridView<ROW_DATA, HOLDER> rowList = getOrCreateRowList(rowWrapper);
            mRowContainer.addView(rowList, rowListParam);
        }

        private RowListGridView<ROW_DATA, HOLDER> getOrCreateRowList(IRowItemWrapper<ROW_DATA> rowWrapper) {
            if (mRowList == null) {
                // The focus helper is applied only here, when the grid is created.
                mRowList = new RowListGridView<>(itemView.getContext(), this, mListAdapter.mItemAdapter);
                if (mFocusDirectionEdgeHelper != null) {
                    mRowList.setFocusDirectionHelper(mFocusDirectionEdgeHelper);
                }
            }
            mRowList.refreshRowListSpace(rowWrapper.getRowItemHorizontalSpace(mRowData));
            mRowList.setData(mRowData, rowWrapper);
            // Each bind resets the grid to its first item.
            mRowList.setSelectedPosition(0);

            return mRowList;
        }

        @SuppressWarnings("unchecked")
        @UiThread
        private HOLDER createItem(ViewGroup parent, int itemViewType) {
            HOLDER hold;
            // Holders of a type other than the row's own type are never cached; each bind builds a
            // fresh one, tracks it in mRowItemUsing and shows it only while the row is attached.
            if (itemViewType != mViewType) {
                hold = mListAdapter.mItemAdapter.createRowItem(parent, itemViewType);
                KLog.debug(TAG, "get holder type %d ,holder %s ", hold.getItemViewType(), hold.toString());

                if (hold.getItemView().getParent() != null) {
                    throw new IllegalArgumentException("row item has a parent while creating item view ");
                }
                if (mIsAttach) {
                    hold.onHolderViewShow(mListAdapter.mRecyclerView);
                }
                ViewGroup.LayoutParams layoutParams = hold.getItemView().getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, hold.getItemHeight());
                    hold.getItemView().setLayoutParams(layoutParams);
                }
                mRowItemUsing.push(hold);
                return hold;
            }
            // Same-type holders come from the cache first. A cached holder is already shown if the
            // row is attached, so only a newly created one gets onHolderViewShow. Unlike the path
            // above, missing layout params are left to add2Column.
            hold = QueueSafe.poll(mRowItemCache);

            if (hold == null) {
                hold = mListAdapter.mItemAdapter.createRowItem(parent, itemViewType);
                if (mIsAttach) {
                    hold.onHolderViewShow(mListAdapter.mRecyclerView);
                }
            }

            mRowItemUsing.push(hold);

            return hold;
        }

        public int getRowType() {
            return mViewType;
        }

        /**
         * 设置 intentHelper , 必须在调用{@link DynamicRowAdapter#onCreateViewHolder(ViewGroup, int)}之前调用
         *
         * @param intentHelper 焦点方向帮助类
         */
        public void setFocusDirectionHelper(@androidx.annotation.NonNull FocusDirectionEdgeHelper intentHelper) {
            this.mFocusDirectionEdgeHelper = intentHelper;
        }

    }

    /**
     * A vertical, non-focusable stack of item views. columnHeight is the running total kept by
     * add2Column and starts at 0 for each new column.
     */
    public static class ColumnView extends LinearLayout {
        public int columnHeight;

        public ColumnView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
        }

        @Override
        public View focusSearch(View focused, int direction) {
            // super.focusSearch hands the search up the parent chain. next and prev come from
            // ViewUtils.findChildOfGroup, applied to the found view and the focused view against
            // this column. When next is null the search runs again through focusSearchInParent;
            // otherwise the found view is returned.
            View view = super.focusSearch(focused, direction);
            View next = ViewUtils.findChildOfGroup(view, this);
            View prev = ViewUtils.findChildOfGroup(focused, this);

            if (prev != null || next != null) { // 子view内部焦点跳转，简单处理
                if (next == null) {
                    return focusSearchInParent(focused, direction);
                }
                if (prev == null) {
                    return view;
                }
                return view;
            }
            return focusSearchInParent(focused, direction);
        }

        public final View focusSearchInParent(View focused, int direction) {
            // Returns null once the column is detached or its parent is not a ViewGroup.
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                return parent.focusSearch(focused, direction);
            }
            return null;
        }
    }

    /**
     * A horizontal grid used for scrolling rows. Its adapter reads items lazily through mData and
     * mItemsWrapper, and the owning DynamicRowHolder creates its item holders and takes them back.
     */
    public static class RowListGridView<ROW_DATA, HOLDER extends IRowItemHolder> extends HorizontalGridViewFocusFix {

        public ROW_DATA mData;
        public IRowItemWrapper<ROW_DATA> mItemsWrapper;
        public final IRowAdapter<ROW_DATA, HOLDER> mItemAdapter;
        public final DynamicRowHolder<ROW_DATA, HOLDER> mRowHolder;
        public RowListAdapter mAdapter;

        public RowListGridView(Context context, DynamicRowHolder<ROW_DATA, HOLDER> rowHolder, IRowAdapter<ROW_DATA, HOLDER> adapter) {
            super(context);
            mRowHolder = rowHolder;
            mItemAdapter = adapter;
            setRowAdapter(new RowListAdapter());
        }


        public void setData(ROW_DATA data, IRowItemWrapper<ROW_DATA> itemsWrapper) {
            mData = data;
            mItemsWrapper = itemsWrapper;
            // Both fields are set before the notify because the adapter reads them during its next
            // pass.
            mAdapter.notifyDataSetChanged();
        }


        @SuppressLint("RestrictedApi")
        public void refreshRowListSpace(int space) {
            // Called on every bind; besides the spacing, it reapplies the non-focusable and
            // unclipped settings and aligned focus scrolling.
            setHorizontalSpacing(space);
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setFocusScrollStrategy(FOCUS_SCROLL_ALIGNED);
        }

        @Override
        public void setAdapter(@Nullable Adapter adapter) {
            // Blocks any other adapter. setRowAdapter reaches super.setAdapter directly and
            // records the typed adapter.
            throw new IllegalArgumentException("for argument safe , please call setRowAdapter to instead of this method ");
        }

        public void setRowAdapter(RowListAdapter adapter) {
            super.setAdapter(adapter);
            mAdapter = adapter;
        }


        private void reset() {
            // Removing the children and then dropping and re-setting the same layout manager
            // leaves the grid with no laid-out views, so it lays out afresh once data returns.
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                layoutManager.removeAllViews();
            }
            setLayoutManager(null);
            setLayoutManager(layoutManager);
            // The row takes the holders back into its cache, so the pool must not hand them out again.
            getRecycledViewPool().clear();
        }

        public void clear() {
            // The reset below only runs when data is set; without data the call returns at once.
            if (mData == null) {
                return;
            }
            mData = null;
            // While the grid is cleared, mItemsWrapper is null, so the adapter must not be asked
            // for items until setData runs again.
            mItemsWrapper = null;
            reset();
        }

        public static class RowListItemProxy<HOLDER extends IRowItemHolder> extends RecyclerView.ViewHolder {
            public final HOLDER mItemHolder;

            public RowListItemProxy(@NonNull HOLDER holder) {
                // The proxy's itemView is the item holder's own view, so the grid lays out that
                // view directly.
                super(holder.getItemView());
                mItemHolder = holder;
            }
        }

        public class RowListAdapter extends RecyclerView.Adapter<RowListItemProxy<HOLDER>> {

            public AtomicBoolean mHasAttach = new AtomicBoolean(false);

            @NonNull
            @Override
            public RowListItemProxy<HOLDER> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Holders are made through the row's createItem, so they come from the row's cache
                // and are tracked in its mRowItemUsing.
                return new RowListItemProxy<>(mRowHolder.createItem(parent, viewType));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(@NonNull RowListItemProxy<HOLDER> holder, int position) {
                // Null item data skips binding; a bound item receives its index and the current
                // item count.
                Object data = mItemsWrapper.getItemDataByIndex(mData, position);
                if (data == null) {
                    return;
                }
                mRowHolder.refreshItem(holder.mItemHolder, data, position, getItemCount());
            }

            @Override
            public int getItemCount() {
                return mItemsWrapper.getItemCount(mData);
            }

            @Override
            public int getItemViewType(int position) {
                Object data = mItemsWrapper.getItemDataByIndex(mData, position);
                if (data == null) {
                    // Debug builds fail at once on a missing item, which points to row data
                    // changed without updateRowData; release builds fall back to type 0.
                    if (ArkValue.debuggable()) {
                        throw new IllegalStateException("modify row data should use method DynamicRowAdapter.updateRowData");
                    }
                    return 0;
                }
                return mItemsWrapper.getItemType(data);
            }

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
        }

    }

    /**
     * Contract for one item view. getItemHeight is the fixed height used for layout and row
     * sizing. getItemViewType is compared with the row type so refreshCache can decide whether to
     * cache the holder. onHolderViewShow and onHolderViewHide follow the attach state of the
     * owning row.
     */
    public interface IRowItemHolder {

        View getItemView();

        int getItemHeight();

        int getItemViewType();

        void onHolderViewShow(@NonNull RecyclerView root);

        void onHolderViewHide(@NonNull RecyclerView root);
    }

}
