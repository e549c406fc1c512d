/*
 * Binds video entries into a row of cells, each showing a cover, a title and a duration. The cell
 * at mSelectedPosition gets the selected state on its cover foreground and title, and it plays a
 * Lottie indicator. Other cells hide and cancel that indicator. setSelectedPosition moves the mark
 * by refreshing only the old cell and the new cell.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.VideoInfo;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class RecommendPlateVideoListAdapter extends TvRecyclerAdapter<VideoInfo>
{
    /**
     * No initial value is given, so this starts at 0 and the first cell is selected before any
     * call.
     */
    private int mSelectedPosition;

    public RecommendPlateVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_recommend_plate_video_item;
    }

    @Override
    protected void handleItem(int position, int index, VideoInfo item, ViewHolder holder) {
        holder.get(R.id.video_cover_iv, TvCoverImageView.class).display(item.sVideoCover);
        holder.get(R.id.video_desc_tv, TextView.class).setText(item.sVideoTitle);
        holder.get(R.id.video_duration_tv, TextView.class).setText(item.sVideoDuration);
        // Both branches set the same views explicitly, so a recycled holder never keeps the
        // previous item's highlight or animation.
        if (index == mSelectedPosition) {
            holder.get(R.id.live_cover_fg).setSelected(true);
            holder.get(R.id.video_desc_tv).setSelected(true);
            startAnim(holder);
        } else {
            holder.get(R.id.live_cover_fg).setSelected(false);
            holder.get(R.id.video_desc_tv).setSelected(false);
            stopAnim(holder);
        }
    }
    private void startAnim(ViewHolder holder) {
        holder.get(R.id.plate_living_iv).setVisibility(View.VISIBLE);
        holder.get(R.id.plate_living_iv, LottieAnimationView.class).playAnimation();
    }
    private void stopAnim(ViewHolder holder) {
        holder.get(R.id.plate_living_iv).setVisibility(View.GONE);
        holder.get(R.id.plate_living_iv, LottieAnimationView.class).cancelAnimation();
    }

    /**
     * An unchanged index returns without refreshing anything.
     */
    public void setSelectedPosition(int index) {
        if (mSelectedPosition != index) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(index);
            mSelectedPosition = index;
        }
    }
}
