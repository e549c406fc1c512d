/*
 * Shows a presenter entry with a round avatar, a nickname, a room number line and a live state
 * animation. setData treats the presenter as live when any non-null corner mark has iPos 3. It
 * then plays or stops the Lottie state view and configures the item's action. Hiding the holder
 * stops and hides the animation.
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
import com.dallevex.nftv.ui.widget.TvCircleImageView;

import java.util.List;

public class MatchPresenterLogoItemHolder extends AbsMatchItemHolder<NFTVListItem> {
    public final TvCircleImageView avatarImageView;
    public final LottieAnimationStateView mStateView;

    public MatchPresenterLogoItemHolder(Context context, IHost<Object> host, BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, String matchName) {
        super(context, host, viewHolder, matchName);
        avatarImageView = viewHolder.getView(R.id.presenter_avatar_image_view);
        mStateView = viewHolder.getView(R.id.state_view);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView parent) {
        super.onHolderViewHide(parent);
        setLivingState(false);
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule cardInfo, @NonNull NFTVListItem data, int childPosition, int parentPosition) {
        displayImage(avatarImageView, data.sAvatar);
        mViewHolder.setText2(R.id.nick_name_tv, data.sNick);
        mViewHolder.setText2(R.id.room_tv, "房间号：" + data.iRoomId);
        List<CornerMark> vCornerMark = data.vCornerMarks;
        // The flag starts false, so a null or empty mark list means not live. The loop stops at
        // the first matching mark.
        boolean itemLiving = false;
        if (!FP.empty(vCornerMark)) {
            for (CornerMark cornerMark : vCornerMark) {
                // position 3 marks a presenter who is live now
                if (cornerMark != null && cornerMark.iPos == 3) {
                    itemLiving = true;
                    break;
                }
            }
        }
        setLivingState(itemLiving);
        MatchItemHolderFillerKt.configAction(mFragment, mViewHolder, data, cardInfo, childPosition, parentPosition, getMatchName());
    }

    /**
     * Each branch sets visibility as well as the animation. A recycled holder that showed a live
     * presenter is therefore reset when bound to one who is not live.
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
