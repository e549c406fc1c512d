/*
 * A section title row for view type 5 with text and an optional icon. setIcon shows the icon only
 * for a non-empty url, reset blanks both and hides the icon, and the row is not clickable.
 */
package com.dallevex.nftv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.widget.TvImageView;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_title_view,
        type = 5)
public class TitleViewHolder extends NFTVDynamicViewModelViewHolder {

    public final AppCompatTextView mApTvTitle;
    public final TvImageView mSDVIcon;

    public final int mItemHeight;

    public TitleViewHolder(View itemView) {
        super(itemView);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph_title_view_height);
        mSDVIcon = itemView.findViewById(R.id.sdv_item_title_icon);
        mApTvTitle = itemView.findViewById(R.id.aptv_item_title_text);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    public void setIcon(String url) {
        displayImage(mSDVIcon, url, null);
        // displayImage runs even for an empty url, and the view is hidden afterwards. setIcon("")
        // or setIcon(null) leaves the icon GONE; any other value makes it VISIBLE.
        mSDVIcon.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        mApTvTitle.setText(title);
    }

    @Override
    public void reset() {
        // Unlike ListRecommendTitleHolder, the icon is cleared and hidden here, so a reused holder
        // shows no icon until setIcon is called.
        mSDVIcon.setImageBitmap(null);
        mSDVIcon.setVisibility(View.GONE);

        mApTvTitle.setText(null);
    }

    @Override
    public boolean canClick() {
        return false;
    }
}
