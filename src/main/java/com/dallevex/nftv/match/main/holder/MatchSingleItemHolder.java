/*
 * Binds one big match card: the card's live item supplies the cover, title, corner marks and
 * inline preview player, and the card's own URL supplies an optional background image. The
 * constructor looks up every view once, so setData only fills them. A click goes to the player
 * first and then runs the shared click action from MatchItemHolderFillerKt. The IPlayHolder play
 * and visibility callbacks are left empty.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchBigCard;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.previewplayer.IPlayHolder;
import com.dallevex.nftv.previewplayer.view.PreviewPlayerView;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.util.UniversalClickUtil;

import java.util.List;

import app.core.CornerMarkHelper;

public class MatchSingleItemHolder extends AbsMatchItemHolder<NFTVMatchBigCard> implements IPlayHolder {


    public final TvImageView mPlayBackground;
    public final TvImageView coverImageView;

    public final CornerMarkHelper mMarkHelper;

    public final PreviewPlayerView playerView;

    public MatchSingleItemHolder(Context context, IHost<Object> fragment, BaseRecyclerViewAdapter.RecyclerViewHolder holder, String matchName) {
        super(context ,fragment, holder, matchName);

        mPlayBackground = holder.getView(R.id.iv_play_back);
        coverImageView = holder.getView(R.id.card_item_live_cover);
        FrameLayout markLayout = holder.getView(R.id.matchCornerMarkLayout);
        mMarkHelper = new CornerMarkHelper(markLayout, R.layout.widget_match_finish_corner_mark_layout);
        mMarkHelper.setBottomMargin(0);
        mMarkHelper.setLeftMargin(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.f_18dp));

        playerView = holder.getView(R.id.live_item_player_view);
    }

    /**
     * Old marks are cleared on every bind, so a recycled view whose new card has an empty mark
     * list (FP.size of 0) shows no marks instead of the previous card's.
     */
    private void setCornerMarks(List<CornerMark> markList) {
        mMarkHelper.cleanAllCornerMark();
        if (FP.size(markList) == 0) {
            return;
        }
        mMarkHelper.updateCornerMark(markList);
    }

    @Nullable
    @Override
    public IHost<Object> getHost() {
        return mFragment;
    }

    @Override
    public boolean useScale() {
        return false;
    }

    @Override
    public void onClick() {
        playerView.onClick();
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView view) {

    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView view) {

    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule module, @NonNull NFTVMatchBigCard data, int moduleIndex, int index) {
        // If the card has no live item, the cover, title, marks and player keep whatever the
        // recycled view showed last; only the background and actions below are updated.
        if (data.tLive != null) {
            displayImage(coverImageView, data.tLive.sBigCoverUrl);
            mViewHolder.setText2(R.id.title_item_live_name, data.tLive.sTitle);

            setCornerMarks(data.tLive.vCornerMarks);

            playerView.setPlayData(this, data.tLive, moduleIndex);
            playerView.setFocusedScale(false);
        }

        // A null or empty URL hides the view with INVISIBLE rather than GONE, so it keeps its
        // layout space and the card's layout does not shift between cards.
        if (TextUtils.isEmpty(data.sBgUrl)) {
            mPlayBackground.setVisibility(View.INVISIBLE);
        } else {
            displayImage(mPlayBackground, data.sBgUrl);
            mPlayBackground.setVisibility(View.VISIBLE);
        }

        MatchItemHolderFillerKt.configAction(mFragment, mViewHolder, data.tLive, module, moduleIndex, index, getMatchName());

        // The listener is set again on every bind so that it captures this bind's data and
        // indexes; note that data.tLive may be null here.
        UniversalClickUtil.setOnClickListener(mViewHolder.itemView, v -> {
            onClick();
            MatchItemHolderFillerKt.doClickAction(mFragment, mViewHolder, data.tLive, module, moduleIndex, index, getMatchName());
        });
    }

    @Override
    public void onStartPlay(@NonNull NFTVListItem item) {

    }

    @Override
    public void onStopPlay(@NonNull NFTVListItem item) {

    }

    @Override
    public void onLiveMarkPlayFinish(@NonNull NFTVListItem oldData, int position) {

    }
}
