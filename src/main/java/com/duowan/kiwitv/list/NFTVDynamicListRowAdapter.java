/*
 * Adapts NFTVListThemeV2 rows to the generic row list. It reports row types, spacing and item
 * lookups through one shared wrapper, creates holders by view type, and binds each item through
 * the binding factory. createRowItem hands the host and lifecycle to view-model holders when they
 * are created. bindRowItem then sets the holder's row id, position and column count, and
 * bindHolder looks up a binding by holder class and data class and applies it.
 */
package com.duowan.kiwitv.list;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProvider;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.BaseRecyclerViewDynamicViewHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;
import com.dallevex.ui.tv.list.IRowAdapter;
import com.dallevex.ui.tv.list.IRowItemWrapper;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

public class NFTVDynamicListRowAdapter implements IRowAdapter<NFTVListThemeV2, BaseRecyclerViewDynamicViewHolder> {
    private static final String TAG = "NFTVDynamicListRowAdapter";
    private final LifecycleOwner mLifecycle;
    private final ViewModelProvider mViewModelProvider;
    private final IHost mHost;
    /**
     * Read once per adapter from the application context and used for both the horizontal and
     * vertical gaps between items.
     */
    private final int space = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph44);
    /**
     * Used as both the left and right row padding.
     */
    private final int pixelSize = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw94);
    private final IRowItemWrapper<NFTVListThemeV2> mItemWrapper = new IRowItemWrapper<NFTVListThemeV2>() {
        @Override
        public void getRowPadding(@NonNull NFTVListThemeV2 item, int rowIndex, @NonNull Rect rect) {
            // Only the horizontal sides are set; top and bottom keep whatever the caller put in
            // rect.
            rect.left = pixelSize;
            rect.right = pixelSize;
        }


        @Override
        public int getRowItemHorizontalSpace(@NonNull NFTVListThemeV2 item) {
            return space;
        }

        @Override
        public int getRowItemVerticalSpace(@NonNull NFTVListThemeV2 item) {
            return space;
        }

        @Override
        public Object getItemDataByIndex(@NonNull NFTVListThemeV2 item, int index) {
            ArrayList<NFTVListItem> listItems = item.vItem;
            // An index at or past the end, or a null vItem, gives null instead of an item.
            if (listItems != null && listItems.size() > index) {
                return ListEx.get(listItems, index, null);
            }
            return null;
        }

        @Override
        public int getRowCount(@NonNull NFTVListThemeV2 rows) {
            // Taken from the row's iRowCount field, not derived from its item count.
            return rows.iRowCount;
        }

        @Override
        public int getItemCount(@NonNull NFTVListThemeV2 item) {
            ArrayList<NFTVListItem> listItems = item.vItem;

            return listItems == null ? 0 : listItems.size();
        }

        @Override
        public int getItemType(@NonNull Object o) {
            // Anything that is not an NFTVListItem maps to view type 0.
            return o instanceof NFTVListItem ? ((NFTVListItem) o).iViewType : 0;
        }
    };

    public NFTVDynamicListRowAdapter(LifecycleOwner lifecycle, ViewModelProvider viewModelProvider, IHost host) {
        this.mLifecycle = lifecycle;
        this.mViewModelProvider = viewModelProvider;
        this.mHost = host;
    }

    @Override
    public int getRowType(@NonNull NFTVListThemeV2 row) {
        return row.iMainViewType;
    }

    @NonNull
    @Override
    public IRowItemWrapper<NFTVListThemeV2> getRowItemWrapper(@NonNull NFTVListThemeV2 row) {
        // The same wrapper serves every row because it keeps no per-row state.
        return mItemWrapper;
    }

    @NonNull
    @Override
    public BaseRecyclerViewDynamicViewHolder createRowItem(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewDynamicViewHolder holder = RecyclerViewHolderItemFactory.createViewHolder(parent, viewType);
        // Tagging the view with its holder lets code that has only the view get back to the
        // holder.
        holder.itemView.setTag(R.id.dynamic_holder, holder);
        if (holder instanceof NFTVDynamicViewModelViewHolder) {
            final NFTVDynamicViewModelViewHolder modelViewHolder = ((NFTVDynamicViewModelViewHolder) holder);
            // Host and lifecycle are set at creation, before any bind, so view-model holders
            // already have them when data arrives.
            modelViewHolder.setHost(mHost);
            modelViewHolder.setLifeCycleComponent(mViewModelProvider, mLifecycle);
        }
        return holder;
    }

    @Override
    public void bindRowItem(NFTVListThemeV2 row, BaseRecyclerViewDynamicViewHolder viewHolder, Object dataItem,
                            int rowOffset, int offset, int colSize) {
        // A null holder or item is skipped before any holder state is touched.
        if (viewHolder == null || dataItem == null) return;
        viewHolder.setRowId(row.sId);
        viewHolder.setRelativePosition(rowOffset, offset);
        viewHolder.setColumnCount(colSize);
        bindHolder(viewHolder, dataItem);
    }

    @SuppressWarnings("all")
    private static <T extends BaseRecyclerViewDynamicViewHolder, D> void bindHolder(T holder, D dataItem) {
        Class<? extends BaseRecyclerViewDynamicViewHolder> holderClass;
        try {
            holderClass = holder.getClass();
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        BaseRecyclerViewHolderBinding viewBinding = NFTVDynamicBindingFactory.getViewBinding(holderClass, dataItem);
        if (viewBinding == null) {
            return;
        }
        // Both type checks guard the raw, unchecked call below against a binding registered for
        // other types.
        if (!viewBinding.getHolderType().isInstance(holder)) return;
        if (!viewBinding.getDataType().isInstance(dataItem)) return;
        // Errors thrown by a binding are logged and caught here, so they do not propagate to the
        // list.
        try {
            viewBinding.bindData2Holder(holder, dataItem);
        } catch (Throwable t) {
            t.printStackTrace();
            KLog.error(TAG, "view binding error ", t);
        }
    }
}
