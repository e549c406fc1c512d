/*
 * Fills one row of up to three subscribed channels that are live, taken from the item's TVListItem
 * list. Unused slots are made invisible. When UserTabSubscribeFragment's static focus flag is set,
 * the first card of the row at position 1 takes focus and clears the flag. Clicking a card opens
 * the live room from its sAction, sends a click event, and sets a report ref. The ref's index
 * counts across rows of three.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeLivingHolder;
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeLivingViewHolder;
import com.duowan.kiwitv.main.recommend.model.UserLivingSubscribeItem;
import com.duowan.kiwitv.user.UserTabSubscribeFragment;
import com.dallevex.nftv.utils.ActivityNavigation;

import java.util.List;

/**
 * 个人中心-我的订阅-正在直播
 */
public class UserLivingSubscribeBindStrategy extends BindStrategy<UserSubscribeLivingViewHolder, UserLivingSubscribeItem> {

    private static final String TAG = "UserLivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(final RecyclerView parent, final UserSubscribeLivingViewHolder holder, final int position, UserLivingSubscribeItem item) {
        final List<TVListItem> userRecItemList = (List) item.getContent();
        // Three slots per row, holder.mItemHolders[0..2]; list entries past the third are not
        // shown.
        for(int i = 0; i < 3; i++) {
            SubscribeLivingHolder itemHolder = holder.mItemHolders[i];
            if(i >= userRecItemList.size()) {
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,userRecItem size =%d",i,position,userRecItemList.size());
                // Keeps the hidden slot's space so the visible cards stay aligned.
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem userRecItem = userRecItemList.get(i);
                KLog.info(TAG, "position =%d,index= %d,des =%s", position, i, userRecItemList.get(i).sTitle);
                // Resets visibility that an earlier, shorter bind of this recycled holder may have
                // hidden.
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder,userRecItem);

                //直播页获得焦点
                if (position == 1 && i == 0 && UserTabSubscribeFragment.mGetFocusFlag) {
                    UserTabSubscribeFragment.mGetFocusFlag = false;
                    itemHolder.itemView.requestFocus();
                }

                // The anonymous listener needs a final copy of the loop index.
                final int index = i;
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items with no action show a toast and stop before navigating or
                        // reporting.
                        if (TextUtils.isEmpty(userRecItem.sAction)) {
                            TvToast.text("直播链接为空");
                            return;
                        }
                        // The live room is opened with the raw sAction string.
                        ActivityNavigation.toLiveRoom((Activity) holder.itemView.getContext(),userRecItem.sAction);
                        Report.event("Click/My/Subscription/Live");
                        // Index is 1-based across rows of three: the second card (index 1) of the
                        // row at position 2 gives (2 - 1) * 3 + 2 = 5.
                        ReportRef.getInstance().setRef("个人中心/我的订阅/正在开播/" + ((position - 1) * 3 + (index + 1)));
                    }
                });
            }
        }
    }

}
