/*
 * Lists videos with cover, title and duration, and scales each card on focus. A Lottie loading
 * overlay is shown on at most one card at a time. showLoading hides the overlay on the previous
 * loading holder before showing it on the new one. hideLoading() clears whichever holder was shown
 * last.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.VideoInfo;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class PresenterAndRecommendVideoAdapter extends TvRecyclerAdapter<VideoInfo> {
    private ViewHolder mLastLoadingHolder;

    public PresenterAndRecommendVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_presenter_video_item;
    }

    @Override
    protected void handleItem(int type, int pos, VideoInfo item, ViewHolder holder) {
        holder.get(R.id.video_cover_iv, TvCoverImageView.class).display(item.getSVideoCover());
        holder.get(R.id.video_desc_tv, TextView.class).setText(item.getSVideoTitle());
        // The duration value is shown as its plain string form, without formatting.
        holder.get(R.id.video_tv_duration, TextView.class).setText(item.getSVideoDuration()+"");
        // Every bind hides the overlay, so a recycled holder never shows a leftover loading state.
        hideLoading(holder);
        holder.itemView.setOnFocusChangeListener(AnimUtils::scaleView);
    }

    private void hideLoading(ViewHolder holder){
        holder.get(R.id.loading_iv).setVisibility(View.GONE);
        holder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.GONE);
    }

    public void hideLoading(){
        if(mLastLoadingHolder != null){
            hideLoading(mLastLoadingHolder);
        }
    }


    public void showLoading(ViewHolder holder){
        // Passing the same holder again skips the hide and just replays the animation.
        if(mLastLoadingHolder != null && mLastLoadingHolder != holder){
            hideLoading(mLastLoadingHolder);
        }
        holder.get(R.id.loading_iv).setVisibility(View.VISIBLE);
        holder.get(R.id.loading_iv, LottieAnimationView.class).playAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.VISIBLE);
        // The reference is kept after hideLoading(), so a repeated call hides the same holder
        // again.
        mLastLoadingHolder = holder;
    }

}
