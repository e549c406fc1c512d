/*
 * Binds a row of up to four recommended live cards from a HistoryHotThemeItem's list. Slots past
 * the list are made invisible, which keeps their space in the layout. Each remaining slot is
 * filled through ItemEntryUtilKt.loadUI and gets a click that opens the live room with a stream
 * URI built from its item.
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
import com.dallevex.nftv.live.media.ChannelIntentUriParser;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder;
import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryLiveViewHolder;
import com.duowan.kiwitv.main.recommend.model.HistoryHotThemeItem;
import com.dallevex.nftv.home.main.recommend.StreamInfoParser;
import com.dallevex.nftv.utils.ActivityNavigation;

import java.util.List;

public class MainHistoryEmptyLiveBindStrategy extends BindStrategy<MainHistoryLiveViewHolder, HistoryHotThemeItem> {
    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView mMainRecommendView, final MainHistoryLiveViewHolder holder, int position, HistoryHotThemeItem item) {
        List<TVListItem> userRecItem = item.getContent();

        // The bound is fixed at 4, so mItemHolders must hold at least four holders; a list shorter
        // than four leaves the trailing slots blank.
        for (int index = 0; index < 4; index++) {
            final LiveViewHolder itemHolder = holder.mItemHolders[index];

            if (index >= userRecItem.size()) {
                KLog.info(TAG, "setInVisibility  index =%d ,position =%d,userRecItem size =%d", index, position, userRecItem.size());
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem listItem = userRecItem.get(index);
                KLog.debug(TAG, "position =%d,index= %d,des =%s,\naction %s", position, index, userRecItem.get(index).sTitle, listItem.sAction);

                holder.mItemHolders[index].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder, listItem);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item with an empty action shows a toast and opens nothing. Otherwise
                        // the stream URI is parsed twice, once for the log and once for
                        // navigation.
                        if (TextUtils.isEmpty(listItem.sAction)) {
                            TvToast.text("直播链接为空");
                            return;
                        }
                        KLog.info(TAG, "URL =" + StreamInfoParser.parseTVListItem(listItem));

                        ActivityNavigation.toLiveRoomWithSource(holder.itemView.getContext(), listItem.lUid,
                                Uri.parse(StreamInfoParser.parseTVListItem(listItem)));
                    }
                });
            }
        }
    }
}
