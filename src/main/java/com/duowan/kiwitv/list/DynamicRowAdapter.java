/*
 * Shows a vertical list of rows, where each row lays out its own items in one of two ways, with
 * the caller's IRowItemAdapter deciding row type, item count, item holders and binding. When a row
 * is bound, its holder first detaches the item views from the previous bind and returns reusable
 * ones to a per-row cache. It then sizes the row from the item count and item height. A row count
 * of zero puts a horizontally scrolling grid in the row, whose nested adapter still gets its item
 * holders through the row holder. A positive count packs the items into fixed-height columns
 * instead. Item holders of the row's own type are recycled through two lists shared by the row
 * holder and the nested adapter; other item types are created anew.
 */
package com.duowan.kiwitv.list;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.view.DividerDrawable;
import com.dallevex.nftv.R;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.QueueEx;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * dynamic row adapter, support multi-type row ,
 * dynamic columns in each row
 */
public class DynamicRowAdapter<ROW_DATA, ITEM_DATA> extends RecyclerView.Adapter<DynamicRowAdapter.DynamicRowHolder<ROW_DATA, ITEM_DATA>> {

    /**
     * Both spacings are kept as given; the vertical one also fixes the height of the divider
     * between stacked items.
     */
    public DynamicRowAdapter(@NonNull IRowItemAdapter<ROW_DATA, ITEM_DATA> adapter, int horizontalSpacing, int verticalSpacing) {
        mItemAdapter = adapter;
        mHorizSpace = horizontalSpacing;
        mVertSpace = verticalSpacing;
    }


    /**
     * Holds one entry per row in the outer list; it is changed only by refreshData and
     * addData2End.
     */
    private List<ROW_DATA> mData = new ArrayList<>();
    private final IRowItemAdapter<ROW_DATA, ITEM_DATA> mItemAdapter;
    private RecyclerView mRecyclerView;
    private final int mHorizSpace;
    private final int mVertSpace;

    /**
     * Reads through ListEx with null as the fallback, so getRowType and refreshRow may receive
     * null row data.
     */
    private ROW_DATA getDataByPosition(int position) {
        return ListEx.get(mData, position, null);
    }

