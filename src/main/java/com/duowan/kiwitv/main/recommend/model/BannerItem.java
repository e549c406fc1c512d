/*
 * Holds the top banner row of the recommend list: watch histories, banner entries and the index of
 * the banner being previewed. playVideo(index, holder) records the index and stops current media.
 * It attaches the holder's container to the player only when none is set yet, then calls the
 * no-arg playVideo. That method turns the chosen banner into a channel and starts media. The
 * presenter also writes mPlayIndex before any play call.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.TVBannerItem;
import com.duowan.db.WatchHistoryEntity;
import app.core.LivingSession;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;

import java.util.ArrayList;
import java.util.List;

/**
 * banner数据模型
 *
 */
public class BannerItem extends AbstractLineItem<BannerItem.BannerContent> {
    private static final String TAG = "BannerItem";

    public static class BannerContent {
        public final List<WatchHistoryEntity> mHistories = new ArrayList<>();
        public final List<TVBannerItem> mBanners = new ArrayList<>();
        /**
         * -1 means no banner is chosen; playVideo() does nothing for any index outside 0..size-1.
         */
        public int mPlayIndex = -1;
        public boolean isAutoPlay;
    }

    public BannerItem() {
        super(0, new BannerContent());
    }

    @Override
    public void itemClick(View itemView) {

    }

    /**
     * Only re-enables autoplay; histories, banners and mPlayIndex stay as they are, so a chosen
     * banner survives a rebuild.
     */
    public void resetContent() {
        getContent().isAutoPlay = true;
    }

    public void setHistories(List<WatchHistoryEntity> data) {
        mContent.mHistories.clear();
        mContent.mHistories.addAll(data);
    }

    public void setBanners(List<TVBannerItem> data) {
        mContent.mBanners.clear();
        mContent.mBanners.addAll(data);
    }

    public void playVideo(int index, BannerViewHolder holder) {
        mContent.mPlayIndex = index;
        PlayerProxy.getInstance().stopMedia();
        if (PlayerProxy.getInstance().getPlayerContainerWR().get() == null) { //保证只被设置一次
            setPlayerArea(holder.mBannerVideoPlayerContainer);
        }
        holder.mBannerVideoPlayerContainer.setVisibility(View.VISIBLE);
        //播放直播间视频
        holder.mPreviewPlayerStateView.connect();
        playVideo();
    }

    public void playVideo() {
        if (mContent.mPlayIndex >= mContent.mBanners.size() || mContent.mPlayIndex < 0) {
            return;
        }
        TVBannerItem bannerItem = mContent.mBanners.get(mContent.mPlayIndex);
        // Cleared once a preview actually starts, so only a later resetContent turns autoplay back
        // on.
        mContent.isAutoPlay = false;
        LivingSession.getInstance().updateChannel(bannerItem);
        ILiveTicket ticket = LivingSession.getInstance().getTicket();
        LivingSession.getInstance().initChannel(true, ticket);
        ILiveChannelModule api = ServiceRepository.instance().getService(ILiveChannelModule.class);
        if (api != null) {
            api.fillLiveInfo(ticket);
            api.queryLiveInfo(ticket);
        }

        // With the HY player type, media starts with false and the session joins the channel
        // explicitly; other types pass true and skip joinChannel.
        if (TVHelper.getCurrentOption().getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
            PlayerProxy.getInstance().startMedia(false);
            LivingSession.getInstance().joinChannel(false);
        } else {
            PlayerProxy.getInstance().startMedia(true);
        }
    }

    private void setPlayerArea(final ViewGroup playFrame) {
        playFrame.removeAllViews();
        PlayerProxy.getInstance().setPlayerContainer(playFrame);
    }
}
