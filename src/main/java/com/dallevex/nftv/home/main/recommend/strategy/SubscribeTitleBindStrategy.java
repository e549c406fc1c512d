/*
 * Binds a section title row. It sets an optional icon, the title text, a left/top padding and an
 * optional small subtitle, all taken from the SubscribeTitleItem.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.home.main.recommend.holder.TitleViewHolder;
import com.dallevex.nftv.home.main.recommend.model.SubscribeTitleItem;
import com.dallevex.nftv.ui.util.ImageUtils;

public class SubscribeTitleBindStrategy extends BindStrategy<TitleViewHolder, SubscribeTitleItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, TitleViewHolder holder, int position, SubscribeTitleItem dataObj) {
        // The icon is hidden only when mResId is -1 and mUrl is null or empty.
        if (dataObj.mResId == -1 && (dataObj.mUrl == null || dataObj.mUrl.equals(""))) {
            holder.mIconIv.setVisibility(View.GONE);
        } else {
            holder.mIconIv.setVisibility(View.VISIBLE);
            // A resource id takes precedence over a URL, so when both are set the URL is ignored.
            if (dataObj.mResId != -1) {
                holder.mIconIv.setImageResource(dataObj.mResId);
            } else {
                if (dataObj.mUrl != null){
                    ImageUtils.displayFixedSizeCover(holder.mIconIv,dataObj.mUrl);
                }
            }
        }

        holder.mTitleTv.setText(dataObj.getContent());
        // Only the left and top padding come from the item; right and bottom are set to 0.
        holder.itemView.setPadding(dataObj.mPaddingLeft, dataObj.mPaddingTop, 0, 0);

        // An empty small title hides that view; otherwise it is set and shown again, since a
        // recycled row may have hidden it.
        if (FP.empty(dataObj.mSmallTitle)) {
            holder.mTitleSmall.setVisibility(View.GONE);
        } else {
            holder.mTitleSmall.setText(dataObj.mSmallTitle);
            holder.mTitleSmall.setVisibility(View.VISIBLE);
        }
    }

}
