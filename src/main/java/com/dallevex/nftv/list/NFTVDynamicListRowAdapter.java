/*
 * Adapts an NFTVListThemeV2 row to the generic row interfaces. The item wrapper reports, from the
 * theme itself, how many items it holds, each item's view type, the spacing and the side padding.
 * createRowItem builds a holder for a view type and wires it to the host and ViewModelProvider.
 * bindRowItem stamps row and column data onto the holder, then bindHolder finds a binding for the
 * holder class and pushes the item into it. The host given to the constructor is used both by the
 * padding rule and by every view-model holder created.
 */
package com.dallevex.nftv.list;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;
import com.dallevex.nftv.ui.tv.list.IRowAdapter;
import com.dallevex.nftv.ui.tv.list.IRowItemWrapper;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

import android.arch.lifecycle.LifecycleOwner;
import app.core.ListSafeOps;
import app.core.RowItemViewHolder;
import android.arch.lifecycle.ViewModelProvider;

public class NFTVDynamicListRowAdapter implements IRowAdapter<NFTVListThemeV2, RowItemViewHolder> {
    public static final String TAG = "NFTVDynamicListRowAdapter";
    public final LifecycleOwner mLifecycle;
    public final ViewModelProvider mViewModelProvider;
    public final AbsHost mHost;
    /**
     * Both dimensions are read from BaseApp.gContext when each adapter is constructed, so the
     * application context must already be set up by then.
     */
    public final int pixelSize = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw_dynamic_row_padding);
    public final int space = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw_dynamic_list_space);
    /**
     * A single wrapper instance serves every theme; its answers depend only on the theme passed
     * in, the two dimensions and the host.
     */
    public final IRowItemWrapper<NFTVListThemeV2> mItemWrapper = new IRowItemWrapper<NFTVListThemeV2>() {

        @Override
        public int getItemType(@NonNull Object data) {
            // Data that is not an NFTVListItem falls back to view type 0.
            if (data instanceof NFTVListItem) {
                return ((NFTVListItem) data).iViewType;
            }
            return 0;
        }

        @Override
        public int getItemCount(@NonNull NFTVListThemeV2 data) {
            return data.vItem == null ? 0 : data.vItem.size();
        }

        @Override
        public Object getItemDataByIndex(@NonNull NFTVListThemeV2 data, int index) {
            // Only the upper bound is checked here: with three items, index 2 returns the third
            // item while index 3 returns null without calling ListSafeOps.
            if (data.vItem != null && data.vItem.size() > index) {
                return ListSafeOps.get(data.vItem, index, null);
            } else {
                return null;
            }
        }

        @Override
        public int getRowCount(@NonNull NFTVListThemeV2 data) {
            return data.iRowCount;
        }

        // Horizontal and vertical gaps both use the same dpw_dynamic_list_space value.
        @Override
        public int getRowItemHorizontalSpace(@NonNull NFTVListThemeV2 data) {
            return space;
        }

        @Override
        public int getRowItemVerticalSpace(@NonNull NFTVListThemeV2 data) {
            return space;
        }

        @Override
        public void getRowPadding(@NonNull NFTVListThemeV2 data, int rowIndex, @NonNull Rect rect) {
            if (mHost != null && mHost.doNotNeedSetPadding(data.iMainViewType)) {
                rect.left = 0;
                rect.right = 0;
            } else {
                rect.left = pixelSize;
                rect.right = pixelSize;
            }
        }
    };
    public NFTVDynamicListRowAdapter(LifecycleOwner lifecycle, ViewModelProvider viewModelProvider, AbsHost host) {
        mLifecycle = lifecycle;
        mViewModelProvider = viewModelProvider;
        mHost = host;
    }

    @Override
    @NonNull
    public IRowItemWrapper<NFTVListThemeV2> getRowItemWrapper(@NonNull NFTVListThemeV2 data) {
        return mItemWrapper;
    }

    @Override
    public void bindRowItem(NFTVListThemeV2 data, RowItemViewHolder holder, Object item, int rowIndex, int position, int column) {
        // A missing holder or item skips the row, and the holder keeps whatever it showed before.
        if (holder == null || item == null) {
            return;
        }
        // These values are set before binding because bindings call setFocusId, which reads the
        // holder's row position, column position and column count.
        holder.setRowId(data.sId);
        holder.setRelativePosition(rowIndex, position);
        holder.setColumnCount(column);
        bindHolder(holder, item);
    }

    @Override
    @NonNull
    public RowItemViewHolder createRowItem(@NonNull ViewGroup parent, int viewType) {
        RowItemViewHolder holder = RecyclerViewHolderItemFactory.createViewHolder(parent, viewType);
        // The holder is stored as a tag on its root view, so code that only has the view can get
        // the holder back.
        holder.itemView.setTag(R.id.tag_view_holder, holder);
        // Only NFTVDynamicViewModelViewHolder subclasses get the host and ViewModelProvider; other
        // holders are returned unwired.
        if (holder instanceof NFTVDynamicViewModelViewHolder) {
            NFTVDynamicViewModelViewHolder modelViewHolder = (NFTVDynamicViewModelViewHolder) holder;
            modelViewHolder.setHost(mHost);
            modelViewHolder.setLifeCycleComponent(mViewModelProvider, mLifecycle);
        }
        return holder;
    }

    @Override
    public void setInnerRowPosition(RowItemViewHolder holder, int position) {
        holder.setInnerRowPosition(position);
    }

    @Override
    public int getRowType(@NonNull NFTVListThemeV2 data) {
        return data.iMainViewType;
    }

    /**
     * Returns silently when NFTVDynamicBindingFactory has no binding for this holder class and
     * data, or when the binding's declared holder or data type does not match. The unchecked cast
     * is therefore only used once both isInstance checks pass. Exceptions thrown during binding
     * are printed and logged under TAG instead of reaching the caller.
     */
    public static <T extends RowItemViewHolder, D> void bindHolder(T holder, D data) {
        Class<? extends RowItemViewHolder> holderClass = null;
        try {
            holderClass = holder.getClass();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (null == holderClass)return;

        final BaseRecyclerViewHolderBinding<T, D> binding = (BaseRecyclerViewHolderBinding<T, D>) NFTVDynamicBindingFactory.getViewBinding(holderClass, data);
        if (null == binding) {
            return;
        }
        if (!binding.getHolderType().isInstance(holder) || !binding.getDataType().isInstance(data)) {
            return;
        }

        try {
            binding.bindData2Holder(holder, data);
        } catch (Throwable e) {
            e.printStackTrace();
            KLog.error(TAG, "view binding error ", e);
        }
    }
}
