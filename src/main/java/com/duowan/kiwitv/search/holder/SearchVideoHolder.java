/*
 * Builds a search-results block of four video cells plus a "more" view. The cells are made from
 * fixed child ids in layout order. Clicking "more" sends a new SearchModule.SearchEntrance object
 * through ArkUtils.send, focuses the video tab found in the hosting activity and logs a report
 * event. Focus changes on each cell and on "more" go to AnimUtils.scaleView.
 */
package com.duowan.kiwitv.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.search.module.SearchModule;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

/**
 * View type 120 with layout search_item_video. The layout must hold search_video_item1 to
 * search_video_item4 and search_video_full.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 120, resourceId = R.layout.search_item_video)
public class SearchVideoHolder extends RecommendViewHolder {
    private static final String REPORT_ID = "usr/click/search_results";
    private static final String REPORT_PARAM = "page_content";
    private static final String REPORT_VALUE = "全部_全部视频";

    /**
     * One video cell with its own entry (type 125, layout huya_search_video_item). Next to the
     * live cell's views it also finds an audience text and a duration text, reusing the same
     * live_cover_iv and live_desc_tv ids.
     */
    @HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 125, resourceId = R.layout.huya_search_video_item)
    public static class SearchVideoItemHolder extends RecommendViewHolder {

        public TvCoverImageView mCover;
        public TextView mAudience;
        public TextView mLiveDesc;
        public TextView mNick;
        public View mAttendeeLayout;
        public ImageView mAudienceIcon;
        public TextView mDuration;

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
     * Index 0 is search_video_item1 and index 3 is search_video_item4, matching the order of the
     * add calls.
     */
    public ArrayList<SearchVideoItemHolder> list = new ArrayList<>();
    public View mMoreView;

    public SearchVideoHolder(View itemView) {
        super(itemView);
        ListEx.add(list, new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item1)));
        ListEx.add(list, new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item2)));
        ListEx.add(list, new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item3)));
        ListEx.add(list, new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item4)));

        mMoreView = itemView.findViewById(R.id.search_video_full);
        mMoreView.setOnClickListener(v -> {
            ArkUtils.send(new SearchModule.SearchEntrance());
            // The video tab is looked up when the click happens, so it must exist in the
            // activity's view hierarchy at that time.
            SearchVideoHolder.this.getActivity().findViewById(R.id.search_video_tab).requestFocus();
            Report.event(REPORT_ID, REPORT_PARAM, REPORT_VALUE);
        });
        mMoreView.setOnFocusChangeListener(AnimUtils::scaleView);
    }
}
