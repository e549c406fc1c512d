/*
 * Holder for type 102, a subscribed streamer who is not live. It shows the avatar, nickname, fan
 * count and announcement, a history label, a horizontal list of past videos, and a separate pair
 * of empty-state views. All views are looked up once and kept in final fields. The video list gets
 * its horizontal layout manager and item spacing in the constructor, so binding code only supplies
 * data and chooses which views to show.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.decoration.LinearItemDecoration;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        type = 102,
        resourceId = R.layout.subscribe_no_living_layout
)
public class SubscribeNoLivingViewHolder extends RecommendViewHolder {

    /**
     * Gap between videos in pixels, read from the dpw32 dimension through BaseApp.gContext when
     * the class loads.
     */
    private static final int SPACE = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw32);

    public final TvAvatarImageView mAvatarImage;
    public final TextView mNickname;
    public final TextView mFansCount;
    public final TextView mLiveAnnounce;

    public final View mVideoHisText;
    public final RecyclerView mVideoList;
    public final View mVideoNone;
    public final TextView mTvVideoNone;

    public SubscribeNoLivingViewHolder(View itemView) {
        super(itemView);
        mAvatarImage = itemView.findViewById(R.id.iv_subscribe_no_living_avatar);
        mNickname = itemView.findViewById(R.id.tv_subscribe_no_living_name);
        mFansCount = itemView.findViewById(R.id.tv_subscribe_no_living_fans_count);
        mLiveAnnounce = itemView.findViewById(R.id.tv_subscribe_no_live_announce);
        mVideoHisText = itemView.findViewById(R.id.tv_subscribe_no_living_video_his);
        mVideoList = itemView.findViewById(R.id.rv_subscribe_no_living_video);
        mVideoNone = itemView.findViewById(R.id.ll_subscribe_no_living_no_video);
        mTvVideoNone = itemView.findViewById(R.id.tv_subscribe_no_living_no_video);
        // The list scrolls horizontally, and getActivity requires the item view to have an
        // Activity context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoList.setLayoutManager(layoutManager);
        mVideoList.addItemDecoration(new LinearItemDecoration(0, SPACE));
    }
}
