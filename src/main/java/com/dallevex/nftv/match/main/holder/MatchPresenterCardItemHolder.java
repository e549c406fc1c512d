/*
 * Shows a presenter card with a cover image, a room number line and a live state animation.
 * setData marks the presenter live when any non-null corner mark has iPos 3. It then plays or
 * stops the Lottie state view to match and configures the card's action. Hiding the holder stops
 * the animation and hides the view.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.ui.widget.TvImageView;

import java.util.List;

public class MatchPresenterCardItemHolder extends AbsMatchItemHolder<NFTVListItem> {

    public final TvImageView coverImageView;
    public final LottieAnimationStateView mStateView;

    public MatchPresenterCardItemHolder(Context context, IHost<Object> host, BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, String matchName) {
        super(context, host, viewHolder, matchName);
        coverImageView = viewHolder.getView(R.id.presenter_cover_image_view);
        mStateView = viewHolder.getView(R.id.state_view);
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView parent) {
        super.onHolderViewShow(parent);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView parent) {
        super.onHolderViewHide(parent);
        setLivingState(false);
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule cardInfo, @NonNull NFTVListItem data, int childPosition, int parentPosition) {
        displayImage(coverImageView, data.sCoverUrl);
        mViewHolder.setText2(R.id.presenter_room_id_tv, "房间号：" + data.iRoomId);
        List<CornerMark> vCornerMark = data.vCornerMarks;
        // The flag starts false, so a null or empty corner mark list shows the presenter as not
        // live. The first matching mark ends the scan.
        boolean itemLiving = false;
        if (!FP.empty(vCornerMark)) {
            for (CornerMark cornerMark : vCornerMark) {
                // position 3 marks a presenter who is live now
                if (cornerMark != null && cornerMark.iPos == 3)  {
                    itemLiving = true;
                    break;
                }
            }
        }
        setLivingState(itemLiving);
        MatchItemHolderFillerKt.configAction(mFragment, mViewHolder, data, cardInfo, childPosition, parentPosition, getMatchName());
    }

    /**
     * Both branches set the visibility. A recycled holder that was live therefore returns to
     * hidden and still when it is rebound with a non-live item.
     */
    private void setLivingState(boolean isLiving) {
        if (isLiving) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.playAnimation();
        } else {
            mStateView.cancelAnimation();
            mStateView.setVisibility(View.GONE);
        }
    }
}
