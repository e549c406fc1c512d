/*
 * Builds the views for a search-results block of streamer cells. Six cell holders are created from
 * fixed child views and kept in layout order, and a "more" view is wired up. Clicking "more" sends
 * a new SearchModule.SearchEntrance object through ArkUtils.send, moves focus to the streamer tab
 * found in the hosting activity, then logs a report event built from three fixed strings. Each
 * cell and the "more" view pass their focus changes to AnimUtils.scaleView.
 */
package com.duowan.kiwitv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.search.module.SearchModule;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

/**
 * The annotation ties view type 118 and layout search_item_athor to this holder under
 * RecommendViewHolderFactory. That layout must contain the six item ids and search_anthor_full
 * that the constructor looks up.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 118, resourceId = R.layout.search_item_athor)
public class SearchAnthorHolder extends RecommendViewHolder {
    /**
     * The event id and parameter name are the same in every block holder with a "more" view; only
     * the value differs between blocks.
     */
    private static final String REPORT_ID = "usr/click/search_results";
    private static final String REPORT_PARAM = "page_content";
    private static final String REPORT_VALUE = "全部_全部主播";

    /**
     * One streamer cell with its own annotation entry (type 123, layout huya_search_anthor_item).
     * Here it also wraps each of the six child views of the block.
     */
    @HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 123, resourceId = R.layout.huya_search_anthor_item)
    public static class SearchAnthorItemHolder extends RecommendViewHolder {

        public TvAvatarImageView mImageView;
        public TextView mTitle;
        public TextView mFans;
        public LottieAnimationView mLivingState;
        public View mLivingStateBg;

        public SearchAnthorItemHolder(View itemView) {
            super(itemView);
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
            mImageView = itemView.findViewById(R.id.search_item_anthor_cover);
            mTitle = itemView.findViewById(R.id.search_item_anthor_name);
            mFans = itemView.findViewById(R.id.search_item_anthor_fans);
            mLivingState = itemView.findViewById(R.id.search_item_anthor_living_iv);
            mLivingStateBg = itemView.findViewById(R.id.search_item_anthor_living_iv_bg);
            // A scale of 0.8 draws the live-state animation at 80% of its laid-out size around its
            // pivot, so a 50 px wide view shows 40 px wide. The layout bounds stay as they are.
            mLivingState.setScaleX(0.8f);
            mLivingState.setScaleY(0.8f);
        }
    }

    /**
     * Index 0 holds search_anthor_item1 and index 5 holds search_anthor_item6, so a cell's
     * position in the list follows its order in the layout.
     */
    public ArrayList<SearchAnthorItemHolder> list = new ArrayList<>();
    public View mMoreView;

    public SearchAnthorHolder(View itemView) {
        super(itemView);
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item1)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item2)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item3)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item4)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item5)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item6)));

        mMoreView = itemView.findViewById(R.id.search_anthor_full);
        mMoreView.setOnClickListener(v -> {
            ArkUtils.send(new SearchModule.SearchEntrance());
            // The tab is looked up in the activity when the click happens, not at construction. It
            // must therefore be in that activity's view hierarchy whenever "more" is clicked.
            SearchAnthorHolder.this.getActivity().findViewById(R.id.search_anthor_tab).requestFocus();
            Report.event(REPORT_ID, REPORT_PARAM, REPORT_VALUE);
        });

        mMoreView.setOnFocusChangeListener(AnimUtils::scaleView);
    }
}
