/*
 * Binds a recommended-play item and wires its D-pad focus. The holder fills itself, and its
 * clickable view's right neighbour becomes the global top-navigation id. Cells in row 0 also point
 * their down focus at the first focus position of their own column.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.preview.RecommendPlayerDynamicItemHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = RecommendPlayerDynamicItemHolder.class)
public class RecommendPlayBinding implements BaseRecyclerViewHolderBinding<RecommendPlayerDynamicItemHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<RecommendPlayerDynamicItemHolder> getHolderType() {
        return RecommendPlayerDynamicItemHolder.class;
    }

    /**
     * Rows other than 0 get no down-focus target here. Example: a holder at row 0, column 2 gets
     * setNextFocusDownId(getFirstFocusPositionId(2)) on its itemView. The right-focus target goes
     * on the clickable view instead.
     */
    @Override
    public void bindData2Holder(@NonNull RecommendPlayerDynamicItemHolder holder, @NonNull NFTVListItem data) {
        holder.bindData(data);

        //把 ClickableView 的右焦点指向 顶部栏的id
        holder.getClickableView().setNextFocusRightId(R.id.nftv_global_navigation_top_id);

        // 第一行的条目 -> 下焦点指向对应列的第一个焦点位置的ID
        if (holder.getRowPosition() == 0)
            holder.itemView.setNextFocusDownId(holder.getFirstFocusPositionId(holder.getColumnPosition()));
    }

}
