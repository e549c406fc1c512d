/*
 * Binds an NFTVListItem to a LiveItemMoreHolder, registered with NFTVDynamicBindingFactory through
 * @BindingDictionary. Only sTitle is shown, then setFocusId assigns the focus id from the row and
 * column set before binding.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.LiveItemMoreHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = LiveItemMoreHolder.class
)
public class LiveItemMoreBinding implements BaseRecyclerViewHolderBinding<LiveItemMoreHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<LiveItemMoreHolder> getHolderType() {
        return LiveItemMoreHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull LiveItemMoreHolder holder, @NonNull NFTVListItem dataModel) {
        holder.setTitle(dataModel.sTitle);
        holder.setFocusId();
    }
}
