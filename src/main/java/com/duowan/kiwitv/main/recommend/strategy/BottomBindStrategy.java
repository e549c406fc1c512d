/*
 * Binds the bottom row's three controls to click listeners, each of which navigates or switches
 * tabs and then logs a report event. mSearchLayout opens the search screen from the holder's
 * activity, mBackTopLayout sends a SelectTabEvent with -1, and mMoreLive sends one with 0 and also
 * scrolls the list.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.HomePage;
import com.duowan.kiwitv.main.recommend.holder.BottomViewHolder;
import com.duowan.kiwitv.main.recommend.model.BottomItem;
import com.dallevex.nftv.utils.ActivityNavigation;

public class BottomBindStrategy extends BindStrategy<BottomViewHolder, BottomItem> {

    @Override
    public void bindViewHolder(final RecyclerView recyclerView, final BottomViewHolder holder, int position, final BottomItem item) {
        holder.mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigation.toSearch(holder.getActivity());
                Report.event("Click/Home/Search");
            }
        });
        holder.mBackTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new HomePage.SelectTabEvent(-1));
                Report.event("Click/Home/Top");
            }
        });
        holder.mMoreLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new HomePage.SelectTabEvent(0));
                // Only this listener scrolls the passed RecyclerView to position 0 after sending
                // its tab event; the -1 listener sends its event without scrolling here.
                recyclerView.scrollToPosition(0);
                Report.event("Click/Home/More");
            }
        });
    }
}
