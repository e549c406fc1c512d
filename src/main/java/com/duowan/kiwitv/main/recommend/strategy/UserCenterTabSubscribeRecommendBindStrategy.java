/*
 * Fills a row with up to three recommended live-stream cards taken from the item's TVListItem
 * list. Slots past the end of the list are made invisible. The other slots load their card UI and
 * get a click listener. The listener opens the live room with a StreamInfoParser URI and reports a
 * subscription "no_record" event labelled as a recommended live.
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

/**
 * 个人中心-我的订阅-无订阅的的情况下，显示的推荐直播。
 */
public class UserCenterTabSubscribeRecommendBindStrategy extends BindStrategy<UserCenterTabHistoryLiveViewHolder, HistoryHotThemeItem> {

    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(final RecyclerView parent, final UserCenterTabHistoryLiveViewHolder holder, final int position, HistoryHotThemeItem item) {
        final List<TVListItem> userRecItemList = (List) item.getContent();
        // Three slots, holder.mItemHolders[0..2]: a one-item list shows slot 0 and hides slots 1
        // and 2, and extra items past the third are not shown.
        for(int i = 0; i < 3; i++) {
            LiveViewHolder itemHolder = holder.mItemHolders[i];
            if(i >= userRecItemList.size()) {
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,userRecItem size =%d",i,position,userRecItemList.size());
                // INVISIBLE keeps the slot's space, so the remaining cards do not shift.
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem userRecItem = userRecItemList.get(i);
                KLog.info(TAG, "position =%d,index= %d,des =%s", position, i, userRecItemList.get(i).sTitle);
                // Recycled holders may carry a slot hidden by an earlier, shorter list, so
                // visibility is reset here.
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder,userRecItem);
                // The listener captures this slot's item and is replaced on every bind.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an action the click ends at a toast, so nothing is parsed or
                        // opened.
                        if (TextUtils.isEmpty(userRecItem.sAction)) {
                            TvToast.text("直播链接为空");
                            return;
                        }
                        KLog.info(TAG,"URL ="+ StreamInfoParser.parseTVListItem(userRecItem));
                        // The stream URI is built from the item by StreamInfoParser, the same call
                        // used for the log line above.
                        ActivityNavigation.toLiveRoomWithSource(holder.itemView.getContext(), userRecItem.lUid, Uri.parse(StreamInfoParser.parseTVListItem(userRecItem)));
                        Report.event("click/my/subscription/no_record", "推荐直播");
                    }
                });
            }
        }
    }

}
