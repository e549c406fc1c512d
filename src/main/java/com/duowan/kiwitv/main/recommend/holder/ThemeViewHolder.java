/*
 * View holder for a themed recommendation row: it finds an icon, a title and a horizontal grid
 * inside the inflated item view. ListViewContext uses this one class for both the live theme and
 * the topic theme layouts.
 */
package com.duowan.kiwitv.main.recommend.holder;

import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallevex.nftv.R;

/**
 * The annotation links this holder and the topic theme layout to RecommendViewHolderFactory under
 * the type values 4, 3, 1 and 5.
 */
@HolderDictionary(
    dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_topic_theme_layout, type = {
    4,
    3, 1,
    5
})
public class ThemeViewHolder extends RecommendViewHolder {
    public SimpleDraweeView mIconIv;
    public TextView mTitleTv;
    public HorizontalGridView mHorizontalGridView;
    // Starts at 0 and is public and mutable, so outside code can record a bind position here.
    public int mLastBindPos = 0;

    public ThemeViewHolder(View itemView) {
        super(itemView);
        mIconIv = itemView.findViewById(R.id.icon_iv);
        mTitleTv = itemView.findViewById(R.id.title_tv);
        mHorizontalGridView = itemView.findViewById(R.id.hot_choice_gv);
    }

}
