/*
 * Binds a recommendation row of topic covers to a holder's horizontal grid. On the holder's first
 * bind it installs a TopicAdapter and sets up the grid's layout. On each bind it refills the
 * adapter from the item's TVRecTheme list when the contents differ, and it restores the row's
 * horizontal scroll offset, which is kept on the item. The adapter shows one cover per TVListItem.
 * Clicking a cover converts the whole row into RecommentTopicInfo objects, sets a report ref,
 * opens the recommend plate with the clicked topic and the full list, and logs an event using the
 * row position saved by the last bind.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVRecTheme;
import com.dallevex.mtp.utils.DecimalUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.main.Constants;
import com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder;
import com.duowan.kiwitv.main.recommend.model.TopicThemeItem;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;

import java.util.ArrayList;
import java.util.List;

public class TopicBindStrategy extends BindStrategy<ThemeViewHolder, TopicThemeItem> {

    /**
     * 话题的bind
     */
    @Override
    public void bindViewHolder(RecyclerView parent, ThemeViewHolder holder, int position, final TopicThemeItem item) {
        // Holders are recycled, so the adapter and grid setup in this block run only when a holder
        // is bound for the first time; later binds reuse the same TopicAdapter.
        if (holder.mHorizontalGridView.getAdapter() == null) {
            holder.mHorizontalGridView.setAdapter(new TopicAdapter());
            holder.mHorizontalGridView.setHorizontalSpacing(Constants.ROW_MIDDLE_SPACE);
            holder.mHorizontalGridView.setPadding(Constants.ROW_EDGE_SPACE, Constants.COLUMN_EDGE_SPACE,
                    Constants.ROW_EDGE_SPACE, Constants.COLUMN_EDGE_SPACE);
            GridLayoutManager layoutManager = (GridLayoutManager) holder.mHorizontalGridView.getLayoutManager();
            layoutManager.setFocusOutAllowed(true, false, true, false);
            layoutManager.setLoadAllData(true);
            layoutManager.setFocusScrollStrategy(1);
        }
        GridLayoutManager layoutManager = (GridLayoutManager) holder.mHorizontalGridView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true, false, true, false);
        layoutManager.setLoadAllData(true);

        // The cast relies on the grid holding the TopicAdapter installed above.
        TopicAdapter adapter = (TopicAdapter) holder.mHorizontalGridView.getAdapter();
        // List.equals compares element by element, so the list is reloaded and the adapter
        // notified only when this row's items differ from what the reused holder last showed.
        if (!adapter.mLiveItems.equals(((TVRecTheme) item.getContent()).vItems)) {
            adapter.mLiveItems.clear();
            adapter.mLiveItems.addAll(((TVRecTheme) item.getContent()).vItems);
            adapter.notifyDataSetChanged();
        }
        // Old listeners captured a different item, so they are cleared first; otherwise scrolling
        // this holder would update another item's offset. The restoring scrollBy runs before the
        // new listener is attached, so it is not counted again.
        holder.mHorizontalGridView.clearOnScrollListeners();
        // Restores the saved offset: if this row had been scrolled 480 px right before its holder
        // was recycled, mHorizontalScrolled is 480 and the grid is scrolled by 480 px.
        holder.mHorizontalGridView.scrollBy(item.mHorizontalScrolled, 0);
        holder.mHorizontalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Stores the running total of scroll deltas.
                item.mHorizontalScrolled += dx;
            }
        });
        // Saved on the adapter so the click handler can put the row position into the report event
        // name; each bind overwrites it.
        adapter.mCurrentPos = position;
    }

    /**
     * Holds the cover image view found in the inflated topic item layout.
     */
    public static class TopicHolder extends RecyclerView.ViewHolder {
        TvCoverImageView mCover;

        public TopicHolder(View itemView) {
            super(itemView);
            mCover = (TvCoverImageView) itemView.findViewById(R.id.topic_cover_iv);
        }
    }


    /**
     * Backs one row; bindViewHolder fills mLiveItems and sets mCurrentPos, and the click handler
     * reads both.
     */
    private static class TopicAdapter extends RecyclerView.Adapter<TopicHolder> {

        /**
         * Final and refilled in place by bindViewHolder, so the adapter keeps the same list
         * instance across binds.
         */
        private final List<TVListItem> mLiveItems = new ArrayList<TVListItem>();
        private int mCurrentPos;

        @Override
        public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.huya_topic_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final TopicHolder holder, int position) {
            holder.mCover.display(mLiveItems.get(position).sCoverUrl);
            holder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
            // A new listener is set on every bind, replacing the one left from the holder's
            // previous position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row is converted on each click, so the destination receives every
                    // topic in the row and not only the clicked one.
                    List<RecommentTopicInfo> topicInfos = new ArrayList<>();
                    for (TVListItem info : mLiveItems) {
                        RecommentTopicInfo topicInfo = new RecommentTopicInfo();
                        // sId is a string; 0 is passed as the fallback topic id.
                        topicInfo.iTopicId = DecimalUtils.safelyParseInt(info.sId, 0);
                        topicInfo.sImage = info.sCoverUrl;
                        topicInfo.sTitle = info.sTitle;
                        topicInfo.sActionUrl = info.sAction;
                        topicInfos.add(topicInfo);
                    }
                    // Report positions are 1-based: the third cover, at adapter position 2, gets
                    // suffix 3.
                    ReportRef.getInstance().setRef("首页/推荐/爆款专题/" + (holder.getAdapterPosition()+1));
                    // The clicked topic is looked up by adapter position in the list just built,
                    // which has the same order as mLiveItems.
                    ActivityNavigation.toRecommendPlate((Activity) holder.itemView.getContext(), topicInfos.get(holder.getAdapterPosition()), topicInfos);
                    // For the second cover in the row at position 4, this sends event
                    // "Click/Home/Recommend/4" with value "2".
                    Report.event("Click/Home/Recommend/" + mCurrentPos, String.valueOf(holder.getAdapterPosition() + 1));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mLiveItems.size();
        }
    }

}
