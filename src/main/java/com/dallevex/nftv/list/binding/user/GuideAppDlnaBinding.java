/*
 * Binds a guide cell in the user section. The holder is reset, given its focus id and its click
 * listener, and then receives the item's title.
 */
package com.dallevex.nftv.list.binding.user;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.user.GuideAppDlnaHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = GuideAppDlnaHolder.class)
public class GuideAppDlnaBinding implements BaseRecyclerViewHolderBinding<GuideAppDlnaHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<GuideAppDlnaHolder> getHolderType() {
        return GuideAppDlnaHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull GuideAppDlnaHolder holder, @NonNull NFTVListItem data) {
        // The focus id and click listener are set before the title here, the reverse of the
        // content-first order in the video and presenter bindings. All three steps follow reset,
        // so it cannot undo them.
        holder.reset();
        holder.setFocusId();
        holder.ableClickListener();
        holder.setTitle(data.sTitle);
    }
}