    @Override
    public int getItemViewType(int position) {
        ROW_DATA data = getDataByPosition(position);
        return mItemAdapter.getRowType(data);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The reference is cleared only when the detached view is the one stored, so detaching
        // from another RecyclerView keeps it.
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    @NonNull
    @Override
    public DynamicRowHolder<ROW_DATA, ITEM_DATA> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root is cast to LinearLayout, so the row container layout must have a
        // LinearLayout root; it is not attached here, since RecyclerView attaches it itself.
        LinearLayout container = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_adapter_row_container, parent, false);
        // The view type is passed on so each holder can reuse cached item holders of its own row
        // type.
        return new DynamicRowHolder<>(this, container, viewType, mHorizSpace, mVertSpace);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicRowHolder<ROW_DATA, ITEM_DATA> holder, int position) {
        ROW_DATA data = getDataByPosition(position);
        //notify holder refresh row
        holder.refreshRow(data, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * refresh all data
     */
    @UiThread
    public void refreshData(List<ROW_DATA> data) {
        // The caller's list is copied into the adapter's own list, so later changes to the
        // argument do not reach the adapter.
        ListEx.clear(mData);
        ListEx.addAll(mData, data);
        notifyDataSetChanged();
    }

    /**
     * add data to tail
     */
    @UiThread
    public void addData2End(List<ROW_DATA> data) {
        // Null or empty input returns before any notify call, so no empty range insert is
        // reported.
        if (data == null || data.size() == 0) {
            return;
        }
        final int origin = mData.size();
        ListEx.addAll(mData, data);
        // Example: with 5 rows held and 3 added, origin is 5 and the call reports 3 rows inserted
        // from position 5.
        notifyItemRangeInserted(origin, mData.size() - origin);
    }

    private static class ColumnView extends LinearLayout {


        /**
         * Running height of the column, increased by the item height plus the vertical spacing for
         * each item added; a new column starts at zero.
         */
        int currentHeight;

        private ColumnView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
        }
    }

    /**
     * Horizontal list shown in a row whose row count is zero; it holds one adapter for its whole
     * life and gets every item holder from the row holder that owns it.
     */
    private static class RowListGridView<ROW_DATA, ITEM_DATA> extends HorizontalGridView {

        private final IRowItemAdapter<ROW_DATA, ITEM_DATA> mItemAdapter;
        private final DynamicRowHolder<ROW_DATA, ITEM_DATA> mRowHolder;
        private RowListAdapter mAdapter;

        RowListGridView(Context context, DynamicRowHolder<ROW_DATA, ITEM_DATA> holder, IRowItemAdapter<ROW_DATA, ITEM_DATA> adapter, int horizontalSpacing) {
            super(context);
            mRowHolder = holder;
            mItemAdapter = adapter;
            initRowList(horizontalSpacing);
        }

        private void initRowList(int horizontalSpacing) {

            setHorizontalSpacing(horizontalSpacing);
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            // Goes through setRowAdapter because the setAdapter override below throws.
            setRowAdapter(new RowListAdapter());
            setFocusScrollStrategy(1);

            GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
            // A grid without a layout manager is reported, and a new manager is built from the
            // grid so that the settings below still apply.
            if (manager == null) {
                ArkUtils.crashIfDebug("wtf VerticalGridView layout manager is null ");
                manager = new GridLayoutManager(this);
            }

            manager.setFocusOutAllowed(true, false, true, false);
            manager.setmShowShakeState(true);
            manager.setLoadAllData(true);
        }

        void setRowAdapter(RowListAdapter adapter) {
            super.setAdapter(adapter);
            mAdapter = adapter;
        }

        @Override
        public void setAdapter(@Nullable Adapter adapter) {
            // Blocking the base setter keeps mAdapter always equal to the adapter the grid is
            // showing.
            throw new IllegalArgumentException("for argument safe , please call setRowAdapter to instead of this method ");
        }

        void clear() {
            // An empty grid is left untouched, so the layout manager is not reset when there is
            // nothing to drop.
            if (mAdapter.mListData.size() == 0) {
                return;
            }
            // The data is cleared without a notify call; the layout manager reset below makes the
            // grid drop its current item views.
            mAdapter.clearData();
            LayoutManager lm = getLayoutManager();
            if (lm != null) {
                lm.removeAllViews();
            }
            // Setting the layout manager to null and back makes the RecyclerView detach its views
            // and clear its scrap and cached views, so no view bound to the old row remains.
            setLayoutManager(null);
            setLayoutManager(lm);
        }

        void setData(List<ITEM_DATA> data) {
            mAdapter.setListData(data);
        }

        /**
         * Wraps an IRowItemHolder in a RecyclerView.ViewHolder so the grid can host item views
         * made by the row adapter.
         */
        private static class RowListItemProxy extends RecyclerView.ViewHolder {

            private final IRowItemHolder mItemHolder;

            private RowListItemProxy(@NonNull IRowItemHolder itemHolder) {
                super(itemHolder.getItemView());
                mItemHolder = itemHolder;
            }
        }

        private class RowListAdapter extends RecyclerView.Adapter<RowListItemProxy> {

            private List<ITEM_DATA> mListData = new ArrayList<>();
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
            public RowListItemProxy onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Item holders come from the row holder, so a holder of the row type may be taken
                // from the row's cache instead of being created.
                IRowItemHolder itemHolder = mRowHolder.createItem(parent, viewType);
                // The list keeps this holder in its own pool, so the row must not reclaim it.
                mRowHolder.mRowItemUsing.remove(itemHolder);
                RowListItemProxy proxy = new RowListItemProxy(itemHolder);
                return proxy;
            }

            @Override
            public void onBindViewHolder(@NonNull RowListItemProxy holder, int position) {
                // The item is bound through the row holder, so the grid uses the same bindRowItem
                // call as the column layout.
                ITEM_DATA data = ListEx.get(mListData, position, null);
                mRowHolder.refreshItem(holder.mItemHolder, data);
            }

            @UiThread
            void setListData(List<ITEM_DATA> data) {
                // The previous items are dropped first; a null argument leaves the grid empty and
                // still notifies.
                ListEx.clear(mListData);
                if (data != null) {
                    ListEx.addAll(mListData, data);
                }
                notifyDataSetChanged();
            }

            void clearData() {
                ListEx.clear(mListData);
            }

            @Override
            public int getItemCount() {
                return mListData.size();
            }

            @Override
            public int getItemViewType(int position) {
                // This type is passed to onCreateViewHolder and then on to createItem, which
                // compares it with the row type to decide whether to reuse a holder.
                return mItemAdapter.getItemType(ListEx.get(mListData, position, null));
            }
        }
    }

    /**
     * Binds one row, either as a scrolling grid or as columns of item views; the cache list keeps
     * spare holders of the row type, and the using list keeps those handed out since the last
     * refresh.
     */
    static class DynamicRowHolder<ROW_DATA, ITEM_DATA> extends RecyclerView.ViewHolder {

        private static final String TAG = "DynamicRowAdapter";
        private final DynamicRowAdapter<ROW_DATA, ITEM_DATA> mListAdapter;
        private final LinearLayout mRowContainer;
        private final int mViewType;
        private final DividerDrawable mDivider;
        private final int mVertSpace;
        private final int mRowItemHeight;
        private final Rect mDividerBound;
        private RowListGridView<ROW_DATA, ITEM_DATA> mRowList;
        /**
         * Set on each bind and -1 until the first one; getRowPosition returns it.
         */
        private int mRowPositionInAdapter = -1;
        private LinkedList<IRowItemHolder> mRowItemCache = new LinkedList<>();
        private LinkedList<IRowItemHolder> mRowItemUsing = new LinkedList<>();
        private List<ITEM_DATA> mItemData = new ArrayList<>();

        private DynamicRowHolder(@NonNull DynamicRowAdapter<ROW_DATA, ITEM_DATA> adapter, @NonNull LinearLayout container, int viewType, int horizontalSpacing, int verticalSpacing) {
            super(container);
            mListAdapter = adapter;
            mRowContainer = container;
            mViewType = viewType;
            mDivider = new DividerDrawable();
            mVertSpace = verticalSpacing;
            // one item of the row type is created up front to learn the item height
            IRowItemHolder first = mListAdapter.mItemAdapter.createRowItem(container, viewType);
            mRowItemCache.push(first);
            // Every row height this holder computes uses this single height, taken from an item of
            // the row type.
            mRowItemHeight = first.getItemHeight();
            // Width is the horizontal spacing and height the vertical one; the same drawable
            // separates the container's children and the items inside each column.
            mDividerBound = new Rect(0, 0, horizontalSpacing, verticalSpacing);
            mDivider.setBounds(mDividerBound);
            mRowContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            mRowContainer.setDividerDrawable(mDivider);
            mRowContainer.setDividerPadding(verticalSpacing);
        }

        public int getRowPosition() {
            return mRowPositionInAdapter;
        }

        public int getRowType() {
            return mViewType;
        }

        void refreshRow(ROW_DATA rowData, int position) {
            List<ITEM_DATA> itemData = mListAdapter.mItemAdapter.getItemDataFromRow(rowData);
            int rowCount = mListAdapter.mItemAdapter.getRowCount(rowData);
            // The row's items are copied, so the holder does not keep the list returned by
            // getItemDataFromRow.
            ListEx.clear(mItemData);
            ListEx.addAll(mItemData, itemData);
            // Must run before any view is added, because it empties the container that the layout
            // below fills again.
            refreshCache();
            mRowPositionInAdapter = position;
            ViewGroup.LayoutParams layoutParams = mRowContainer.getLayoutParams();
            // zero means a single scrolling list with the height of one item
            int lines;
            if (rowCount == 0) {
                lines = 1;
            } else {
                lines = rowCount;
            }
            int height = mDividerBound.height() * (lines - 1) + lines * mRowItemHeight;
            layoutParams.height = height;
            if (rowCount == 0) {
                refreshSolidList(mItemData, height);
            } else {
                refreshHorizList(mItemData, height, rowCount);
            }
            // Drawn above sibling rows, so item views that overflow the unclipped columns or grid
            // stay visible.
            mRowContainer.bringToFront();
            KLog.debug(TAG, "refresh row with height %d", layoutParams.height);
        }

        /**
         * detach the holders in use and return those of the row type to the cache
         */
        @UiThread
        private void refreshCache() {
            // Columns and the grid are removed, but the item views stay inside their columns, so
            // each one is removed from its parent below before it is cached.
            mRowContainer.removeAllViews();
            if (mRowList != null) {
                mRowList.clear();
            }
            while (true) {
                IRowItemHolder holder = (IRowItemHolder) QueueEx.poll(mRowItemUsing);
                if (holder == null) {
                    return;
                }
                // Only holders of the row type are pushed into the using list by createItem, so
                // this check keeps the cache to that type.
                if (holder.getItemViewType() == mViewType) {
                    View itemView = holder.getItemView();
                    // A holder with no view, or whose parent is not a ViewGroup, is skipped and
                    // dropped from both lists.
                    if (itemView == null) {
                        continue;
                    }
                    ViewParent parent = itemView.getParent();
                    if (parent != null) {
                        if (!(parent instanceof ViewGroup)) {
                            continue;
                        }
                        ((ViewGroup) parent).removeView(itemView);
                    }
                    mRowItemCache.push(holder);
                }
            }
        }

        private RowListGridView<ROW_DATA, ITEM_DATA> getOrCreateRowList() {
            if (mRowList == null) {
                // The grid is created once per holder and reused on later binds, with the
                // horizontal spacing taken from the divider width.
                mRowList = new RowListGridView<>(itemView.getContext(), this, mListAdapter.mItemAdapter, mDividerBound.width());
            }
            return mRowList;
        }

        private void refreshSolidList(List<ITEM_DATA> list, int height) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            RowListGridView<ROW_DATA, ITEM_DATA> gridView = getOrCreateRowList();
            // The grid has to be added again on each bind, since refreshCache removed it from the
            // container.
            mRowContainer.addView(gridView, params);
            gridView.setData(list);
        }

        /**
         * fill the items into columns, starting a new column when the current one is full
         */
        private void refreshHorizList(List<ITEM_DATA> list, int height, int rowCount) {
            // Holds the value add2Column returned for the last item; zero only before the first
            // item.
            int columnHeight = 0;
            int columnIndex = 0;
            for (ITEM_DATA data : list) {
                IRowItemHolder holder = createItem(mRowContainer, mListAdapter.mItemAdapter.getItemType(data));
                if (holder.getItemView().getParent() != null) {
                    throw new IllegalArgumentException("row item has a parent while creating item view ");
                }
                refreshItem(holder, data);
                // The first item always goes into column 0, with no overflow check.
                if (columnHeight == 0) {
                    columnHeight = add2Column(holder, height, rowCount, columnIndex);
                    continue;
                }
                // A new column starts when adding the item would pass the row height by more than
                // 5. Example: height 210, item 100, spacing 10: after two items the column holds
                // 220, and 220+100-210 = 110 > 5, so the third item opens column 1.
                if (columnHeight + holder.getItemHeight() - height > 5) {
                    columnIndex++;
                }
                columnHeight = add2Column(holder, height, rowCount, columnIndex);
            }
        }

        /**
         * Returns the height now used in the column; the caller compares it with the row height to
         * decide where the next item goes.
         */
        private int add2Column(IRowItemHolder holder, int height, int rowCount, int columnIndex) {
            View child = mRowContainer.getChildAt(columnIndex);
            // A view at this index that is not a column is removed from the container.
            if (child != null && !(child instanceof ColumnView)) {
                mRowContainer.removeViewAt(columnIndex);
            }
            ViewGroup.LayoutParams layoutParams = holder.getItemView().getLayoutParams();
            if (layoutParams == null) {
                // A view without layout params gets a width that wraps its content and a height
                // equal to its item height.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, holder.getItemHeight());
            } else if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
                layoutParams = new LinearLayout.LayoutParams(layoutParams);
            }
            // Wrap-content and match-parent heights are replaced by the item height, so every item
            // takes exactly its reported height.
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.height = holder.getItemHeight();
            }
            // an item as high as the row takes the whole column by itself
            if (holder.getItemHeight() + mVertSpace >= height) {
                if (child != null) {
                    mRowContainer.removeViewAt(columnIndex);
                }
                mRowContainer.addView(holder.getItemView(), columnIndex, layoutParams);
                return holder.getItemHeight();
            }
            // A missing column is created at this index with the full row height and the shared
            // divider drawable.
            if (child == null) {
                child = new ColumnView(mRowContainer.getContext());
                ColumnView column = (ColumnView) child;
                column.setDividerDrawable(mDivider);
                column.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                mRowContainer.addView(child, columnIndex, params);
            }
            ColumnView column = (ColumnView) child;
            column.addView(holder.getItemView(), layoutParams);
            column.currentHeight += holder.getItemHeight() + mVertSpace;
            return column.currentHeight;
        }

        public DynamicRowAdapter<ROW_DATA, ITEM_DATA> getListAdapter() {
            return mListAdapter;
        }

        @UiThread
        private void refreshItem(IRowItemHolder holder, ITEM_DATA data) {
            mListAdapter.mItemAdapter.bindRowItem(this, holder, data);
        }

        /**
         * holders of the row type are reused from the cache, other types are created each time
         */
        @UiThread
        private IRowItemHolder createItem(ViewGroup parent, int viewType) {
            // Holders of other types are created for each call and are not added to the using
            // list, so refreshCache never returns them to the cache.
            if (viewType != mViewType) {
                IRowItemHolder holder = mListAdapter.mItemAdapter.createRowItem(parent, viewType);
                KLog.debug(TAG, "get holder type %d ,holder %s ", holder.getItemViewType(), holder.toString());
                // The holder must come without a parent; a view already attached elsewhere could
                // not be added to a column or the grid.
                if (holder.getItemView().getParent() != null) {
                    throw new IllegalArgumentException("row item has a parent while creating item view ");
                }
                if (holder.getItemView().getLayoutParams() == null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, holder.getItemHeight());
                    holder.getItemView().setLayoutParams(params);
                }
                return holder;
            }
            // Holders of the row type come from the cache first and are created only when it is
            // empty; each one is recorded as in use so the next refresh can take it back.
            IRowItemHolder holder = (IRowItemHolder) QueueEx.poll(mRowItemCache);
            if (holder == null) {
                holder = mListAdapter.mItemAdapter.createRowItem(parent, viewType);
            }
            mRowItemUsing.push(holder);
            return holder;
        }
    }

    /**
     * Wraps one item view, with its view type and height, for use both in the columns and in the
     * grid.
     */
    public interface IRowItemHolder {

        /*
        get the view of item holder under row
         */
        View getItemView();

        /**
         * get view type
         *
         * @return view type
         */
        int getItemViewType();

        /**
         * The height used to size rows and to fill columns; it must be in the same units as the
         * spacing values given to the adapter.
         */
        int getItemHeight();
    }
}
