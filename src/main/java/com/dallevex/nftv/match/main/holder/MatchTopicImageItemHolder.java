/*
 * Shows one cover image for a topic list item. All focus and click handling goes to
 * MatchItemHolderFillerKt.configAction2, which gets the item view, the item and a fixed tag
 * string, together with the module position and the match name.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.widget.TvImageView;

/**
 * 这是一个图片的ItemHolder
 */
public class MatchTopicImageItemHolder extends AbsMatchItemHolder<NFTVListItem> {

    public final TvImageView coverImageView;

    public MatchTopicImageItemHolder(Context context, IHost<Object> fragment, BaseRecyclerViewAdapter.RecyclerViewHolder holder, String matchName) {
        super(context, fragment, holder, matchName);

        coverImageView = (TvImageView) holder.getView(R.id.card_item_live_cover);
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule module, @NonNull NFTVListItem data, int moduleIndex, int index) {
        displayImage(coverImageView, data.sCoverUrl);
        // The tag is a literal, so renaming the class does not change the value passed on.
        MatchItemHolderFillerKt.configAction2(mFragment, mViewHolder.itemView, data,"MatchTopicImageItemHolder", module, moduleIndex, index, getMatchName());
    }
}
