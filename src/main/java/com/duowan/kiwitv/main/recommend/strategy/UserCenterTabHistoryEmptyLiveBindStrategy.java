/*
 * Fills a user-center history row with up to three live-stream cards taken from the item's
 * TVListItem list. Slots past the end of the list are made invisible. The other slots load their
 * card UI and get a click listener. The listener opens the live room with a URI built by
 * StreamInfoParser and reports the history "no_record" click event.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.dallevex.nftv.live.media.ChannelIntentUriParser;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder;
import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserCenterTabHistoryLiveViewHolder;
import com.duowan.kiwitv.main.recommend.model.HistoryHotThemeItem;
import com.dallevex.nftv.home.main.recommend.StreamInfoParser;
import com.dallevex.nftv.utils.ActivityNavigation;

import java.util.List;

public class UserCenterTabHistoryEmptyLiveBindStrategy extends BindStrategy<UserCenterTabHistoryLiveViewHolder, HistoryHotThemeItem> {

    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(final RecyclerView parent, final UserCenterTabHistoryLiveViewHolder holder, final int position, HistoryHotThemeItem item) {
        final List<TVListItem> userRecItemList = (List) item.getContent();
        // The loop covers three slots, holder.mItemHolders[0..2]. A two-item list shows slots 0
        // and 1 and hides slot 2, and a longer list shows only its first three items.
        for(int i = 0; i < 3; i++) {
            LiveViewHolder itemHolder = holder.mItemHolders[i];
            if(i >= userRecItemList.size()) {
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,userRecItem size =%d",i,position,userRecItemList.size());
                // INVISIBLE rather than GONE keeps the hidden slot's space, so the visible cards
                // stay in place.
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem userRecItem = userRecItemList.get(i);
                KLog.info(TAG, "position =%d,index= %d,des =%s", position, i, userRecItemList.get(i).sTitle);
                // Needed because a recycled holder may have had this slot hidden by an earlier
                // bind with a shorter list.
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder,userRecItem);
                // Each bind replaces the listener, which captures this slot's item.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item with no action only shows a toast and does not navigate.
                        if (TextUtils.isEmpty(userRecItem.sAction)) {
                            TvToast.text("直播链接为空");
                            return;
                        }
                        KLog.info(TAG,"URL ="+ StreamInfoParser.parseTVListItem(userRecItem));
                        // parseTVListItem runs twice per click: once for the log line above and
                        // once to build this URI.
                        ActivityNavigation.toLiveRoomWithSource(holder.itemView.getContext(), userRecItem.lUid, Uri.parse(StreamInfoParser.parseTVListItem(userRecItem)));
                        Report.event("click/my/history/no_record");
                    }
                });
            }
        }
    }

}
