/*
 * Binds an NFTVListItem to a HomeCategoryHolder, registered with NFTVDynamicBindingFactory through
 * @BindingDictionary. The holder shows the item's sTitle as its name and loads sAvatar as its
 * image.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.HomeCategoryHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        model = NFTVListItem.class,
        holder = HomeCategoryHolder.class
)
public class HomeCategoryBinding implements BaseRecyclerViewHolderBinding<HomeCategoryHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<HomeCategoryHolder> getHolderType() {
        return HomeCategoryHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull HomeCategoryHolder holder, @NonNull NFTVListItem dataModel) {
        // reset runs first so it cannot wipe the new values. setFocusId runs last, using the row
        // and column set by bindRowItem.
        holder.reset();
        holder.setName(dataModel.sTitle);
        holder.displayImage(dataModel.sAvatar);
        holder.setFocusId();
    }
}
