/*
 * Looks up the views of a larger streamer block. It has a profile area (avatar, live-state
 * animation and its background, name, content, fans, state and enter texts) and a row of five
 * video cells kept in layout order. Unlike the other block holders, it attaches no click or focus
 * listeners. The "more", wrapper and videos views are only found here, so any behaviour on them
 * has to come from the code that binds this holder.
 */
package com.duowan.kiwitv.search.holder;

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
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

/**
 * Registered for view type 130 with layout search_item_big_anthor. Every id looked up in the
 * constructor has to exist in that layout.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 130, resourceId = R.layout.search_item_big_anthor)
public class SearchBigAnthorHolder extends RecommendViewHolder {

    /**
     * One video cell in the row. It has no annotation entry and no focus listener, so it is built
     * only inside this block.
     */
    public static class SearchBigAnthorItemHolder extends RecommendViewHolder {

        public TvCoverImageView mImage;
        public TextView mTitle;
        public TextView mTime;

        public SearchBigAnthorItemHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.big_anthor_item_cover);
            mTime = itemView.findViewById(R.id.big_anthor_item_time);
            mTitle = itemView.findViewById(R.id.big_anthor_item_title);
        }
    }

    public View mWrapper;
    public ImageView mDecorImage;
    public TvAvatarImageView anthorCover;
    public LottieAnimationView livingCover;
    public View livingCoverBg;
    public TextView anthorName;
    public TextView anthorContent;
    public TextView anthorFans;
    public TextView anthorState;
    public TextView anthorEnter;
    public View mVideos;
    /**
     * Index 0 holds big_anthor_item1 and index 4 holds big_anthor_item5, following the order of
     * the set calls below.
     */
    public ArrayList<SearchBigAnthorItemHolder> mList = new ArrayList<>();
    public View mMoreView;

    public SearchBigAnthorHolder(View itemView) {
        super(itemView);
        mDecorImage = itemView.findViewById(R.id.big_anthor_decor);
        anthorCover = itemView.findViewById(R.id.big_anthor_cover);
        livingCover = itemView.findViewById(R.id.big_anthor_living_iv);
        livingCoverBg = itemView.findViewById(R.id.big_anthor_living_iv_bg);
        // The 0.8 factor draws the live-state animation at 80% of its laid-out size, for example
        // 50 px shown as 40 px. It is the same factor the small streamer cell uses.
        livingCover.setScaleX(0.8f);
        livingCover.setScaleY(0.8f);
        anthorName = itemView.findViewById(R.id.big_anthor_name);
        anthorContent = itemView.findViewById(R.id.big_anthor_content);
        anthorFans = itemView.findViewById(R.id.big_anthor_fans);
        anthorState = itemView.findViewById(R.id.big_anthor_state);
        anthorEnter = itemView.findViewById(R.id.big_anthor_enter);

        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item1)));
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item2)));
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item3)));
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item4)));
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item5)));

        mMoreView = itemView.findViewById(R.id.big_anthor_full);
        mWrapper = itemView.findViewById(R.id.big_anthor_wrapper);
        mVideos = itemView.findViewById(R.id.big_anthor_videos);
    }
}
