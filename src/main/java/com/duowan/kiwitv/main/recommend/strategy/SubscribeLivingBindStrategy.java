/*
 * Binds a row of up to four live subscribed channels: slot i of the holder shows item i of the
 * content list. Slots with no matching item, or a null item, are made invisible rather than
 * removed. Clicking a card records a ref with the card's overall index and enters the living room
 * with the item's uid and stream info. It then passes the click, with the item as the view tag, to
 * the row item's listener if one is set.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingHolder;
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder;
import com.duowan.kiwitv.main.recommend.model.LivingSubscribeItem;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.springboard.base.StreamInfoParser;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.utils.UniversalClickUtil;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.util.List;

public class SubscribeLivingBindStrategy extends BindStrategy<SubscribeLivingViewHolder, LivingSubscribeItem> {

    private static final String TAG = "LivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SubscribeLivingViewHolder viewHolder, int position, LivingSubscribeItem content) {
        List<TVListItem> userRecItem = content.getContent();

        // Fixed at four slots; a longer list shows only its first four items, and a missing holder
        // slot is skipped.
        for (int i = 0; i < 4; i++) {
            SubscribeLivingHolder holder = ArrayEx.get(viewHolder.mItemHolders, i, null);
            if (holder == null) continue;
            // INVISIBLE keeps the empty slots' space so the remaining cards keep their places.
            if (i >= userRecItem.size()) {
                KLog.info(TAG, "setInVisibility  index =%d ,position =%d,userRecItem size =%d", i, position, userRecItem.size());
                holder.itemView.setVisibility(View.INVISIBLE);
                continue;
            }

            TVListItem item = ListEx.get(userRecItem, i, null);
            if (item == null) {
                holder.itemView.setVisibility(View.INVISIBLE);
                continue;
            }
            KLog.info(TAG, "position =%d,index= %d,des =%s", position, i, item.sTitle);
            holder.itemView.setVisibility(View.VISIBLE);
            ItemEntryUtilKt.loadUI(holder, item);
            final int index = i;
            UniversalClickUtil.setOnClickListener(holder.itemView, v -> {
                // An item without an action shows a toast and stops before any ref or navigation.
                if (TextUtils.isEmpty(item.sAction)) {
                    TvToast.text("直播链接为空");
                    return;
                }
                KLog.info(TAG, "URL =" + StreamInfoParser.parseTVListItem(item));
                // Overall index from row position and slot: position 1, index 2 gives (1-1)*4+3 =
                // 3; position 3, index 0 gives 9.
                ReportRef.getInstance().setRef("我订阅的/正在直播" + "/" + ((position - 1) * 4 + (index + 1)));
                ReportUtil.setRef("我订阅的/正在直播", "");
                ActivityNavigation.enterLivingRoom(v, item.lUid, true, item.vStreamInfo);
                if (content.getOnClickListener() != null) {
                    // The tag carries the clicked item to the listener, which receives the card
                    // view.
                    holder.itemView.setTag(item);
                    content.getOnClickListener().onClick(holder.itemView);
                }
            });
        }
    }
}
