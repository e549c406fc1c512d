/*
 * Recommendation-list holder registered as type 41 that shows a small ad image card. It logs a
 * home-s-ads page-show event with the ad title on each non-null bind. A null ad displays an empty
 * URL with no listener, and the card is marked not clickable and reports a fixed height.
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

@HolderDictionary(type = 41,
        resourceId = R.layout.recommend_small_ad_holder,
        dictHostClass = RecyclerViewHolderItemFactory.class)
public class AdRecommendSmallHolder extends AdBaseHolder {

    public final int mItemHeight;

    public final TvImageView liveCover;

    public AdRecommendSmallHolder(View itemView) {
        super(itemView);
        Resources r = itemView.getResources();

        // The height comes from the av_371px dimension and is what getItemHeight returns.
        mItemHeight = r.getDimensionPixelSize(R.dimen.av_371px);

        liveCover = (TvImageView) itemView.findViewById(R.id.iv_card_ad_recommend_small);
    }

    @Override
    public void bindData(@Nullable Ad ad) {
        super.bindData(ad);
        if (ad != null) {
            displayImage(liveCover, ad.imageUrl, mListener);
            ReportUtil2.reportEventWithProperty("sys/pageshow/home-s-ads", "content", ad.title);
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
