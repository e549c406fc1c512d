/*
 * Binds a row that holds a nested RecyclerView of NFTVListItem entries. Each bind gives the list a
 * new BaseRecyclerViewAdapter over the item's content. Its convert fills the cover, avatar,
 * nickname and title, sends an exposure event, and sets up a click that writes the report refs,
 * opens the play room and sends a click event. The nested list is then scrolled back to its first
 * entry through a posted runnable. Both events go through the private report helper with the same
 * cref label.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dallevex.nftv.R;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeGuessLikeViewHolder;
import com.dallevex.nftv.home.main.recommend.model.SubscribeGuessLikeItem;
import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.util.AnimUtils;
import com.dallevex.nftv.ui.widget.TvAvatarImageView;
import com.dallevex.nftv.ui.widget.TvCoverImageView;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.nftv.utils.ActivityNavigation;

import java.util.List;

/**
 * 我订阅的-猜你喜欢
 */
public class SubscribeGuessLikeBindStrategy extends BindStrategy<SubscribeGuessLikeViewHolder, SubscribeGuessLikeItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SubscribeGuessLikeViewHolder holder, int position, SubscribeGuessLikeItem dataObj) {
        // A null item or holder leaves the row as it is, with no adapter change and no scroll
        // reset.
        if(dataObj == null || holder == null){
            return;
        }
        // If the list already has a BaseRecyclerViewAdapter, that adapter is given the new content
        // and the list is scrolled back to the start, before the new adapter below replaces it.
        if(holder.mListView.getAdapter() instanceof  BaseRecyclerViewAdapter){
            ((BaseRecyclerViewAdapter)holder.mListView.getAdapter()).clearAndAddList((List) dataObj.getContent());
            holder.mListView.post(() -> {
                holder.mListView.scrollToPosition(0);
            });
        }

        // The content is cast to a raw List and treated as a list of NFTVListItem; convert is
        // called once for each visible entry.
        BaseRecyclerViewAdapter mAdapter = new BaseRecyclerViewAdapter<NFTVListItem>(holder.getActivity(), (List) dataObj.getContent(), R.layout.huya_subscribe_item) {
            @Override
            public void convert(RecyclerViewHolder holder, final NFTVListItem item, final int pos) {
                final TvCoverImageView coverSdv = (TvCoverImageView) holder.getView(R.id.live_cover_iv);
                final TvAvatarImageView avatarSdv = (TvAvatarImageView) holder.getView(R.id.avatar_sdv);
                coverSdv.display(item.sCoverUrl);
                avatarSdv.display(item.sAvatar);
                holder.setText2(R.id.nickname_corner, item.sNick);
                holder.setText2(R.id.live_desc_tv, item.sTitle);
                // The exposure event fires on every convert call, so an entry that is rebound
                // after scrolling is reported again; pos is zero-based here.
                SubscribeGuessLikeBindStrategy.this.report("sys/pageshow/nav-content", item.lUid, pos);
                UniversalClickUtil.setOnClickListener(holder.itemView, (v) -> {
                    // The ref path is one-based: the entry at pos 0 gets the ref label followed by
                    // "/1".
                    ReportRef.getInstance().setRef("\u6211\u8ba2\u9605\u7684/\u731c\u4f60\u559c\u6b22" + "/" + (pos + 1));
                    ReportSource.setRef("\u6211\u8ba2\u9605\u7684/\u731c\u4f60\u559c\u6b22", "");

                    ActivityNavigation.enterPlayRoom(v, item, "SubscribeGuessLikeBindStrategy");
                    SubscribeGuessLikeBindStrategy.this.report("usr/click/nav-content", item.lUid, pos);
                });
                // Focus changes run the shrink/grow animation on the focused cell.
                holder.itemView.setOnFocusChangeListener((v, hasFocus) -> AnimUtils.scaleViewSmaller(v, hasFocus));
            }
        };

        holder.mListView.setAdapter(mAdapter);
        // Posting the scroll defers it until after the new adapter is attached, so the list opens
        // at entry 0 and not at the offset kept from an earlier bind.
        holder.mListView.post(() -> {
            holder.mListView.scrollToPosition(0);
        });

    }

    /**
     * Builds a JSON object with the anchor uid, the fixed cref label and the zero-based position,
     * then hands it to Report.event under the given event id.
     */
    private void report(String eventId, long uid, int position) {
        JsonObject dimens = new JsonObject();
        dimens.addProperty("uid", uid);
        dimens.addProperty("cref", "\u6211\u8ba2\u9605\u7684/\u731c\u4f60\u559c\u6b22");
        dimens.addProperty("position", position);
        Report.event(eventId, dimens);
    }
}
