/*
 * Fills a video recommendation card. After a reset, the holder gets the cover URL, title, nick and
 * the full corner-mark list, then its focus id.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.VideoRecommend3ItemHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = VideoRecommend3ItemHolder.class)
public class Video3ItemBinding implements BaseRecyclerViewHolderBinding<VideoRecommend3ItemHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<VideoRecommend3ItemHolder> getHolderType() {
        return VideoRecommend3ItemHolder.class;
    }

    /**
     * Unlike the presenter card, the corner-mark list is handed over whole, so any filtering or
     * null handling happens in setCornerMarks.
     */
    @Override
    public void bindData2Holder(@NonNull VideoRecommend3ItemHolder holder, @NonNull NFTVListItem data) {
        holder.reset();
        holder.displayCover(data.sCoverUrl);
        holder.setTitle(data.sTitle);
        holder.setNickName(data.sNick);
        holder.setCornerMarks(data.vCornerMarks);
        // The focus id is set last, once all content is in place.
        holder.setFocusId();
    }
}
