/*
 * Fills the guess-like row's inner list. Each bind builds a new GuessLikeAdapter over the item's
 * list and scrolls back to the start. The adapter calls back into report to send show and click
 * events with a fixed cref.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.SubscribeGuessLikeViewHolder;
import com.duowan.kiwitv.main.recommend.model.SubscribeGuessLikeItem;
import com.google.gson.JsonObject;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.ui.tv.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class SubscribeGuessLikeBindStrategy extends BindStrategy<SubscribeGuessLikeViewHolder, SubscribeGuessLikeItem> {


    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SubscribeGuessLikeViewHolder viewHolder, int postion, SubscribeGuessLikeItem content) {
        // A null item or holder leaves the row as it was.
        if (content == null || viewHolder == null) return;
        // If an adapter is already attached, its data is replaced with the new list and a scroll
        // to start is posted before the new adapter replaces it.
        if (viewHolder.mListView.getAdapter() instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) viewHolder.mListView.getAdapter()).clearAndAddList((List) content.getContent());
            viewHolder.mListView.post(() -> viewHolder.mListView.scrollToPosition(0));
        }
        GuessLikeAdapter guessLikeAdapter = new GuessLikeAdapter(this, viewHolder.getActivity(), (List) content.getContent(), R.layout.huya_subscribe_item);
        viewHolder.mListView.setAdapter(guessLikeAdapter);
        // Posted so the scroll runs after the current work, once the new adapter is attached.
        viewHolder.mListView.post(() -> viewHolder.mListView.scrollToPosition(0));
    }

    /**
     * Sends uid, the fixed cref and the zero-based position under the given route key.
     */
    final void report(String routeKey, long uid, int position) {
        JsonObject param = new JsonObject();
        param.addProperty("uid", uid);
        param.addProperty("cref", "我订阅的/猜你喜欢");
        param.addProperty("position", position);
        Report.event(routeKey, param);
    }
}
