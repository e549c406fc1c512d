/*
 * Binds live-stream entries into a row of cells, each showing a capture image and a description.
 * One cell at a time is marked selected: its cover foreground and text get the selected state, and
 * a Lottie indicator plays. Every other cell hides and cancels that indicator. Focus events go to
 * a listener attached when each holder is created, not when it is bound.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class RecommendPlateCellListAdapter extends TvRecyclerAdapter<GameLiveInfo>
{
    private View.OnFocusChangeListener mOnFocusChangeListener;
    /**
     * -1 means no cell is selected.
     */
    private int mSelectedPosition = -1;

    public RecommendPlateCellListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_recommend_plate_cell_item;
    }

    @Override
    protected void onCreatedViewHolder(ViewHolder holder) {
        super.onCreatedViewHolder(holder);
        // The listener is read only here, so setOnFocusChangeListener must be called before
        // holders are created; holders made earlier keep no listener.
        if (mOnFocusChangeListener != null) {
            holder.getItemView().setOnFocusChangeListener(mOnFocusChangeListener);
        }
    }

    @Override
    protected void handleItem(int position, int index, GameLiveInfo item, ViewHolder holder) {
        displayImage((TvImageView)holder.get(R.id.live_cover_iv), item.sVideoCaptureUrl);
        holder.get(R.id.live_desc_tv, TextView.class).setText(item.sLiveDesc);
        if (index == mSelectedPosition) {
            holder.get(R.id.live_cover_fg).setSelected(true);
            holder.get(R.id.live_desc_tv).setSelected(true);
            startAnim(holder);
        } else {
            holder.get(R.id.live_cover_fg).setSelected(false);
            holder.get(R.id.live_desc_tv).setSelected(false);
            // Cancelling the animation on unselected rows stops a recycled holder from carrying a
            // running animation onto a different item.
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

    public void setSelectedPosition(int index) {
        // The old cell and the new cell are both refreshed; an unchanged index skips the work.
        if (mSelectedPosition != index) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(index);
            mSelectedPosition = index;
        }
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        mOnFocusChangeListener = focusChangeListener;
    }

}
