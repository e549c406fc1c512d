/*
 * Binds the "more" card: only the item's title is shown, then the focus id is assigned from the
 * holder's row and column through its host. The holder and data classes returned here match the
 * annotation.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.LiveItemMoreHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// 更多卡片
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = LiveItemMoreHolder.class,
        model = NFTVListItem.class
)
public class LiveItemMoreBinding implements BaseRecyclerViewHolderBinding<LiveItemMoreHolder, NFTVListItem> {
    @Override
    public void bindData2Holder(@NonNull LiveItemMoreHolder holder, @NonNull NFTVListItem item) {
        // No other field of the item is used for this card.
        holder.setTitle(item.sTitle);
        holder.setFocusId();
    }

    @NonNull
    @Override
    public Class<LiveItemMoreHolder> getHolderType() {
        return LiveItemMoreHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
