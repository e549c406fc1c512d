/*
 * Binds an NFTVListItem to a ListRecommendTitleHolder, registered with NFTVDynamicBindingFactory
 * through @BindingDictionary. Only two fields are used: sTitle becomes the title and sAvatar the
 * icon. No focus id is set here.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.ListRecommendTitleHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = ListRecommendTitleHolder.class
)
public class ListRecommendTitleBinding implements BaseRecyclerViewHolderBinding<ListRecommendTitleHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<ListRecommendTitleHolder> getHolderType() {
        return ListRecommendTitleHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull ListRecommendTitleHolder holder, @NonNull NFTVListItem dataModel) {
        holder.setTitle(dataModel.sTitle);
        holder.setIcon(dataModel.sAvatar);
    }
}
