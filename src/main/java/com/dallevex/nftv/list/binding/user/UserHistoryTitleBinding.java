/*
 * Fills a history title row. The holder is reset, then given the item's sTitle.
 */
package com.dallevex.nftv.list.binding.user;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.user.UserHistoryTitleViewHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = UserHistoryTitleViewHolder.class)
public class UserHistoryTitleBinding implements BaseRecyclerViewHolderBinding<UserHistoryTitleViewHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<UserHistoryTitleViewHolder> getHolderType() {
        return UserHistoryTitleViewHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull UserHistoryTitleViewHolder holder, @NonNull NFTVListItem data) {
        // reset runs first so it cannot clear the title. No icon or focus id is set, unlike
        // TitleBinding, which also loads sAvatar as an icon.
        holder.reset();
        holder.setTitle(data.sTitle);
    }
}
