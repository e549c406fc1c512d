/*
 * Holder registered under type 300 with the item_tab_header_hint layout. It exposes only the
 * header text view, which is found once in the constructor.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        type = 300,
        resourceId = R.layout.item_tab_header_hint
)
public class SubscribeDeepNightHolder  extends RecommendViewHolder {
    public TextView mTitleTv;

    public SubscribeDeepNightHolder(View itemView) {
        super(itemView);
        mTitleTv = itemView.findViewById(R.id.tv_item_tab_header);
    }
}
