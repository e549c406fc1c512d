/*
 * Recommendation-list holder registered as type 42 that shows a large ad image in a fixed-height
 * card. It logs a page-show event with the ad title on each non-null bind. A null ad displays an
 * empty URL with no listener, and the holder reports itself as not clickable.
 */
package com.dallevex.nftv.ad.holder;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.widget.TvImageView;

import app.core.ReportUtil2;

@HolderDictionary(type = 42,
        resourceId = R.layout.recommend_live_large_ad_image_holder,
        dictHostClass = RecyclerViewHolderItemFactory.class)
public class AdRecommendLargeImageHolder extends AdBaseHolder {

    public final int mItemHeight;

    public final TvImageView liveCover;

    public AdRecommendLargeImageHolder(View itemView) {
        super(itemView);
        Resources r = itemView.getResources();

        // Fixed height returned by getItemHeight, read once per holder from the av_250px
        // dimension.
        mItemHeight = r.getDimensionPixelSize(R.dimen.av_250px);

        liveCover = (TvImageView) itemView.findViewById(R.id.iv_card_ad_recommend_large);
    }

    @Override
    public void bindData(@Nullable Ad ad) {
        super.bindData(ad);
        if (ad != null) {
            displayImage(liveCover, ad.imageUrl, mListener);
            // Sent on every bind, so binding the same ad again reports again.
            ReportUtil2.reportEventWithProperty("sys/pageshow/home-l-ads", "content", ad.title);
        } else {
            displayImage(liveCover, "", null);
        }
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public boolean canClick() {
        return false;
    }
}
