/*
 * Keeps the views of a search result section with four living entries and a view that opens the
 * full list. The constructor finds four child views inside convertView and wraps each in a
 * SearchLivingItemHolder. It then wires the extra view: a click sends a
 * SearchModule.SearchEntrance event, then focuses search_living_tab in the hosting activity. Focus
 * changes on the extra view and on each entry go to AnimUtils.scaleView. Each entry holds a main
 * set of cover, description, audience and nick views plus a second set with the same roles under
 * sub ids.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.search.SearchModule;
import com.dallevex.nftv.R;

import java.util.ArrayList;

/**
 * The annotation names RecommendViewHolderFactory as host, the layout search_item_living and type
 * 119; the nested item holder is type 124.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.search_item_living, type = 119)
public class SearchLivingHolder extends RecommendViewHolder{

    /**
     * Four entries in layout order, index 0 being search_living_item1 and index 3
     * search_living_item4.
     */
    public ArrayList<SearchLivingItemHolder> list = new ArrayList<>();

    public View mMoreView;

    public SearchLivingHolder(View convertView) {
        super(convertView);
        list.add(new SearchLivingItemHolder(convertView.findViewById(R.id.search_living_item1)));
        list.add(new SearchLivingItemHolder(convertView.findViewById(R.id.search_living_item2)));
        list.add(new SearchLivingItemHolder(convertView.findViewById(R.id.search_living_item3)));
        list.add(new SearchLivingItemHolder(convertView.findViewById(R.id.search_living_item4)));
        // Listeners are set on this view right away, so the layout must contain
        // search_living_full.
        mMoreView = convertView.findViewById(R.id.search_living_full);

        // open the search entrance and focus the living tab
        mMoreView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArkUtils.send(new SearchModule.SearchEntrance());
                // The tab is looked up in the activity, not in convertView, so it must be in the
                // activity's view tree at click time.
                getActivity().findViewById(R.id.search_living_tab).requestFocus();
            }

        });

        mMoreView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Runs on both gain and loss of focus, and hasFocus tells AnimUtils.scaleView
                // which way to go.
                AnimUtils.scaleView(v, hasFocus);
            }
        });
    }

    @HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_search_living_item, type = 124)
    public static class SearchLivingItemHolder extends RecommendViewHolder{

        public TvCoverImageView mCover;

        public TextView mLiveDesc;

        public TextView mAudience;

        public TextView mNick;

        private ViewStub mSubViewLayoutStub; // 点播的viewstub

        public View mAttendeeLayout;

        public ImageView mAudienceIcon;

        private View mSubViewLayout; // 点播的子布局

        public View mSubWrapper;

        public TextView mSubAudience;

        public TextView mSubLiveDesc;

        public TextView mSubNick;

        public ImageView mSubAudienceIcon;

        public View mSubAttendeeLayout;

        /**
         * Wraps a child view of the section layout; the focus listener is set before any lookup,
         * so it is in place even if a later cast fails.
         */
        public SearchLivingItemHolder(View convertView) {
            super(convertView);
            convertView.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    AnimUtils.scaleView(v, hasFocus);
                }
            });
            mCover = (TvCoverImageView)convertView.findViewById(R.id.live_cover_iv);
            mAudience = (TextView)convertView.findViewById(R.id.audience_corner);
            mLiveDesc = (TextView)convertView.findViewById(R.id.live_desc_tv);
            mNick = (TextView)convertView.findViewById(R.id.nickname_corner);
            // The cast needs live_desc_sub_rl to still be a ViewStub; an inflated ViewStub leaves
            // the hierarchy, and its id then no longer finds it.
            mSubViewLayoutStub = (ViewStub)convertView.findViewById(R.id.live_desc_sub_rl);
            mAttendeeLayout = convertView.findViewById(R.id.attendee_layout);
            mAudienceIcon = (ImageView)convertView.findViewById(R.id.audience_icon);

            // Looked up at once; any of these views that exists only in the stub's layout is not
            // found before the stub inflates, and its field stays null.
            mSubWrapper = convertView.findViewById(R.id.live_desc_sub_wrapper);
            mSubAudience = (TextView)convertView.findViewById(R.id.audience_sub_corner);
            mSubLiveDesc = (TextView)convertView.findViewById(R.id.live_desc_sub_tv);
            mSubNick = (TextView)convertView.findViewById(R.id.nickname_sub_corner);
            mSubAudienceIcon = (ImageView)convertView.findViewById(R.id.audience_sub_icon);
            mSubAttendeeLayout = convertView.findViewById(R.id.audience_corner_layout);

        }
    }
}
