/*
 * Keeps the views of one larger search result: an avatar cover, a living indicator, several text
 * fields and five smaller video entries held as SearchBigAnthorItemHolder objects. The constructor
 * only finds views and builds the entries. It sets no listeners, text or visibility, so a freshly
 * built holder shows whatever the layout defines.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

import java.util.ArrayList;

/**
 * The annotation names RecommendViewHolderFactory as host, the layout search_item_big_anthor and
 * type 130.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.search_item_big_anthor, type = 130)
public class SearchBigAnthorHolder extends RecommendViewHolder
{
    public ImageView mDecorImage;

    public TvAvatarImageView anthorCover;

    public LottieAnimationView livingCover;

    public View livingCoverBg;

    public TextView anthorName;

    public TextView anthorContent;

    public TextView anthorFans;

    public TextView anthorState;

    public TextView anthorEnter;

    public ArrayList<SearchBigAnthorItemHolder> mList = new ArrayList<>();

    public View mMoreView;

    public View mWrapper;

    public View mVideos;

    public SearchBigAnthorHolder(View convertView)
    {
        super(convertView);
        // Each cast below needs the view with that id to be of the cast type, or construction
        // fails with ClassCastException.
        mDecorImage = (ImageView)convertView.findViewById(R.id.big_anthor_decor);
        anthorCover = (TvAvatarImageView)convertView.findViewById(R.id.big_anthor_cover);
        livingCover = (LottieAnimationView)convertView.findViewById(R.id.big_anthor_living_iv);
        livingCoverBg = convertView.findViewById(R.id.big_anthor_living_iv_bg);
        // Draws the living indicator at 80% of its laid-out size on both axes, the same factor
        // SearchAnthorItemHolder uses.
        livingCover.setScaleX(0.8f);
        livingCover.setScaleY(0.8f);
        anthorName = (TextView)convertView.findViewById(R.id.big_anthor_name);
        anthorContent = (TextView)convertView.findViewById(R.id.big_anthor_content);
        anthorFans = (TextView)convertView.findViewById(R.id.big_anthor_fans);
        anthorState = (TextView)convertView.findViewById(R.id.big_anthor_state);
        anthorEnter = (TextView)convertView.findViewById(R.id.big_anthor_enter);
        // Five entries in layout order, index 0 being big_anthor_item1 and index 4
        // big_anthor_item5.
        mList.add(new SearchBigAnthorItemHolder(convertView.findViewById(R.id.big_anthor_item1)));
        mList.add(new SearchBigAnthorItemHolder(convertView.findViewById(R.id.big_anthor_item2)));
        mList.add(new SearchBigAnthorItemHolder(convertView.findViewById(R.id.big_anthor_item3)));
        mList.add(new SearchBigAnthorItemHolder(convertView.findViewById(R.id.big_anthor_item4)));
        mList.add(new SearchBigAnthorItemHolder(convertView.findViewById(R.id.big_anthor_item5)));
        mMoreView = convertView.findViewById(R.id.big_anthor_full);
        mWrapper = convertView.findViewById(R.id.big_anthor_wrapper);
        mVideos = convertView.findViewById(R.id.big_anthor_videos);
    }

    /**
     * Unlike the item holders of the other sections, this nested class carries no HolderDictionary
     * annotation and sets no focus listener; it only keeps the cover, time and title views of one
     * entry.
     */
    public static class SearchBigAnthorItemHolder extends RecommendViewHolder
    {
        public TvCoverImageView mImage;

        public TextView mTime;

        public TextView mTitle;

        public SearchBigAnthorItemHolder(View convertView)
        {
            super(convertView);
            mImage = (TvCoverImageView)convertView.findViewById(R.id.big_anthor_item_cover);
            mTime = (TextView)convertView.findViewById(R.id.big_anthor_item_time);
            mTitle = (TextView)convertView.findViewById(R.id.big_anthor_item_title);
        }
    }

}
