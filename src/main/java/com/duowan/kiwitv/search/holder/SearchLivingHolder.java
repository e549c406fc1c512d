/*
 * Builds a search-results block of four live-stream cells plus a "more" view. The cells come from
 * fixed child ids and are kept in layout order. Clicking "more" sends a new
 * SearchModule.SearchEntrance object through ArkUtils.send, focuses the living tab found in the
 * hosting activity, then logs a report event. Each cell and the "more" view hand focus changes to
 * AnimUtils.scaleView.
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
 * View type 119 with layout search_item_living. The layout must provide search_living_item1 to
 * search_living_item4 and search_living_full.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 119, resourceId = R.layout.search_item_living)
public class SearchLivingHolder extends RecommendViewHolder {
    private static final String REPORT_ID = "usr/click/search_results";
    private static final String REPORT_PARAM = "page_content";
    private static final String REPORT_VALUE = "全部_全部直播";

    /**
     * One live cell with its own entry (type 124, layout huya_search_living_item). It holds a
     * cover, a description, a nickname, an attendee container and an audience icon.
     */
    @HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 124, resourceId = R.layout.huya_search_living_item)
    public static class SearchLivingItemHolder extends RecommendViewHolder {

        public TvCoverImageView mCover;
        public TextView mLiveDesc;
        public TextView mNick;
        public View mAttendeeLayout;
        public ImageView mAudienceIcon;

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
     * Holds four entries: index 0 is search_living_item1 and index 3 is search_living_item4.
     */
    public ArrayList<SearchLivingItemHolder> list = new ArrayList<>();
    public View mMoreView;

    public SearchLivingHolder(View itemView) {
        super(itemView);
        ListEx.add(list, new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item1)));
        ListEx.add(list, new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item2)));
        ListEx.add(list, new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item3)));
        ListEx.add(list, new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item4)));

        mMoreView = itemView.findViewById(R.id.search_living_full);
        mMoreView.setOnClickListener(v -> {
            ArkUtils.send(new SearchModule.SearchEntrance());
            // The living tab is found when the click happens, so it must exist in the activity's
            // view hierarchy then.
            SearchLivingHolder.this.getActivity().findViewById(R.id.search_living_tab).requestFocus();
            Report.event(REPORT_ID, REPORT_PARAM, REPORT_VALUE);
        });
        mMoreView.setOnFocusChangeListener(AnimUtils::scaleView);
    }
}
