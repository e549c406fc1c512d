/*
 * Binds an item to the large card that does not play, and points its rightward focus at the view
 * that LivePicBinding tags with live_card_item_first_id. The type getters mirror the annotation.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.LiveCardLargeNoPlayItemHolder;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// 大卡片，不播放
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = LiveCardLargeNoPlayItemHolder.class,
        model = NFTVListItem.class
)
public class LiveCardLargeNoPlayBinding implements BaseRecyclerViewHolderBinding<LiveCardLargeNoPlayItemHolder, NFTVListItem> {
    @Override
    public void bindData2Holder(@NonNull LiveCardLargeNoPlayItemHolder holder, @NonNull NFTVListItem item) {
        holder.bindData(item);
        // Pressing right on the large card moves focus to the view carrying this id, which
        // LivePicBinding sets only on the card at row 0, column 1.
        holder.getClickableView().setNextFocusRightId(R.id.live_card_item_first_id);
    }

    @NonNull
    @Override
    public Class<LiveCardLargeNoPlayItemHolder> getHolderType() {
        return LiveCardLargeNoPlayItemHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
