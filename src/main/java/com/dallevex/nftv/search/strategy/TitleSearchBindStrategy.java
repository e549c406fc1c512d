/*
 * Binds a search section title: an icon resource id of 0 hides the icon, and any other id shows
 * that image. It then sets the title text and applies the model's left, top and bottom padding,
 * with right padding always 0.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.nftv.home.main.recommend.holder.TitleViewHolder;
import com.dallevex.nftv.home.main.recommend.model.SearchTitleItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

public class TitleSearchBindStrategy extends BindStrategy<TitleViewHolder, SearchTitleItem> {

    @Override
    public void bindViewHolder(RecyclerView view, TitleViewHolder holder, int position, SearchTitleItem model) {
        // GONE rather than INVISIBLE, so with no icon the title takes the icon's space.
        if (model.mResId == 0) {
            holder.mIconIv.setVisibility(View.GONE);
        } else {
            holder.mIconIv.setVisibility(View.VISIBLE);
            holder.mIconIv.setImageResource(model.mResId);
        }
        holder.mTitleTv.setText(model.getContent());
        holder.itemView.setPadding(model.mPaddingLeft, model.mPaddingTop, 0, model.mPaddingBottom);
    }
}
