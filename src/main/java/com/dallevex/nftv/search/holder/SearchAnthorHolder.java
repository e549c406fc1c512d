/*
 * Holds view references for a search-results row of six anthor cells and a "more" button, so
 * binding code can fill the cells without repeated lookups. The constructor wraps six child views
 * of the row in SearchAnthorItemHolder instances, and each one finds its own cover, name, fan
 * count and living-state views. A click on the more button sends a SearchEntrance event, moves
 * focus to the activity's anthor tab and reports the click. Focus changes on the button and on
 * every cell go to AnimUtils.scaleView.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.ark.ArkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.module.SearchModule;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.ui.widget.TvCircleImageView;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

@SuppressWarnings("all")
public class SearchAnthorHolder extends RecommendViewHolder {
    /**
     * One cell of the row, keeping references to views found inside the cell passed in;
     * findViewById returns null for a missing id, and the constructor calls methods on
     * mLivingState, so a cell without search_item_anthor_living_iv fails with a
     * NullPointerException.
     */
    public static class SearchAnthorItemHolder extends RecommendViewHolder {
        public TvCircleImageView mImageView;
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
            // Draws the Lottie living-state animation at 80% of its laid-out width and height
            // around its pivot, e.g. a 50px-wide view renders 40px wide, while its layout bounds
            // stay unchanged.
            mLivingState.setScaleX(0.8f);
            mLivingState.setScaleY(0.8f);
        }
    }

    /**
     * Cells in the order the add calls run: index 0 wraps search_anthor_item1 through index 5 for
     * search_anthor_item6.
     */
    public ArrayList<SearchAnthorItemHolder> list;
    public View mMoreView;

    public SearchAnthorHolder(View itemView) {
        super(itemView);
        list = new ArrayList<>();
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item1)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item2)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item3)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item4)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item5)));
        ListEx.add(list, new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item6)));
        mMoreView = itemView.findViewById(R.id.search_anthor_full);
        mMoreView.setOnClickListener(v -> {
            ArkUtils.send(new SearchModule.SearchEntrance());
            // The tab is looked up through getActivity() rather than this row's itemView, so it
            // must exist in the hosting activity's layout or requestFocus throws; the event is
            // sent before focus moves.
            getActivity().findViewById(R.id.search_anthor_tab).requestFocus();
            Report.event("usr/click/search_results", "page_content", "全部_" + "全部主播");

        });
        mMoreView.setOnFocusChangeListener(AnimUtils::scaleView);
    }
}
