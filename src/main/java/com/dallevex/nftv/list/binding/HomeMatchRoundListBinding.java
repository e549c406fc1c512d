/*
 * Binds an NFTVListItem to a HomeMatchRoundListHolder, registered with NFTVDynamicBindingFactory
 * through @BindingDictionary. The holder receives the whole item through setData. setFocusId then
 * assigns its focus id from the row and column that bindRowItem set before binding.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.HomeMatchRoundListHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = HomeMatchRoundListHolder.class
)
public class HomeMatchRoundListBinding implements BaseRecyclerViewHolderBinding<HomeMatchRoundListHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<HomeMatchRoundListHolder> getHolderType() {
        return HomeMatchRoundListHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull HomeMatchRoundListHolder holder, @NonNull NFTVListItem dataModel) {
        holder.setData(dataModel);
        holder.setFocusId();
    }
}
