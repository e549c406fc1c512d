/*
 * Holds view references for the larger anthor result card: a decor image, a circular cover with a
 * Lottie living-state animation and its backdrop, name, content, fan, state and enter texts, and
 * five video cells. The constructor only looks up and stores views and attaches no click or focus
 * listeners, so any behaviour for mMoreView, mWrapper or mVideos comes from code outside this
 * class.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.ui.widget.TvCircleImageView;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

public class SearchBigAnthorHolder extends RecommendViewHolder {
    /**
     * One video cell, holding a cover image, a time text and a title found inside the cell view
     * passed in.
     */
    public static class SearchBigAnthorItemHolder extends RecommendViewHolder {
        public TvImageView mImage;
        public TextView mTime;
        public TextView mTitle;

        public SearchBigAnthorItemHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.big_anthor_item_cover);
            mTime = itemView.findViewById(R.id.big_anthor_item_time);
            mTitle = itemView.findViewById(R.id.big_anthor_item_title);
        }
    }

    public ImageView mDecorImage;
    public TvCircleImageView anthorCover;
    public LottieAnimationView livingCover;

    public View livingCoverBg;
    public TextView anthorName;
    public TextView anthorContent;

    public TextView anthorFans;
    public TextView anthorState;

    public TextView anthorEnter;
    public View mMoreView;
    public View mWrapper;
    public View mVideos;

    /**
     * Initialised at its declaration, so the list exists before the constructor body adds the five
     * cell holders to it.
     */
    public ArrayList<SearchBigAnthorItemHolder> mList = new ArrayList<>();


    public SearchBigAnthorHolder(View itemView) {
        super(itemView);
        mDecorImage = itemView.findViewById(R.id.big_anthor_decor);

        anthorCover = itemView.findViewById(R.id.big_anthor_cover);
        livingCover = itemView.findViewById(R.id.big_anthor_living_iv);
        livingCoverBg = itemView.findViewById(R.id.big_anthor_living_iv_bg);
        // Shrinks the living animation to 80% on both axes without changing its layout bounds, the
        // same factor the small anthor cells use.
        livingCover.setScaleX(0.8f);
        livingCover.setScaleY(0.8f);


        anthorName = itemView.findViewById(R.id.big_anthor_name);
        anthorContent = itemView.findViewById(R.id.big_anthor_content);

        anthorFans = itemView.findViewById(R.id.big_anthor_fans);
        anthorState = itemView.findViewById(R.id.big_anthor_state);

        anthorEnter = itemView.findViewById(R.id.big_anthor_enter);
        // Slot order follows the add calls: index 0 for big_anthor_item1 up to index 4 for
        // big_anthor_item5.
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item1)));
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item2)));
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item3)));
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item4)));
        ListEx.add(mList, new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item5)));
        // These three views are only stored here; their listeners and visibility are not set in
        // this constructor.
        mMoreView = itemView.findViewById(R.id.big_anthor_full);
        mWrapper = itemView.findViewById(R.id.big_anthor_wrapper);
        mVideos = itemView.findViewById(R.id.big_anthor_videos);
    }
}
