/*
 * Binds each recommended video in the guess-like row to a card with cover, avatar, nickname and
 * title. It reports a page-show event through the owning strategy each time a card is bound. On
 * click it records the ref path, enters the play room and reports a click event, again through the
 * strategy.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvCoverImageView;
import com.dallevex.nftv.report.ReportUtil;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.ui.tv.adapter.BaseRecyclerViewAdapter;

import java.util.List;

class GuessLikeAdapter extends BaseRecyclerViewAdapter<NFTVListItem> {

    final SubscribeGuessLikeBindStrategy strategy;

    GuessLikeAdapter(SubscribeGuessLikeBindStrategy strategy, Context context, List<NFTVListItem> data, int layoutId) {
        super(context, data, layoutId);
        this.strategy = strategy;
    }

    @Override
    public void convert(BaseRecyclerViewAdapter.RecyclerViewHolder holder, @NonNull final NFTVListItem video, final int position) {
        TvCoverImageView liveCoverIv = (TvCoverImageView) holder.getView(R.id.live_cover_iv);
        TvAvatarImageView avatarSdv = (TvAvatarImageView) holder.getView(R.id.avatar_sdv);
        liveCoverIv.display(video.sCoverUrl);
        avatarSdv.display(video.sAvatar);
        holder.setText(R.id.nickname_corner, video.sNick);
        holder.setText(R.id.live_desc_tv, video.sTitle);
        // Runs on every bind, so a card scrolled back into view is reported again; position here
        // is zero-based.
        strategy.report("sys/pageshow/nav-content", video.lUid, position);
        UniversalClickUtil.setOnClickListener(holder.itemView, v -> {
            // The ref path uses a one-based slot, so position 0 becomes slot 1 and position 4
            // becomes slot 5.
            ReportRef.getInstance().setRef("我订阅的/猜你喜欢" + "/" + (position + 1));
            ReportUtil.setRef("我订阅的/猜你喜欢", "");
            ActivityNavigation.enterPlayRoom(v, video, true);
            strategy.report("usr/click/nav-content", video.lUid, position);
        });
        holder.itemView.setOnFocusChangeListener(AnimUtils::scaleViewSmaller);
    }


}
