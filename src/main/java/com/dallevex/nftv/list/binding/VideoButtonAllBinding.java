/*
 * Binds a button-style cell that shows only the item's sTitle.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.VideoButtonAllHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = VideoButtonAllHolder.class)
public class VideoButtonAllBinding implements BaseRecyclerViewHolderBinding<VideoButtonAllHolder, NFTVListItem> {
    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
    @NonNull
    @Override
    public Class<VideoButtonAllHolder> getHolderType() {
        return VideoButtonAllHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull VideoButtonAllHolder holder, @NonNull NFTVListItem data) {
        // There is no reset or focus id call, so only the title text is refreshed when a recycled
        // holder is bound again. Any other view state stays as the holder left it.
        holder.setTitle(data.sTitle);
    }
}
