/*
 * Binds a search section title: an optional icon, the title text, and left, top and bottom padding
 * taken from the item, with the right padding set to 0.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchTitleItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;

public class TitleSearchBindStrategy extends BindStrategy<TitleViewHolder, SearchTitleItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, TitleViewHolder holder, int position, SearchTitleItem itemInfo) {
        // An mResId of -1 means no resource; with that and a null or empty URL, the icon is
        // removed from the layout.
        if (itemInfo.mResId == -1 && (itemInfo.mUrl == null || itemInfo.mUrl.equals(""))) {
            holder.mIconIv.setVisibility(View.GONE);
        } else {
            holder.mIconIv.setVisibility(View.VISIBLE);
            // A resource id wins over the URL when both are set.
            if (itemInfo.mResId != -1) {
                holder.mIconIv.setImageResource(itemInfo.mResId);
            } else if (itemInfo.mUrl != null) {
                ImageUtils.displayFixedSizeCover(holder.mIconIv, itemInfo.mUrl);
            }
        }
        holder.mTitleTv.setText(itemInfo.getContent());
        holder.itemView.setPadding(itemInfo.mPaddingLeft, itemInfo.mPaddingTop, 0, itemInfo.mPaddingBottom);

    }
}
