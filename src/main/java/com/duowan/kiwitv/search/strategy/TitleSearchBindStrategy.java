/*
 * Binds a generic title row: the icon comes from a resource id, an image URL or is hidden, and the
 * text plus left, top and bottom padding come from the entry while the right padding is always 0.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchTitleItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;

public class TitleSearchBindStrategy extends BindStrategy<TitleViewHolder, SearchTitleItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, TitleViewHolder itemHolder, int pos, SearchTitleItem entry) {

        // A resource id of -1 means there is no resource; the icon is hidden only when there is
        // also no URL (null or empty).
        if (entry.mResId == -1 && (entry.mUrl == null || entry.mUrl.equals(""))) {
            itemHolder.mIconIv.setVisibility(View.GONE);
        } else {
            itemHolder.mIconIv.setVisibility(View.VISIBLE);
            // When both are set, the resource id wins over the URL.
            if (entry.mResId != -1) {
                itemHolder.mIconIv.setImageResource(entry.mResId);
            } else if (entry.mUrl != null) {
                ImageUtils.displayFixedSizeCover(itemHolder.mIconIv, entry.mUrl);
            }
        }

        itemHolder.mTitleTv.setText(entry.getContent());
        itemHolder.itemView.setPadding(entry.mPaddingLeft, entry.mPaddingTop, 0, entry.mPaddingBottom);
    }
}
