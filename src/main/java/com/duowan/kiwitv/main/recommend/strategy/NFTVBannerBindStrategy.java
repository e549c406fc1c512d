/*
 * Fills the home banner row. Each bind first asks the live history service for watch history,
 * which is delivered to the holder, and then draws the banner list. The first NFTVListItem fills
 * the large main recommendation: nick, title, avatar, cover, audience count and click action. Up
 * to two following entries fill compact views, which are inflated on demand and reused across
 * binds in the holder's list layout. An empty list hides the main texts, cover and avatar and
 * shows the state view's empty look.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.biz.live.ILiveHistoryModule;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.NFHomeBannerViewHolder;
import com.duowan.kiwitv.main.recommend.model.NFTVBannerItem;
import com.duowan.kiwitv.utils.NumberFormatter;
import com.dallevex.nftv.utils.SpringBoard;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.utils.FP;
import com.raldavex.collections.ListEx;

import java.util.List;

@BindingDictionary(dictHostClass = RecommendViewHolderFactory.class, holder = NFHomeBannerViewHolder.class, model =
        NFTVBannerItem.class)
public class NFTVBannerBindStrategy extends BindStrategy<NFHomeBannerViewHolder, NFTVBannerItem> {
    /**
     * Prefix of an item's sId that marks a live stream; it selects the live attendee icon over the
     * play count icon.
     */
    private static final String LIVING_ID_TAG = "liveuid";
    /**
     * Icon edge in pixels, read from the dpw19 dimension on first use; 0 means it has not been
     * read yet.
     */
    private int mAudienceIconSize;

    @Override
    public void bindViewHolder(RecyclerView recyclerView, NFHomeBannerViewHolder holder, int position, NFTVBannerItem item) {
        refreshHistory(holder);
        refreshBanner(recyclerView, holder, item);
    }

    private void refreshBanner(RecyclerView recyclerView, NFHomeBannerViewHolder holder, NFTVBannerItem item) {
        List<NFTVListItem> bannerItems = item.getContent();
        if (FP.empty(bannerItems)) {
            // Texts are cleared as well as hidden, so a reused holder shows nothing from an
            // earlier bind.
            holder.mApTvGameName.setText(null);
            holder.mApTvGameName.setVisibility(View.GONE);
            holder.mApTvSubCount.setText(null);
            holder.mApTvSubCount.setVisibility(View.GONE);
            holder.mApTvTitle.setText(null);
            holder.mApTvTitle.setVisibility(View.GONE);
            holder.mATvNick.setText(null);
            holder.mATvNick.setVisibility(View.GONE);
            holder.mBannerStateView.liveEmpty();
            holder.mCoverImageView.setVisibility(View.GONE);
            holder.mMainAvatar.setVisibility(View.GONE);
        } else {
            holder.mApTvGameName.setVisibility(View.VISIBLE);
            holder.mApTvSubCount.setVisibility(View.VISIBLE);
            holder.mApTvTitle.setVisibility(View.VISIBLE);
            holder.mATvNick.setVisibility(View.VISIBLE);
            holder.mMainAvatar.setVisibility(View.VISIBLE);
            sortRecommend(bannerItems);
            // refresh main recommend
            refreshMainRecommend(holder, ListEx.get(bannerItems, 0, null));
            // refresh recommend list
            refreshListRecommend(holder, bannerItems);
        }
    }

    private void refreshListRecommend(NFHomeBannerViewHolder holder, List<NFTVListItem> homeBannerItems) {
        LinearLayout liveList = holder.mLlBannerList;
        final int homeBannerSize = homeBannerItems.size();
        // With only the main entry there is nothing to list, so any compact views left from an
        // earlier bind are removed.
        if (homeBannerSize <= 1) {
            liveList.removeAllViews();
        } else {
            // Covers list indexes 1 and 2 only. Index i fills child i-1, reusing an existing child
            // or inflating and inserting a new one.
            for (int i = 0; i < homeBannerSize && i <= 2; i++) {
                if (i == 0) {
                    continue;
                }
                NFTVListItem item = ListEx.get(homeBannerItems, i, null);
                if (item == null) {
                    continue;
                }

                int index = i - 1;
                View itemView = liveList.getChildAt(index);
                if (itemView == null) {
                    itemView = LayoutInflater.from(liveList.getContext()).inflate(R.layout.layout_compact_live_item,
                            liveList, false);
                    liveList.addView(itemView, index);
                }
                refreshRecommendListItem(itemView, item, i);
            }
            // Trims the list to one child per side entry, at most two.
            for (int childCount = liveList.getChildCount(); childCount > Math.min(homeBannerSize - 1, 2); childCount--) {
                liveList.removeViewAt(childCount - 1);
            }
        }
    }

    private void refreshRecommendListItem(View itemView, NFTVListItem item, int position) {
        AppCompatTextView mTitle = itemView.findViewById(R.id.actv_compact_live_title);
        AppCompatTextView mSubscribeCount = itemView.findViewById(R.id.actv_compact_live_subscribe_count);
        AppCompatTextView mNick = itemView.findViewById(R.id.actv_compact_live_nick);
        TvCoverImageView mCover = itemView.findViewById(R.id.tciv_compact_live_cover);

        mCover.display(item.sCoverUrl);
        mNick.setText(item.sNick);
        mTitle.setText(item.sTitle);
        mSubscribeCount.setText(NumberFormatter.number2Chinese(item.iAttendeeCount));
        refreshAudienceIcon(mSubscribeCount, item);

        // Each bind replaces the old listener, so a reused view opens the current item's sAction.
        itemView.setOnClickListener((View view) -> {
            SpringBoard.doAction(view.getContext(), item.sAction);
        });
    }

    private void refreshMainRecommend(NFHomeBannerViewHolder holder, NFTVListItem recommend) {
        // A null first entry leaves the main views as they were.
        if (recommend == null) {
            return;
        }
        holder.mATvNick.setText(recommend.sNick);
        holder.mApTvTitle.setText(recommend.sTitle);
        holder.mMainAvatar.display(recommend.sAvatar);
        holder.mCoverImageView.display(recommend.sCoverUrl);
        holder.mCoverImageView.setVisibility(View.VISIBLE);

        holder.mApTvSubCount.setText(NumberFormatter.number2Chinese(recommend.iAttendeeCount));

        refreshAudienceIcon(holder.mApTvSubCount, recommend);

        holder.mMainRecommend.setOnClickListener(v -> SpringBoard.doAction(holder.itemView.getContext(), recommend.sAction));
    }

    private void refreshHistory(NFHomeBannerViewHolder holder) {
        KLog.debug("WATCH_HISTORY", "home banner refresh history");
        // Passes the holder's hash code as the first argument, and holder::onWatchHistoryResult
        // receives the result.
        ServiceCenter.getService(ILiveHistoryModule.class).getWatchHistory(holder.hashCode(), null,
                holder::onWatchHistoryResult);
    }

    public void refreshAudienceIcon(AppCompatTextView attendTV, NFTVListItem recommend) {
        /**
         * liveuid:视频类型下，显示直播正在看人数，icon同之前一致
         * replay:回放类型下，显示 播放量文案，同时增加播放的icon
         * video:同replay
         */
        if (TextUtils.isEmpty(recommend.sId)) {
            return;
        }

        Drawable drawable;
        // An sId starting with liveuid gets the living attendee icon; any other non-empty sId,
        // such as a replay, gets the play count icon.
        if (recommend.sId.startsWith(LIVING_ID_TAG)) {
            drawable = attendTV.getResources().getDrawable(R.drawable.ic_living_attendee_focus);
        } else {
            drawable = attendTV.getResources().getDrawable(R.drawable.ic_play_count_focused);
        }

        if (mAudienceIconSize == 0) {
            mAudienceIconSize = attendTV.getResources().getDimensionPixelSize(R.dimen.dpw19);
        }
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds.
        drawable.setBounds(0, 0, mAudienceIconSize, mAudienceIconSize);
        attendTV.setCompoundDrawables(drawable, null, null, null);
    }

    private void sortRecommend(List<NFTVListItem> headerItems) {
    }

}
