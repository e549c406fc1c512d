/*
 * Binds a video recommendation card: reset clears recycled state, then cover, title, nick and
 * corner marks are applied and the focus id is set from row and column. The steps match
 * LiveCardBinding, except that the cover goes through displayCover.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.VideoRecommend3ItemHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// 视频推荐卡片
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = VideoRecommend3ItemHolder.class,
        model = NFTVListItem.class
)
public class Video3ItemBinding implements BaseRecyclerViewHolderBinding<VideoRecommend3ItemHolder, NFTVListItem> {
    @Override
    public void bindData2Holder(@NonNull VideoRecommend3ItemHolder holder, @NonNull NFTVListItem item) {
        holder.reset();
        holder.displayCover(item.sCoverUrl);
        holder.setTitle(item.sTitle);
        holder.setNickName(item.sNick);
        // The corner mark list is passed on as it is, with no filtering here.
        holder.setCornerMarks(item.vCornerMarks);
        holder.setFocusId();
    }

    @NonNull
    @Override
    public Class<VideoRecommend3ItemHolder> getHolderType() {
        return VideoRecommend3ItemHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
