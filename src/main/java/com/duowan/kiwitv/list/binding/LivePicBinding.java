/*
 * Binds small picture cards and marks one of them as the focus target for the large cards. After
 * bindData and setFocusId, the card at row 0, column 1 gets the id that LiveCardLargeNoPlayBinding
 * and RecommendPlayBinding use as their next-focus-right id.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.LivePicItemHolder;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// 比较小的卡片（类似条目）
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = LivePicItemHolder.class,
        model = NFTVListItem.class
)
public class LivePicBinding implements BaseRecyclerViewHolderBinding<LivePicItemHolder, NFTVListItem> {
    @Override
    public void bindData2Holder(@NonNull LivePicItemHolder holder, @NonNull NFTVListItem item) {
        holder.bindData(item);
        holder.setFocusId();
        // 第一行第二列的卡片作为大卡片向右移动焦点的目标
        if (holder.getRowPosition() == 0 && holder.getColumnPosition() == 1) {
            // Example: a card at row 0, column 0 or at row 1, column 1 skips this step; only the
            // row 0, column 1 card gets the id.
            holder.getClickableView().setId(R.id.live_card_item_first_id);
        }
    }

    @NonNull
    @Override
    public Class<LivePicItemHolder> getHolderType() {
        return LivePicItemHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
