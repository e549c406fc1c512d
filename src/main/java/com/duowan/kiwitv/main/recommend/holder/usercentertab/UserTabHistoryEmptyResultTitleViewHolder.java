/*
 * Holds the title TextView for recommend list rows of view type 139. These rows are inflated from
 * the user-center history empty-result title layout and registered with
 * RecommendViewHolderFactory, and UserTabHistoryEmptyTitleBindStrategy fills the TextView with the
 * item text.
 */
package com.duowan.kiwitv.main.recommend.holder.usercentertab;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 139, resourceId = R.layout.huya_user_center_history_empty_result_title_layout)
public class UserTabHistoryEmptyResultTitleViewHolder extends RecommendViewHolder {
    public TextView mTitleTv;
    public UserTabHistoryEmptyResultTitleViewHolder(View itemView) {
        super(itemView);
        mTitleTv = (TextView) itemView.findViewById(R.id.history_title_tv);
    }
}
