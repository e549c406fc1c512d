/*
 * Keeps the views of a search result section with six items and a view that opens the full list.
 * The constructor finds six child views inside the one convertView and wraps each in a
 * SearchAnthorItemHolder. It then wires the extra view: a click sends a
 * SearchModule.SearchEntrance event through ArkUtils, then moves focus to search_anthor_tab in the
 * hosting activity. The extra view and each child pass every focus change to AnimUtils.scaleView.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.search.SearchModule;
import com.dallevex.nftv.R;

import java.util.ArrayList;

/**
 * The annotation names RecommendViewHolderFactory as host, the layout search_item_athor and type
 * 118; the nested item holder has its own entry, type 123.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.search_item_athor, type = 118)
public class SearchAnthorHolder extends RecommendViewHolder{

    /**
     * Filled in layout order, so index 0 is search_anthor_item1 and index 5 is
     * search_anthor_item6; after construction it always holds six entries.
     */
    public ArrayList<SearchAnthorItemHolder> list = new ArrayList<>();
    public View mMoreView;

    public SearchAnthorHolder(View convertView) {
        super(convertView);
        list.add(new SearchAnthorItemHolder(convertView.findViewById(R.id.search_anthor_item1)));
        list.add(new SearchAnthorItemHolder(convertView.findViewById(R.id.search_anthor_item2)));
        list.add(new SearchAnthorItemHolder(convertView.findViewById(R.id.search_anthor_item3)));
        list.add(new SearchAnthorItemHolder(convertView.findViewById(R.id.search_anthor_item4)));
        list.add(new SearchAnthorItemHolder(convertView.findViewById(R.id.search_anthor_item5)));
        list.add(new SearchAnthorItemHolder(convertView.findViewById(R.id.search_anthor_item6)));
        // The layout must contain search_anthor_full, since listeners are set on it at once and a
        // null here would fail the constructor.
        mMoreView = convertView.findViewById(R.id.search_anthor_full);

        // open the search entrance and focus the anchor tab
        mMoreView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArkUtils.send(new SearchModule.SearchEntrance());
                // The tab is looked up in the whole activity, not in convertView, so it must be in
                // the activity's view tree when the click happens.
                getActivity().findViewById(R.id.search_anthor_tab).requestFocus();
            }

        });

        mMoreView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                AnimUtils.scaleView(v, hasFocus);
            }
        });

    }

    @HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_search_anthor_item, type = 123)
    public static class SearchAnthorItemHolder extends RecommendViewHolder{
        public TvAvatarImageView mImageView;

        public TextView mTitle;

        public TextView mFans;

        public LottieAnimationView mLivingState;

        public View mLivingStateBg;

        /**
         * Wraps a child view of the section layout rather than a layout of its own; each cast
         * needs the view with that id to be of the cast type.
         */
        public SearchAnthorItemHolder(View convertView) {
            super(convertView);
            convertView.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    AnimUtils.scaleView(v, hasFocus);
                }
            });
            mImageView = (TvAvatarImageView)convertView.findViewById(R.id.search_item_anthor_cover);
            mTitle = (TextView)convertView.findViewById(R.id.search_item_anthor_name);
            mFans = (TextView)convertView.findViewById(R.id.search_item_anthor_fans);
            mLivingState = (LottieAnimationView) convertView.findViewById(R.id.search_item_anthor_living_iv);
            mLivingStateBg = convertView.findViewById(R.id.search_item_anthor_living_iv_bg);
            // Draws the living indicator at 80% of its laid-out size on both axes, about its
            // centre, without changing the space it takes.
            mLivingState.setScaleX(0.8f);
            mLivingState.setScaleY(0.8f);
        }
    }

}
