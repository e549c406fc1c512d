/*
 * Binds an NFTVListItem to a ListItemRecordHintHolder, registered with NFTVDynamicBindingFactory
 * through @BindingDictionary. As in the record binding, setFocusId runs before bindData receives
 * the whole item, using the positions bindRowItem set.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.ListItemRecordHintHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = ListItemRecordHintHolder.class
)
public class ListItemRecordHintBinding implements BaseRecyclerViewHolderBinding<ListItemRecordHintHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<ListItemRecordHintHolder> getHolderType() {
        return ListItemRecordHintHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull ListItemRecordHintHolder holder, @NonNull NFTVListItem dataModel) {
        holder.setFocusId();
        holder.bindData(dataModel);
    }
}
