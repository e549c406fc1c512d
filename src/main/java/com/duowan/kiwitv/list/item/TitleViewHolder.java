/*
 * Section header cell with a title and an optional icon; it cannot be clicked and has a fixed
 * height read from a dimension resource.
 */
package com.duowan.kiwitv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class, type = 5, resourceId = R.layout.layout_item_title)
public class TitleViewHolder extends NFTVDynamicViewModelViewHolder {

    private final int mItemHeight;
    private final SimpleDraweeView mSDVIcon;
    private final AppCompatTextView mApTvTitle;

    public TitleViewHolder(View itemView) {
        super(itemView);

        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph87);

        mSDVIcon = itemView.findViewById(R.id.sdv_item_title_icon);
        mApTvTitle = itemView.findViewById(R.id.aptv_item_title_text);
    }

    @Override
    public void reset() {
        // Setting an empty URI and hiding the view keeps a recycled header from showing the
        // previous icon.
        mSDVIcon.setImageURI("");
        mSDVIcon.setVisibility(View.GONE);
        mApTvTitle.setText(null);
    }

    public void setTitle(String title) {
        mApTvTitle.setText(title);
    }

    public void setIcon(String icon) {
        mSDVIcon.setImageURI(icon);
        // TextUtils.isEmpty treats both null and "" as empty, so the icon is shown only when there
        // is a real URI string.
        mSDVIcon.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean canClick() {
        return false;
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }
}
