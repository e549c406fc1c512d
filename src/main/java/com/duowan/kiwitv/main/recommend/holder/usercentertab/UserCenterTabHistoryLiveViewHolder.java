/*
 * Binds a recommend-list row registered for both holder types 138 and 145. It splits its layout
 * into three live-item slots, each wrapping the child view found under its id.
 */
package com.duowan.kiwitv.main.recommend.holder.usercentertab;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

/**
 * @ClassName: UserCenterTabHistoryLiveViewHolder
 * @Description: 历史浏览
 *
 */
@HolderDictionary(type = {138, 145}, dictHostClass = RecommendViewHolderFactory.class,
                  resourceId = R.layout.user_center_tab_histrory_empty_live_layout)
public class UserCenterTabHistoryLiveViewHolder extends RecommendViewHolder {
    public static final int MAX_ROW_ITEM_COUNT = 3;

    // Has one slot fewer than the main-page history row, so index 3 throws
    // ArrayIndexOutOfBoundsException here; the constructor fills the slots in id order.
    public LiveViewHolder[] mItemHolders = new LiveViewHolder[MAX_ROW_ITEM_COUNT];

    public UserCenterTabHistoryLiveViewHolder(View itemView) {
        super(itemView);
        mItemHolders[0] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item1));
        mItemHolders[1] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item2));
        mItemHolders[2] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item3));
    }
}
