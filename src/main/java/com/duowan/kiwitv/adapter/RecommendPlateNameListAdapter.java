/*
 * Binds recommended topic titles into a list in which one row is selected and, separately, one row
 * may show a live indicator. setSelectedPosition and setLivingState each store their index and
 * refresh only the affected rows. handleItem builds each row's look from both: the selected flag
 * goes on the row, and the living row plays a Lottie animation whose asset depends on whether that
 * row is also selected. The focus listener is attached once per holder, when the holder is
 * created.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class RecommendPlateNameListAdapter extends TvRecyclerAdapter<RecommentTopicInfo>
{

    private View.OnFocusChangeListener mOnFocusChangeListener;
    private int mSelectedPosition = -1;
    /**
     * Row that carries the live indicator; the indicator is shown only while mIsShowLiving is
     * true.
     */
    private int mLivingPosition = -1;
    private boolean mIsShowLiving = false;

    public RecommendPlateNameListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_recommend_plate_name_item;
    }

    @Override
    protected void onCreatedViewHolder(ViewHolder holder) {
        super.onCreatedViewHolder(holder);
        if (mOnFocusChangeListener != null) {
            holder.getItemView().setOnFocusChangeListener(mOnFocusChangeListener);
        }
    }

    @Override
    protected void handleItem(int position, int index, RecommentTopicInfo item, ViewHolder holder) {
        holder.get(R.id.plate_name_tv, TextView.class).setText(item.sTitle);
        if (index == mSelectedPosition) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // Example: with living row 2 and selected row 2, row 2 plays living.json; with selected
        // row 0 instead, row 2 plays history_living.json.
        if (index == mLivingPosition && mIsShowLiving) {
            LottieAnimationView livingTv = (LottieAnimationView) holder.get(R.id.living_iv);
            if (index == mSelectedPosition) {
                livingTv.setVisibility(View.VISIBLE);
                livingTv.setAnimation("living.json");
                livingTv.playAnimation();
            } else {
                livingTv.setVisibility(View.VISIBLE);
                livingTv.setAnimation("history_living.json");
                livingTv.playAnimation();
            }
        } else {
            // INVISIBLE keeps the indicator's space reserved in every row.
            holder.get(R.id.living_iv).setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedPosition(int index) {
        if (mSelectedPosition != index) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(index);
            mSelectedPosition = index;
        }
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        mOnFocusChangeListener = focusChangeListener;
    }

    public void setLivingState(boolean isLiving, int position) {
        mIsShowLiving = isLiving;
        // When turning the indicator on, both the previous and the new living rows rebind so the
        // indicator moves. Turning it off keeps mLivingPosition and refreshes only the given row.
        if (isLiving) {
            int old = mLivingPosition;
            mLivingPosition = position;
            notifyItemChanged(old);
            notifyItemChanged(position);
        } else {
            notifyItemChanged(position);
        }
    }
}
