/*
 * Binds a section title row: an icon from a resource id or else from a URL, the title text, left
 * and top padding from the item, and an optional small title.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SubscribeTitleItem;
import com.dallevex.mtp.utils.FP;

public class SubscribeTitleBindStrategy extends BindStrategy<TitleViewHolder, SubscribeTitleItem>{

    @Override
    public void bindViewHolder(RecyclerView recyclerView, TitleViewHolder viewHolder, int postion, SubscribeTitleItem content) {
        // -1 marks no resource; with no resource and a null or empty URL the icon is hidden. A
        // resource wins over a URL when both are set.
        if (content.mResId == -1 && (content.mUrl == null || content.mUrl.equals(""))) {
            viewHolder.mIconIv.setVisibility(View.GONE);
        } else {
            viewHolder.mIconIv.setVisibility(View.VISIBLE);
            if (content.mResId != -1) viewHolder.mIconIv.setImageResource(content.mResId);
            else if (content.mUrl != null) ImageUtils.displayFixedSizeCover(viewHolder.mIconIv, content.mUrl);
        }
        viewHolder.mTitleTv.setText(content.getContent());
        // Right and bottom padding are always reset to 0.
        viewHolder.itemView.setPadding(content.mPaddingLeft, content.mPaddingTop, 0 , 0);

        // An empty small title hides its view, so a reused holder does not keep an old one.
        if (FP.empty(content.mSmallTitle)) {
            viewHolder.mTitleSmall.setVisibility(View.GONE);
        } else  {
            viewHolder.mTitleSmall.setText(content.mSmallTitle);
            viewHolder.mTitleSmall.setVisibility(View.VISIBLE);
        }
    }
}
