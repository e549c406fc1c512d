/*
 * Binds a presenter's moments to video cells, showing cover, title, formatted play count and
 * duration taken from each moment's nested VideoInfo. A Lottie animation over a background view
 * marks the cell being loaded. showLoading hides and stops the previously marked holder before
 * starting the new one, and handleItem clears the indicator whenever a cell is bound.
 */
package com.dallevex.nftv.dlna.menu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.dallevex.nftv.util.NumberUtil;

import java.util.Objects;

public class DLNAVideoAdapter extends TvRecyclerAdapter<MomentInfo> {

    private ViewHolder mLastLoadingHolder;

    public DLNAVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_presenter_video_item;
    }

    @Override
    protected void handleItem(int position, int viewType, MomentInfo bean, ViewHolder holder) {
        VideoInfo videoInfo = bean.tVideoInfo;
        // A moment without tVideoInfo returns before any view is set, so the cell keeps whatever
        // it last displayed, including its loading state.
        if (Objects.isNull(videoInfo)) {
            return;
        }
        holder.get(R.id.video_cover_iv, TvImageView.class).display(mContext, videoInfo.sVideoCover,0, null);
        holder.get(R.id.video_desc_tv, TextView.class).setText(videoInfo.sVideoTitle);
        holder.get(R.id.video_tv_play, TextView.class).setText(NumberUtil.getNum(videoInfo.lVideoPlayNum));
        // Concatenating with an empty string turns the duration into text, whatever its field
        // type.
        holder.get(R.id.video_tv_duration, TextView.class).setText(videoInfo.sVideoDuration+"");
        hideLoading(holder);
        holder.itemView.setOnFocusChangeListener(AnimUtils::scaleView);
    }

    private void hideLoading(ViewHolder holder) {
        holder.get(R.id.loading_iv).setVisibility(View.GONE);
        // Hiding the view is paired with cancelAnimation so the playback started by showLoading is
        // stopped as well.
        holder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.GONE);
    }

    public void showLoading(ViewHolder holder) {
        // Skips the reset when the same holder is marked twice, so its animation is simply
        // restarted.
        if (Objects.nonNull(mLastLoadingHolder) && mLastLoadingHolder != holder) {
            hideLoading(mLastLoadingHolder);
        }
        holder.get(R.id.loading_iv).setVisibility(View.VISIBLE);
        holder.get(R.id.loading_iv, LottieAnimationView.class).playAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.VISIBLE);
        mLastLoadingHolder = holder;
    }
}
