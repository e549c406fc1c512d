/*
 * Holds view references for a search-results row of four video cells and a "more" button. Each
 * SearchVideoItemHolder finds its cover, audience count, description, nickname, attendee layout,
 * audience icon and duration, and sends focus changes to AnimUtils.scaleView. Clicking more sends
 * a SearchEntrance event through ArkUtils, focuses search_video_tab in the activity and reports
 * the click with a label joined from two literals.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.module.SearchModule;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

@SuppressWarnings("all")
public class SearchVideoHolder extends RecommendViewHolder {
    public static class SearchVideoItemHolder extends RecommendViewHolder {
        public TvImageView mCover;
        public TextView mAudience;
        public TextView mLiveDesc;
        public TextView mNick;
        public View mAttendeeLayout;
        public ImageView mAudienceIcon;
        public TextView mDuration;

        /**
         * Shares the cover, description, nickname, attendee and audience-icon ids with
         * SearchLivingItemHolder, and also reads audience_corner and video_duration.
         */
        public SearchVideoItemHolder(View itemView) {
            super(itemView);
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
            mCover = itemView.findViewById(R.id.live_cover_iv);
            mAudience = itemView.findViewById(R.id.audience_corner);
            mLiveDesc = itemView.findViewById(R.id.live_desc_tv);
            mNick = itemView.findViewById(R.id.nickname_corner);
            mAttendeeLayout = itemView.findViewById(R.id.attendee_layout);
            mAudienceIcon = itemView.findViewById(R.id.audience_icon);
            mDuration = itemView.findViewById(R.id.video_duration);
        }
    }

    /**
     * Four cell holders, index 0 for search_video_item1 through index 3 for search_video_item4.
     */
    public ArrayList<SearchVideoItemHolder> list;
    public View mMoreView;

    public SearchVideoHolder(View itemView) {
        super(itemView);
        list = new ArrayList<>();
        ListEx.add(list, new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item1)));
        ListEx.add(list, new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item2)));
        ListEx.add(list, new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item3)));
        ListEx.add(list, new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item4)));
        mMoreView = itemView.findViewById(R.id.search_video_full);
        // The event is sent first and focus moves after it; the tab is found in the activity's
        // layout, so it must exist there or requestFocus throws.
        mMoreView.setOnClickListener(v -> {
            ArkUtils.send(new SearchModule.SearchEntrance());
            getActivity().findViewById(R.id.search_video_tab).requestFocus();
            Report.event("usr/click/search_results", "page_content", "全部_" +"全部视频");
        });
        // The same focus handler as the cells, so the button scales on focus like they do.
        mMoreView.setOnFocusChangeListener(AnimUtils::scaleView);
    }
}
