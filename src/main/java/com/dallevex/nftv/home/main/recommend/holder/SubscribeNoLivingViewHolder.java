/*
 * Row holder for a subscribed streamer who is not live. It caches the avatar, name, fan count and
 * announcement views, plus a horizontal video list and its empty-state views. All view lookups
 * happen once in the constructor. The list gets only a layout manager and item spacing here, so
 * data and visibility are left to the code that binds the row.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration;
import com.dallevex.nftv.ui.widget.TvAvatarImageView;

public class SubscribeNoLivingViewHolder extends RecommendViewHolder {

    public final TvAvatarImageView mAvatarImage;
    public final TextView mNickname;
    public final TextView mFansCount;
    public final TextView mLiveAnnounce;
    public final View mVideoHisText;
    public final RecyclerView mVideoList;
    public final View mVideoNone;
    public final TextView mTvVideoNone;
    /**
     * Gap between video items in pixels, resolved once at class load from the application
     * context's resources.
     */
    private static final int SPACE = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw32);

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

        // Uses the holder's activity as the context for the horizontal layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mVideoList.setLayoutManager(layoutManager);
        mVideoList.addItemDecoration(new LinearItemDecoration(0, SPACE));
    }
}
