/*
 * Holder for a recommend list row that shows one header text view, looked up once in the
 * constructor.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.view.View;
import android.widget.TextView;

import com.dallevex.nftv.R;

public class SubscribeDeepNightHolder extends RecommendViewHolder {
    public TextView mTitleTv;

    public SubscribeDeepNightHolder(View itemView) {
        super(itemView);
        mTitleTv = itemView.findViewById(R.id.tv_item_tab_header);
    }
}
