/*
 * Binds an NFTVListItem to a LivePicItemHolder. The holder fills itself from the item and sets its
 * focus id. The one cell at row 0, column 1 then gets the global top-navigation id on its
 * clickable view, so that cell shares the id the top bar uses.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.LivePicItemHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

/**
 * The annotation names NFTVDynamicBindingFactory as dictionary host for this model and holder
 * pair.
 */
@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = LivePicItemHolder.class)
public class LivePicBinding implements BaseRecyclerViewHolderBinding<LivePicItemHolder, NFTVListItem> {

    /**
     * Every binding in this package returns NFTVListItem here, so the holder type alone tells them
     * apart.
     */
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<LivePicItemHolder> getHolderType() {
        return LivePicItemHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull LivePicItemHolder holder, @NonNull NFTVListItem data) {
        holder.bindData(data);
        // This runs before the row 0, column 1 check below, so an id it gives the clickable view
        // there is then replaced by the top navigation id for that one cell only.
        holder.setFocusId();

        //第一行的第二个条目使用顶部栏的ID
        if (holder.getRowPosition() == 0 && holder.getColumnPosition() == 1)
            holder.getClickableView().setId(R.id.nftv_global_navigation_top_id);

    }
}
