/*
 * List item holder that plays a muted video inside its container view and reports the playback
 * position. realStartPlay drives it: it shows the state view, hides the poster, builds a fresh
 * player and starts the url at position 0; releasePlayer pauses and releases the player. bindViews
 * must have set stateView and posterView before the show and hide methods run.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ad.AdVideoPlayReporter;
import com.dallevex.nftv.holder.player.AbsItemHolderPlayer;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

public class ItemVideoPlayerHolder extends AbsItemHolderPlayer implements AdVideoPlayReporter.IVideoPositionProvider {

    public AdVideoPlayer player2;

    public final ViewGroup container;
    public LottieAnimationStateView stateView;
    public View posterView;
    public final ISimpleVideoPlayer.PlayerStateListener listener;

    public ItemVideoPlayerHolder(View itemView, ISimpleVideoPlayer.PlayerStateListener listener) {
        super(itemView);
        this.listener = listener;
        container = itemView.findViewById(R.id.v_container);
    }

    public void isPrepared() {
    }

    @Override
    public long getPosition() {
        // Reports 0 whenever there is no player or it is not playing, so a paused position is
        // never returned.
        return player2 != null && player2.isPlaying() ? player2.getPosition() : 0;
    }

    @Override
    public void bindViews(View itemView) {
        stateView = itemView.findViewById(R.id.v_state);
        posterView = itemView.findViewById(R.id.v_poster);
    }

    @Override
    public void releasePlayer() {
        if (null != player2) {
            // The reference is kept after release; the next realStartPlay replaces it with a new
            // player.
            player2.pause();
            player2.release();
        }
    }

    public final void createPlayer() {
        // Removes every child view first, so only the new player's views remain in the container.
        container.removeAllViews();

        player2 = new AdVideoPlayer();
        player2.addPlayerStateListener(listener);
        player2.init(container.getContext(), container);
        player2.setMuted(true);
    }

    public void setStateVisible(boolean visible) {
        stateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void isBuffering() {
        posterView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void realStartPlay(NFTVListItem item, String url) {
        stateView.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.GONE);
        createPlayer();
        isPrepared();
        KLog.info("ItemHolderVideoPlayer", "realStartPlay, play");
        player2.playAd(url, 0);
    }
}
