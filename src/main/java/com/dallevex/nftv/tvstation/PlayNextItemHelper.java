/*
 * Schedules the next item when one ends: shows a hint naming it, then after mDelaySecond seconds
 * asks the view to play it, falling back to an end hint when there is nothing to play. clearTask
 * cancels a pending switch.
 */
package com.dallevex.nftv.tvstation;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.R;
import com.dallevex.nftv.tvstation.player.ITvStationPlayer;
import com.dallevex.nftv.tvstation.player.TvStationLivePlayer;

public class PlayNextItemHelper {

    private ITvStationPlayer mPlayer;
    private ITvStationContract.ITvStationPlayerView mPlayerView;
    private int mDelaySecond;
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            boolean playResult = mPlayerView.playNext();
            if (!playResult) {
                // Live or not is decided here by the player's type, not by the flag passed to
                // playNext.
                setEndView(mPlayer instanceof TvStationLivePlayer);
            }

        }
    };

    public PlayNextItemHelper(ITvStationPlayer player, ITvStationContract.ITvStationPlayerView playerView, int second) {
        mPlayer = player;
        mPlayerView = playerView;
        mDelaySecond = second;
    }

    public void playNext(boolean isLive) {
        KLog.info("PlayNextItemHelper", "playNext->%s", isLive);

        NFTVListItem item = mPlayerView.hasNextPlayItem();
        if (item == null) {
            setEndView(isLive);
        } else {
            // Removes any pending run of the same Runnable, so at most one switch is queued.
            clearTask();

            if (isLive) {
                mPlayerView.setHintText(BaseApp.gContext.getResources().getString(R.string.next_living_jump_hint),
                        item.sNick + "：" + item.sTitle);
            } else {
                mPlayerView.setHintText(BaseApp.gContext.getResources().getString(R.string.video_play_next_hint),
                        item.sTitle);
            }
            // Seconds to milliseconds: a delay of 5 posts after 5000 ms.
            BaseApp.gMainHandler.postDelayed(mRunnable, mDelaySecond * 1000);
        }
    }

    private void setEndView(boolean isLive) {
        if (isLive) {
            mPlayerView.setHintText(BaseApp.gContext.getResources().getString(R.string.live_play_end), null);
        } else {
            mPlayerView.setHintText(BaseApp.gContext.getResources().getString(R.string.video_play_end), null);
        }
    }

    public void clearTask() {
        BaseApp.gMainHandler.removeCallbacks(mRunnable);
    }

}
