/*
 * Plays one ad video per list item inside the holder's container view. On realStartPlay it shows
 * the loading view, hides the error view and builds a fresh AdVideoPlayer. It then runs the
 * startPlay hook and plays the url from position 0. The listener given at construction is attached
 * to every player created. getCurrentPosition serves the ad play reporter.
 */
package com.dallevex.nftv.holder.player;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ad.AdVideoPlayReporter;
import com.dallevex.nftv.ad.AdVideoPlayer;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

public class ItemHolderVideoPlayer extends AbsItemHolderPlayer implements AdVideoPlayReporter.IVideoPositionProvider {
    final ISimpleVideoPlayer.PlayerStateListener mListener;
    private final ViewGroup mContainer;

    private AdVideoPlayer mPlayer;

    private LottieAnimationStateView mLoadingView;

    private View mErrorView;

    public ItemHolderVideoPlayer(View itemView, ISimpleVideoPlayer.PlayerStateListener listener) {
        super(itemView);
        mListener = listener;
        mContainer = itemView.findViewById(R.id.item_ad_video_container);
    }

    @Override
    protected void bindViews(View itemView) {
        mLoadingView = itemView.findViewById(R.id.load_icon_iv);
        mErrorView = itemView.findViewById(R.id.ad_video_error);
    }

    private void createPlayer() {
        // Clears whatever a previous player left in the container, because each realStartPlay
        // builds a new player into the same view group.
        mContainer.removeAllViews();

        mPlayer = new AdVideoPlayer();
        mPlayer.addPlayerStateListener(mListener);
        mPlayer.init(mContainer.getContext(), mContainer);
        // Looping is on, so the ad replays until releasePlayer releases it.
        mPlayer.setPlayLooper(true);
    }

    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void setLoadingVisible(boolean visible) {
        mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void startPlay() {
    }

    @Override
    protected void releasePlayer() {
        // The field is not nulled after release, so a released player stays referenced until the
        // next realStartPlay replaces it.
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.release();
        }
    }

    @Override
    protected final void realStartPlay(NFTVListItem item, String url) {
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        createPlayer();
        // Empty hook that subclasses may override; it runs after the player exists but before play
        // is called.
        startPlay();
        KLog.info("ItemHolderVideoPlayer", "realStartPlay, play");
        mPlayer.play(url, 0);
    }

    @Override
    public long getCurrentPosition() {
        // Reports 0 when there is no player or it is not playing, so a paused or released player
        // never yields a stale position.
        if (mPlayer != null && mPlayer.isPlaying()) {
            return mPlayer.getCurrentPosition();
        }

        return 0;
    }
}
