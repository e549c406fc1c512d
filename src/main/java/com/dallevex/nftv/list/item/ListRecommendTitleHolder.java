/*
 * Shows a recommendation section title with an optional icon for view type 20. setTitle and
 * setIcon fill the views, reset clears only the text, and the row reports itself as not clickable.
 */
package com.dallevex.nftv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.widget.TvImageView;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_list_recommend_title,
        type = 20)
public class ListRecommendTitleHolder extends NFTVDynamicViewModelViewHolder {

    public final AppCompatTextView mApTvTitle;
    public final TvImageView mSDVIcon;

    public final int mItemHeight;

    public ListRecommendTitleHolder(View itemView) {
        super(itemView);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph_recommend_title_height);
        mSDVIcon = itemView.findViewById(R.id.sdv_item_title_icon);
        mApTvTitle = itemView.findViewById(R.id.aptv_item_title_text);
    }


    public void setIcon(String url) {
        // An empty url skips loading entirely, and reset never touches the icon, so the icon view
        // keeps any image it already had.
        if (!FP.empty(url)) {
            displayImage(mSDVIcon, url, null);
        }
    }

    public void setTitle(String title) {
        mApTvTitle.setText(title);
    }

    @Override
    public void reset() {
        // Only the title is cleared; the icon is left as it is.
        mApTvTitle.setText(null);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public boolean canClick() {
        return false;
    }
}
