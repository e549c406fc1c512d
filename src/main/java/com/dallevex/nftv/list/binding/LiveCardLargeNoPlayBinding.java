/*
 * Binds an NFTVListItem to a LiveCardLargeNoPlayItemHolderNew, registered with
 * NFTVDynamicBindingFactory through @BindingDictionary. After the whole item goes to bindData, the
 * clickable view's right-hand focus target is fixed.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.R;
import com.dallevex.nftv.list.item.preview.LiveCardLargeNoPlayItemHolderNew;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = LiveCardLargeNoPlayItemHolderNew.class
)
public class LiveCardLargeNoPlayBinding implements BaseRecyclerViewHolderBinding<LiveCardLargeNoPlayItemHolderNew, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<LiveCardLargeNoPlayItemHolderNew> getHolderType() {
        return LiveCardLargeNoPlayItemHolderNew.class;
    }

    @Override
    public void bindData2Holder(@NonNull LiveCardLargeNoPlayItemHolderNew holder, @NonNull NFTVListItem dataModel) {
        holder.bindData(dataModel);
        // Pressing right on the card moves focus to the view with id
        // layout_contain_live_list_depend_player_container instead of Android's default focus
        // search.
        holder.getClickableView().setNextFocusRightId(R.id.layout_contain_live_list_depend_player_container);
    }
}
