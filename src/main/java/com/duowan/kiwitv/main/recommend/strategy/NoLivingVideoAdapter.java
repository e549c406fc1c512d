/*
 * Binds the past videos of one offline subscribed streamer as a list of cards with title and
 * cover. Each bind reports a page-show event, and each click records a ref path, opens the video
 * and reports a click, all through the owning strategy. Events are tagged with a cref built from
 * the row item's itsPosition. The last card also gets a right-focus setting that differs from the
 * others.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.dallevex.nftv.home.main.recommend.model.NoLivingSubscribeItem;
import com.dallevex.nftv.report.ReportUtil;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.util.FocusUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.ui.tv.adapter.BaseRecyclerViewAdapter;

import java.util.List;

class NoLivingVideoAdapter extends BaseRecyclerViewAdapter<NFTVListItem> {
    final SubscribeNoLivingBindStrategy strategy;
    final NoLivingSubscribeItem item;

    NoLivingVideoAdapter(SubscribeNoLivingBindStrategy strategy, Context context, List<NFTVListItem> data, int layoutId, NoLivingSubscribeItem item) {
        super(context, data, layoutId);
        this.strategy = strategy;
        this.item = item;
    }

    @Override
    public void convert(BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, @NonNull final NFTVListItem video, final int position) {
        viewHolder.setText(R.id.tv_subscribe_no_living_video, video.sTitle);
        TvCoverImageView coverImageView = (TvCoverImageView) viewHolder.getView(R.id.iv_subscribe_no_living_video);
        coverImageView.display(video.sCoverUrl);
        // Example: with itsPosition 3 the cref is the fixed prefix, then 3, then the fixed suffix.
        // The click ref then appends the one-based slot, so position 0 adds /1.
        String cref = String.format("我订阅的/未开播/主播/%s/视频", item.itsPosition);
        strategy.report("sys/pageshow/nav-content", video.sId, cref, position);
        UniversalClickUtil.setOnClickListener(viewHolder.itemView, v -> {
            ReportRef.getInstance().setRef(cref + "/" + (position + 1));
            ReportUtil.setRef(cref, "");
            ActivityNavigation.enterPlayRoom(v, video, false);
            strategy.report("usr/click/nav-content", video.sId, cref, position);
        });
        // The scale-on-focus animation is attached only below Lollipop.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.itemView.setOnFocusChangeListener(AnimUtils::scaleViewSmaller);
        }
        // Only the card at the last index gets 0 as its right-focus argument; every other card
        // gets -1.
        if (position == getItemCount() - 1) {
            FocusUtils.setNextFocus(viewHolder.itemView, 0, View.FOCUS_RIGHT);
        } else {
            FocusUtils.setNextFocus(viewHolder.itemView, -1, View.FOCUS_RIGHT);
        }

    }
}
