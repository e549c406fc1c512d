/*
 * Binds a title row: an optional icon taken from a resource id or an image URL, the title text and
 * the item's own padding. A resource id of -1 means no resource.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.utils.ImageUtils;
import com.dallevex.nftv.home.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.TitleItem;

public class TitleBindStrategy extends BindStrategy<TitleViewHolder, TitleItem> {
    @Override
    public void bindViewHolder(RecyclerView recyclerView, TitleViewHolder holder, int position, TitleItem item) {

        // The icon is hidden only when there is no resource id and the URL is null or empty.
        if (item.mResId == -1 && (item.mUrl == null || item.mUrl.equals(""))) {
            holder.mIconIv.setVisibility(View.GONE);
        } else {
            holder.mIconIv.setVisibility(View.VISIBLE);
            // A resource id takes priority over a URL when both are set.
            if (item.mResId != -1) {
                holder.mIconIv.setActualImageResource(item.mResId);
            } else if (null != item.mUrl) {
                ImageUtils.displayFixedSizeCover(holder.mIconIv, item.mUrl);
            }
        }
        holder.mTitleTv.setText(item.getContent());
        // Right padding is always 0, and the other three sides come from the item.
        holder.itemView.setPadding(item.mPaddingLeft, item.mPaddingTop, 0, item.mPaddingBottom);
    }
}
