/*
 * Binds live-room list items into a TV recycler list, showing each item's cover, title and
 * nickname, and scaling the item when it gains focus. It also drives a loading overlay, a Lottie
 * animation over a background, that showLoading turns on for one holder at a time.
 * mLastLoadingHolder remembers which holder was last turned on, so showing the overlay on a new
 * holder first hides it on the previous one.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class RecommendLiveAdapter extends TvRecyclerAdapter<NFTVListItem> {

    public RecommendLiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected void handleItem(int position, int row, NFTVListItem item, ViewHolder holder) {
        holder.get(R.id.live_cover_iv, TvCoverImageView.class).display(item.sCoverUrl);
        holder.get(R.id.live_desc_tv, TextView.class).setText(item.sTitle);
        holder.get(R.id.live_tv_nick, TextView.class).setText(item.sNick);
        // Each bind clears the overlay, because a recycled holder may still be showing one from an
        // earlier item.
        hideLoading(holder);

        holder.itemView.setOnFocusChangeListener(AnimUtils::scaleView);
    }

    private void hideLoading(ViewHolder holder) {
        holder.get(R.id.loading_iv).setVisibility(View.GONE);
        holder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.GONE);
    }

    /**
     * Last holder passed to showLoading, kept so that at most one overlay stays visible across
     * holders.
     */
    private ViewHolder mLastLoadingHolder;

    public void showLoading(ViewHolder holder) {
        // Calling this again on the same holder skips the hide step and just replays the
        // animation.
        if (null != mLastLoadingHolder && mLastLoadingHolder != holder) {
            hideLoading(mLastLoadingHolder);
        }
        holder.get(R.id.loading_iv).setVisibility(View.VISIBLE);
        holder.get(R.id.loading_iv, LottieAnimationView.class).playAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.VISIBLE);

        mLastLoadingHolder = holder;
    }

    @Override
    protected int getItemLayout(int row) {
        return R.layout.huya_recommend_live_item;
    }
}
