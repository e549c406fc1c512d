/*
 * Holds view references for a search-results row of four live-stream cells and a "more" button.
 * Each SearchLivingItemHolder keeps a cover, description text, nickname, attendee layout and
 * audience icon, and passes focus changes to AnimUtils.scaleView. Clicking more sends a
 * SearchEntrance event via ArkUtils, focuses search_living_tab in the activity and reports the
 * click; the button shares the cells' focus handler.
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
public class SearchLivingHolder extends RecommendViewHolder {
    public static class SearchLivingItemHolder extends RecommendViewHolder {
        public TvImageView mCover;
        public TextView mLiveDesc;
        public TextView mNick;
        public View mAttendeeLayout;
        public ImageView mAudienceIcon;

        /**
         * Uses the same cover, description, nickname, attendee and audience-icon ids as
         * SearchVideoItemHolder, which also reads audience_corner and video_duration.
         */
        public SearchLivingItemHolder(View itemView) {
            super(itemView);
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
            mCover = itemView.findViewById(R.id.live_cover_iv);
            mLiveDesc = itemView.findViewById(R.id.live_desc_tv);
            mNick = itemView.findViewById(R.id.nickname_corner);
            mAttendeeLayout = itemView.findViewById(R.id.attendee_layout);
            mAudienceIcon = itemView.findViewById(R.id.audience_icon);
        }
    }

    /**
     * Four cell holders, index 0 for search_living_item1 through index 3 for search_living_item4.
     */
    public ArrayList<SearchLivingItemHolder> list;
    public View mMoreView;

    public SearchLivingHolder(View itemView) {
        super(itemView);
        list = new ArrayList<>();
        ListEx.add(list, new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item1)));
        ListEx.add(list, new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item2)));
        ListEx.add(list, new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item3)));
        ListEx.add(list, new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item4)));
        mMoreView = itemView.findViewById(R.id.search_living_full);
        mMoreView.setOnClickListener(v -> {
            ArkUtils.send(new SearchModule.SearchEntrance());
            // The tab is looked up in the activity's layout, not the row's, so it must be present
            // there or requestFocus throws.
            getActivity().findViewById(R.id.search_living_tab).requestFocus();
            Report.event("usr/click/search_results", "page_content", "全部_" +"全部直播");
        });
        mMoreView.setOnFocusChangeListener(AnimUtils::scaleView);
    }
}
