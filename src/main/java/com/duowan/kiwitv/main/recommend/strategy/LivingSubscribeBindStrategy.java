/*
 * Binds one row of live subscriptions: for each cell slot it shows a TVListItem or hides the cell.
 * Clicking a cell opens the live room, sends a click report and sets a reference path, then passes
 * the click to the item's own listener. The click handler captures position, index and item, so it
 * reflects the values from the most recent bind.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeLivingHolder;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeLivingViewHolder;
import com.dallevex.nftv.home.main.recommend.model.LivingSubscribeItem;
import com.dallevex.nftv.home.main.recommend.StreamInfoParser;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.impl.ReportRef;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.util.List;

public class LivingSubscribeBindStrategy extends BindStrategy<SubscribeLivingViewHolder, LivingSubscribeItem> {
    private static final String TAG = "LivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SubscribeLivingViewHolder holder, final int position, final LivingSubscribeItem item) {
        List<TVListItem> userRecItems = item.getContent();
        // The loop walks four slots whatever the holder array holds, and a slot that has no holder
        // is skipped.
        for (int index = 0; index < 4; index++) {
            final SubscribeLivingHolder itemHolder = ArrayEx.get(holder.mItemHolders, index, null);
            if (itemHolder == null) {
                continue;
            }
            // Cells beyond the data are made INVISIBLE rather than GONE, so they keep their space
            // and the row layout stays fixed.
            if (index >= userRecItems.size()) {
                KLog.info(TAG, "setInVisibility  index =%d ,position =%d,userRecItem size =%d", index, position, userRecItems.size());
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem userRecItem = ListEx.get(userRecItems, index, null);
                if (userRecItem == null) {
                    itemHolder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    final int finalIndex1 = index;
                    KLog.info(TAG, "position =%d,index= %d,des =%s", position, finalIndex1, userRecItem.sTitle);
                    itemHolder.itemView.setVisibility(View.VISIBLE);
                    ItemEntryUtilKt.loadUI(itemHolder, userRecItem);
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty action string stops the click with a toast, before any
                            // navigation or reporting.
                            if (TextUtils.isEmpty(userRecItem.sAction)) {
                                TvToast.text("直播链接为空");
                                return;
                            }
                            KLog.info(TAG, "URL =" + StreamInfoParser.parseTVListItem(userRecItem));
                            ActivityNavigation.toLiveRoom(userRecItem.lUid, true, null, true, "");
                            Report.event("Click/Subscription/Live");
                            // The slot number counts across rows of four, taking position 1 as the
                            // first live row. For example, position 2 and index 1 give (2-1)*4 + 2
                            // = 6.
                            ReportRef.getInstance().setRef("首页/订阅/正在开播/" + (((position - 1) * 4) + (finalIndex1 + 1)));
                            // The cell's tag is set to its TVListItem just before the item
                            // listener is called, so that listener can read the clicked data from
                            // the view.
                            if (item.getOnClickListener() != null) {
                                itemHolder.itemView.setTag(userRecItem);
                                item.getOnClickListener().onClick(itemHolder.itemView);
                            }
                        }
                    });
                }
            }
        }

    }
}
