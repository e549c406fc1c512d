/*
 * Binds the "view all" card by showing only the item's title, with no reset or focus-id step.
 * getHolderType and getDataType return the classes the annotation names.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.VideoButtonAllHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// "查看更多"卡片
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = VideoButtonAllHolder.class,
        model = NFTVListItem.class
)
public class VideoButtonAllBinding implements BaseRecyclerViewHolderBinding<VideoButtonAllHolder, NFTVListItem> {
    @Override
    public void bindData2Holder(@NonNull VideoButtonAllHolder holder, @NonNull NFTVListItem item) {
        // Only sTitle is read from the item.
        holder.setTitle(item.sTitle);
    }

    @NonNull
    @Override
    public Class<VideoButtonAllHolder> getHolderType() {
        return VideoButtonAllHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
