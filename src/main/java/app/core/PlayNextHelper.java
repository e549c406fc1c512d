/*
 * Schedules a switch to the next item of a TV-station list after a delay and shows hint text in
 * the meantime. playNext2 checks for a next item, shows a live or on-demand notice, and posts
 * playNextTask on the main handler delaySeconds later. If there is no next item, or playing it
 * fails, an exit hint is shown instead. cancelPendingPlayNext removes the queued task.
 */
package app.core;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.tvstation.ITvStationContract;
import com.dallevex.nftv.tvstation.player.ITvStationPlayer;
import com.dallevex.nftv.tvstation.player.TvStationLivePlayer;

public class PlayNextHelper {
    public ITvStationPlayer player;
    public ITvStationContract.ITvStationPlayerView playerView;
    public int delaySeconds;

    public PlayNextHelper(ITvStationPlayer player, ITvStationContract.ITvStationPlayerView playerView, int delaySeconds) {
        this.player = player;
        this.playerView = playerView;
        this.delaySeconds = delaySeconds;
    }

    public void cancelPendingPlayNext() {
        BaseApp.gMainHandler.removeCallbacks(playNextTask);
    }

    public void playNext2(boolean isLive) {
        KLog.info("PlayNextItemHelper", "playNext->%s", isLive);
        NFTVListItem item = playerView.hasNextPlayItem();
        if (item == null) {
            showHint(isLive);
            return;
        }
        // Drops any earlier queued switch, so repeated calls leave only one pending.
        cancelPendingPlayNext();

        if (isLive) {
            playerView.setHintText(BaseApp.gContext.getResources().getString(R.string.live_over), item.sNick + "：" + item.sTitle);
        } else {
            playerView.setHintText(BaseApp.gContext.getResources().getString(R.string.float_play_next), item.sTitle);
        }
        // The delay is converted to milliseconds; for example, delaySeconds 5 posts the task 5000
        // ms later.
        BaseApp.gMainHandler.postDelayed(playNextTask, delaySeconds * 1000);
    }

    public final Runnable playNextTask = new Runnable() {
        @Override
        public void run() {
            boolean success = playerView.playNext();
            if (!success) {
                // Here live versus on-demand is judged from the player's type, not from the flag
                // passed to playNext2.
                showHint(player instanceof TvStationLivePlayer);
            }
        }
    };

    public final void showHint(boolean isLive) {
        if (isLive) {
            playerView.setHintText(BaseApp.gContext.getResources().getString(R.string.get_out_live_hint), null);
        } else {
            playerView.setHintText(BaseApp.gContext.getResources().getString(R.string.get_out_vod_hint), null);
        }
    }
}
