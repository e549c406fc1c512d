/*
 * Binds the home page's banner row: a preview player area, up to three watch-history entries and
 * up to five banner entries, all taken from one BannerItem's content. bindViewHolder wires the
 * player area, then updateHistory and updateBanners fill their slots. Slot views are reused, so
 * each bind sets every slot to visible or gone. The content's mPlayIndex is the shared state: the
 * player area, a banner click and the end of updateBanners all read it or drive it through
 * item.playVideo and selectedBanner. While a history entry has focus no banner can take focus, and
 * the reverse also holds.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.HUYA.TVBannerItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.utils.NumberUtil;
import com.dallevex.nftv.report.impl.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder.BannerItemHolder;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder.HistoryItemHolder;
import com.duowan.kiwitv.main.recommend.model.BannerItem;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;

import java.util.List;

public class BannerBindStrategy extends BindStrategy<BannerViewHolder, BannerItem> {

    @Override
    public void bindViewHolder(RecyclerView mMainRecommendView, final BannerViewHolder holder, final int position, final BannerItem item) {
        // A click does something only when mPlayIndex points inside mBanners. If no player
        // container is held, the click starts the preview for that banner and keeps its screenshot
        // as the background. If a container is held, the same click opens that banner's live room
        // instead.
        holder.mPlayerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FP.empty(item.getContent().mBanners) // 有banner数据
                        && item.getContent().mPlayIndex >= 0
                        && item.getContent().mPlayIndex < item.getContent().mBanners.size()) {
                    if (PlayerProxy.getInstance().getPlayerContainerWR().get() == null) {
                        holder.removeTips();
                        item.playVideo(item.getContent().mPlayIndex, holder);

                        holder.saveItemBackgroudUrl(item.getContent().mBanners.get(item.getContent().mPlayIndex).sScreenshot);
                    } else {
                        TVBannerItem mTVBannerItem = item.getContent().mBanners.get(item.getContent().mPlayIndex);
                        if (mTVBannerItem == null) {
                            return;
                        }
                        ActivityNavigation.toLiveRoom(holder.getActivity(), mTVBannerItem.lUid, true);
                        // Report labels count from 1, so mPlayIndex 0 is reported as "1", both
                        // here and in the ref path below.
                        Report.event("PageView/Home/Banner", String.valueOf(item.getContent().mPlayIndex + 1));

                        ReportRef.getInstance().setRef("首页/推荐/banner/播放器/" + (item.getContent().mPlayIndex + 1));
                    }
                }
            }
        });
        // Focus on the player area shows its tips, and losing focus hides them.
        holder.mPlayerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.showTips(hasFocus);
            }
        });
        updateHistory(holder, item);
        updateBanners(holder, item);
    }

    /**
     * When the list is empty this shows the no-history placeholder with its drawable background;
     * otherwise the placeholder is hidden and a plain colour is used. It then fills three fixed
     * history slots in list order and hides any slot past the list's end. With two entries, slots
     * 0 and 1 are shown and slot 2 is gone.
     */
    private void updateHistory(final BannerViewHolder holder, final BannerItem item) {
        final List<WatchHistoryEntity> mHistories = item.getContent().mHistories;

        if (FP.empty(mHistories)) {
            holder.mNoHistory.setVisibility(View.VISIBLE);
            holder.mMyWatchHistoryLl.setBackgroundResource(R.drawable.huya_my_watch_history_bg);
        } else {
            holder.mNoHistory.setVisibility(View.GONE);
            holder.mMyWatchHistoryLl.setBackgroundResource(R.color.color_1e478a);
        }

        holder.mMyWatchHistoryTv.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
        // The all-history entry shows only when there is at least one history, and it opens the
        // watch-history tab of the user center.
        if (mHistories.size() >= 1) {
            holder.mWatchHistoryBg.setVisibility(View.VISIBLE);
            holder.mMyWatchHistoryTv.setVisibility(View.VISIBLE);

            holder.mMyWatchHistoryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("Click/Home/History", "全部入口");
                    ActivityNavigation.toUserCenter(holder.getActivity(), "tab_watch_history");
                }
            });
        } else {
            holder.mWatchHistoryBg.setVisibility(View.GONE);
            holder.mMyWatchHistoryTv.setVisibility(View.GONE);
        }

        // The bound is fixed at 3, so mHistoryItemHolders must hold at least three holders.
        for (int index = 0; index < 3; index++) {
            final HistoryItemHolder historyItemHolder = holder.mHistoryItemHolders[index];
            final int pos = index;

            if (mHistories.size() > index) {
                final WatchHistoryEntity entity = mHistories.get(index);
                historyItemHolder.mRoot.setVisibility(View.VISIBLE);

                historyItemHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This null check runs on click. The three lines binding avatar, nick
                        // and game name below check historyData as well, so an entry with
                        // null historyData binds without those fields.
                        if (entity.historyData != null) {
                            ActivityNavigation.toLiveRoom((Activity) historyItemHolder.mRoot.getContext(), entity.historyData.lPid, true);
                            // pos is the slot index counted from 0, unlike the banner labels,
                            // which count from 1.
                            ReportRef.getInstance().setRef("首页/推荐/历史记录/" + pos);
                            Report.event("Click/Home/History", "观看列表");
                        }
                    }
                });

                if (entity.historyData != null) {
                    historyItemHolder.avatarIv.display(entity.historyData.sIndiDomain);
                    historyItemHolder.nicknameTv.setText(entity.historyData.sPnick);
                    historyItemHolder.gameName.setText(entity.historyData.sGameName);
                }

                historyItemHolder.mRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Gaining focus grows the entry upward: topMargin drops by dph10 and
                        // height rises by dph20. Losing focus applies the exact inverse. Both
                        // changes are relative, so the entry returns to its bound size only when
                        // gains and losses alternate. The change is skipped unless the parent uses
                        // RelativeLayout params.
                        ViewGroup.LayoutParams layoutParams = historyItemHolder.mRoot.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            if (hasFocus) {
                                ((RelativeLayout.LayoutParams) layoutParams).topMargin -= BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph10);
                                layoutParams.height += BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20);
                            } else {
                                ((RelativeLayout.LayoutParams) layoutParams).topMargin += BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph10);
                                layoutParams.height -= BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20);
                            }
                            historyItemHolder.mRoot.requestLayout();
                        }
                        // The game name turns white on focus and back to the grey colour on blur.
                        historyItemHolder.gameName.setTextColor(ContextCompat.getColor(BaseApp.gContext, hasFocus ? R.color.color_white : R.color.color_bbbbbb));

                        AnimUtils.scaleView(view, hasFocus);
                        // Banners stop taking focus while this entry holds it; the banner focus
                        // listener does the mirror image for history entries.
                        for (BannerItemHolder bannerHolder : holder.mBannerItemHolders) {
                            bannerHolder.mRoot.setFocusable(!hasFocus);
                        }
                    }
                });

                // A living entry calls changeSaturation(false) and shows and plays the living
                // marker. Any other entry calls it with true and hides and cancels the marker, so
                // a reused slot drops an animation left from an earlier bind.
                if (entity.isLiving) {
                    historyItemHolder.avatarIv.changeSaturation(false);
                    historyItemHolder.watchHistoryIivingIv.setVisibility(View.VISIBLE);
                    historyItemHolder.watchHistoryIivingIv.playAnimation();
                } else {
                    historyItemHolder.avatarIv.changeSaturation(true);
                    historyItemHolder.watchHistoryIivingIv.setVisibility(View.GONE);
                    historyItemHolder.watchHistoryIivingIv.cancelAnimation();
                }

            } else {
                historyItemHolder.mRoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills five fixed banner slots in list order and hides the slots past the list. It then
     * highlights the banner at mPlayIndex and sets that banner's screenshot as the row background.
     * With three banners, slots 3 and 4 are gone. mBannerItemHolders must hold at least five
     * holders.
     */
    private void updateBanners(final BannerViewHolder holder, final BannerItem item) {
        final List<TVBannerItem> mBanners = item.getContent().mBanners;

        for (int i = 0; i < 5; i++) {
            final int index = i;
            final BannerItemHolder bannerItemHolder = holder.mBannerItemHolders[i];
            if (mBanners.size() > i) {
                final TVBannerItem tvBannerItem = mBanners.get(i);
                bannerItemHolder.mRoot.setVisibility(View.VISIBLE);
                bannerItemHolder.mRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        for (HistoryItemHolder historyItemHolder : holder.mHistoryItemHolders) {
                            historyItemHolder.mRoot.setFocusable(!hasFocus);
                        }
                        if (hasFocus) {
                            // The focused banner is brought to the front so its enlarged view
                            // draws over its neighbours. It is raised by dph15 and set to dph120
                            // tall, and on blur it is lowered by dph15 and set back to dph90. The
                            // height is set outright, but the margin change is relative and relies
                            // on gains and losses alternating. The nick and audience count show
                            // only while the banner has focus.
                            view.bringToFront();
                            if (bannerItemHolder.mRoot.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                int topMargin = ((RelativeLayout.LayoutParams) bannerItemHolder.mRoot.getLayoutParams()).topMargin;
                                ((RelativeLayout.LayoutParams) bannerItemHolder.mRoot.getLayoutParams()).topMargin = topMargin - BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph15);
                            }
                            bannerItemHolder.mRoot.getLayoutParams().height = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph120);

                            bannerItemHolder.mNick.setVisibility(View.VISIBLE);
                            bannerItemHolder.mAudience.setVisibility(View.VISIBLE);
                        } else {
                            if (bannerItemHolder.mRoot.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                int topMargin = ((RelativeLayout.LayoutParams) bannerItemHolder.mRoot.getLayoutParams()).topMargin;
                                ((RelativeLayout.LayoutParams) bannerItemHolder.mRoot.getLayoutParams()).topMargin = topMargin + BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph15);
                            }
                            bannerItemHolder.mRoot.getLayoutParams().height = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph90);
                            bannerItemHolder.mNick.setVisibility(View.GONE);
                            bannerItemHolder.mAudience.setVisibility(View.GONE);
                        }

                        // The view scales to 1.05 on focus and back to 1 on blur. After a focus
                        // animation ends, the whole row is redrawn.
                        AnimUtils.customScaleView(view, hasFocus ? 1.05f : 1f, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (hasFocus) {
                                    holder.itemView.invalidate();
                                }
                            }
                        });
                    }
                });

                // The banner data is stored on the root view under R.id.attach_data, so code
                // holding only the view can read it.
                bannerItemHolder.mRoot.setTag(R.id.attach_data, tvBannerItem);

                bannerItemHolder.mGameName.setText(tvBannerItem.sGameFullName);
                bannerItemHolder.mLiveTitle.setText(tvBannerItem.sIntroduction);
                bannerItemHolder.mAudience.setText(NumberUtil.getNum(tvBannerItem.iTotalCount));
                bannerItemHolder.mNick.setText(tvBannerItem.sNick);

                bannerItemHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Report.event("PageView/Home/Banner", String.valueOf(index + 1));
                        // The first click on a banner only selects it and starts its preview. A
                        // click on the banner that is already selected opens its live room, then
                        // repeats the selection and the preview.
                        if (v.isSelected()) {
                            ActivityNavigation.toLiveRoom((Activity) holder.mBannerTextLayout.getContext(), tvBannerItem.lUid, true);
                        }
                        selectedBanner(holder, index, tvBannerItem);
                        holder.removeTips();
                        item.playVideo(index, holder);

                        holder.saveItemBackgroudUrl(tvBannerItem.sScreenshot);

                        Report.event("Click/Home/Banner", String.valueOf(index + 1));
                        // The adapter position identifies the row in the click report, together
                        // with the banner's game id and uid.
                        HuyaReportHelper.getInstance().reportClickBanner(holder.getAdapterPosition(), tvBannerItem.iGid, tvBannerItem.lUid, "");
                    }
                });
            } else {
                bannerItemHolder.mRoot.setVisibility(View.GONE);
            }
        }

        // The selection and background are restored only when mPlayIndex is in range. Otherwise
        // the banners' selected states and the background stay as earlier binds left them.
        if (item.getContent().mPlayIndex >= 0 && item.getContent().mBanners.size() > item.getContent().mPlayIndex) {
            selectedBanner(holder, item.getContent().mPlayIndex, item.getContent().mBanners.get(item.getContent().mPlayIndex));

            String sScreenshot = mBanners.get(item.getContent().mPlayIndex).sScreenshot;
            KLog.info("banneURL", "imgUrl = " + sScreenshot);
            holder.setItemBackgroud(sScreenshot);
        }
    }

    /**
     * Marks one banner slot as selected and clears the rest, looping over every holder rather than
     * over the list size. For the chosen slot it selects the root, the game name and the root's
     * second child. Each mRoot must be a RelativeLayout with at least two children, or the cast or
     * getChildAt(1) fails. The banner report is stored only for the selected slot, numbered from
     * 1.
     */
    private void selectedBanner(final BannerViewHolder holder, int index, TVBannerItem item) {
        for (int i = 0; i < holder.mBannerItemHolders.length; i++) {
            BannerItemHolder bannerItemHolder = holder.mBannerItemHolders[i];
            final RelativeLayout root = (RelativeLayout) bannerItemHolder.mRoot;
            if (index == i) {
                root.setSelected(true);
                bannerItemHolder.mGameName.setSelected(true);
                root.getChildAt(1).setSelected(true);

                HuyaReportHelper.getInstance().putBannerReport(index + 1, item);
            } else {
                root.setSelected(false);
                bannerItemHolder.mGameName.setSelected(false);
                root.getChildAt(1).setSelected(false);
            }
        }
    }
}
