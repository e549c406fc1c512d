/*
 * Fills one row of up to five subscribed channels that are not live, taken from the item's
 * SubscriberStat list. Unused slots are made invisible. It shares UserTabSubscribeFragment's
 * static focus flag with the living-row strategy, so whichever row at position 1 binds first while
 * the flag is set takes focus and clears it. Clicking a card opens the living room from the stat's
 * live info and sends an event. It then sets a report ref whose index subtracts the title rows and
 * living-set rows counted in the whole list.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SubscriberStat;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.dallevex.nftv.live.media.ChannelIntentGameLiveInfoParser;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingHolder;
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeNoLivingViewHolder;
import com.duowan.kiwitv.main.recommend.model.UserNoLivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.view.ListViewContext;
import com.duowan.kiwitv.user.UserTabSubscribeFragment;
import com.dallevex.nftv.utils.ActivityNavigation;

import java.util.List;

/**
 * 个人中心-我的订阅-未开播
 */
public class UserNoLivingSubscribeBindStrategy extends BindStrategy<UserSubscribeNoLivingViewHolder, UserNoLivingSubscribeItem> {

    private static final String TAG = "UserNoLivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(final RecyclerView parent, final UserSubscribeNoLivingViewHolder holder, final int position, UserNoLivingSubscribeItem item) {
        final List<SubscriberStat> userRecItemList = (List) item.getContent();
        // Five slots per row, holder.mItemHolders[0..4]; a three-item list hides slots 3 and 4.
        for(int i = 0; i < 5; i++) {
            SubscribeNoLivingHolder itemHolder = holder.mItemHolders[i];
            if(i >= userRecItemList.size()) {
                // INVISIBLE keeps the slot's space so the remaining cards stay in their columns.
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            }else {
                itemHolder.itemView.setVisibility(View.VISIBLE);
                final SubscriberStat stat = userRecItemList.get(i);

                //直播页获得焦点
                if (position == 1 && i == 0 && UserTabSubscribeFragment.mGetFocusFlag) {
                    UserTabSubscribeFragment.mGetFocusFlag = false;
                    itemHolder.itemView.requestFocus();
                }

                // The anonymous listener needs a final copy of the slot index.
                final int index =i;
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigation.gotoLivingRoom(holder.getActivity(), stat.getTLive(), new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                        Report.event("Click/My/Subscription/NotLive");

                        // The offset is computed at click time from the parent's current adapter,
                        // so it reflects the list as it is when clicked, not as it was at bind.
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        int offset = 0;
                        // Each title row and each living-set row anywhere in the adapter adds 1 to
                        // offset.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            //说明是标题
                            if (adapter.getItemViewType(i) == ListViewContext.getViewType(ListViewContext.TITLE_VIEW)) {
                                offset++;
                                //说明是"正在直播"的条数
                            } else if (adapter.getItemViewType(i) == ListViewContext.getViewType(ListViewContext.USER_SUBSCRIBE_LIVING_SET_VIEW)) {
                                offset++;
                            }
                        }
                        // Example: title, two living rows, title, then not-live rows gives offset
                        // 4; the third card (index 2) in the row at position 5 gives (5 - 4) * 5 +
                        // 3 = 8.
                        ReportRef.getInstance().setRef("个人中心/我的订阅/未开播/" + ((position - offset) * 5 + (index + 1)));
                    }
                });
                ItemEntryUtilKt.loadUI(itemHolder,stat);
            }
        }
    }

}
