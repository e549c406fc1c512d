/*
 * Keeps an in-memory map from video id to the last playback position in milliseconds, held by a
 * lazily created process-wide singleton. The nested PositionListener, attached to a player as a
 * state and progress listener, saves the position on progress, pause, error and before new data is
 * set. It removes the entry when playback ends or the position is outside [0, duration). Each
 * progress tick also checks whether the position falls inside the video module's interval popup
 * window and posts a one-time event. The listener always writes through getInstance(), not through
 * the manager that created it.
 */
package app.core;

import com.duowan.HUYA.NFTVIntervalPopupWindow;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.impl.event.VideoEvent;
import com.dallevex.nftv.video.impl.manager.IVideoPositionManager;

import java.util.HashMap;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoPositionManager implements IVideoPositionManager {

    /**
     * Keyed by video id (lVid). Every access goes through SafeMaps.
     */
    public final Map<Long, Long> positionMap = new HashMap<Long, Long>();
    public static volatile VideoPositionManager instance;

    /**
     * Double-checked locking: volatile makes sure another thread never sees a partly built
     * instance.
     */
    public static VideoPositionManager getInstance() {
        if (instance == null) {
            synchronized (VideoPositionManager.class) {
                if (instance == null) {
                    instance = new VideoPositionManager();
                }
            }
        }
        return instance;
    }

    public void savePosition(final long vid, final long position) {
        SafeMaps.put(positionMap, vid, position);
        KLog.debug("VideoPositionManager", "add :" + vid + " position :" + position);
    }

    public void clearPositions() {
        SafeMaps.clear(positionMap);
        KLog.debug("VideoPositionManager", "clear");
    }

    public static class PositionListener extends ISimpleVideoPlayer.PlayerStateListener implements ISimpleVideoPlayer.IVideoProgressChangeListener {

        public PositionListener(Object source) {
            super(source);
        }

        @Override
        public void onProgressChanged(long progress, long duration) {
            savePlaybackPosition();
            checkIntervalPopup();
        }

        /**
         * 检测插补弹窗节点事件
         */
        public final void checkIntervalPopup() {
            // The window is cleared in the video module after the event is sent, so it fires at
            // most once per window. Example: with lBeginSeconds 30 and lEndSeconds 35, the first
            // tick at a position from 30000 to 35000 ms inclusive fires it. If no tick lands in
            // that range, for example after a seek past it, the window stays set.
            NFTVIntervalPopupWindow currentIntervalPopupWindow = ServiceCenter.getService(IVideoModule.class).getIntervalPopupWindow();
            if (currentIntervalPopupWindow == null) {
                return;
            }
            IVideoPlayerApi mPlayer = mGetPlayer.getPlayer();
            if (mPlayer == null) {
                return;
            }
            long timeMs = mPlayer.getPosition();
            long beginTimeMs = currentIntervalPopupWindow.lBeginSeconds * 1000L;
            long endTimeMs = currentIntervalPopupWindow.lEndSeconds * 1000L;
            if (timeMs >= beginTimeMs &&
                    timeMs <= endTimeMs) {
                ArkUtils.send(new VideoEvent.OnNFTVIntervalPopupWindowNotice(currentIntervalPopupWindow));
                ServiceCenter.getService(IVideoModule.class).setIntervalPopupWindow(null);
            }
        }

        public void savePlaybackPosition() {
            VideoInfo vi = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            IVideoPlayerApi player = mGetPlayer.getPlayer();
            if (player == null || vi == null) {
                return;
            }
            long currentPosition = player.getPosition();
            long total = player.getDuration();
            // The position is saved only when it lies in [0, duration). Example: for a duration of
            // 60000, a position of 60000 removes the entry, so getPosition(vid) later returns 0.
            if (currentPosition >= 0 && currentPosition < total) {
                getInstance().savePosition(vi.lVid, player.getPosition());
                KLog.debug("VideoPositionListener", "save :" + vi.sVideoTitle + " position :" + player.getPosition());
            } else {
                getInstance().removePosition(vi.lVid);
                KLog.debug("VideoPositionListener", "remove :" + vi.sVideoTitle);
            }
        }

        @Override
        public void onBeforeSetDataAction(VideoInfo currentVideoInfo) {
            super.onBeforeSetDataAction(currentVideoInfo);
            IVideoPlayerApi player = mGetPlayer.getPlayer();
            // Saves only if the outgoing video is still playing; a paused video already saved its
            // position in onPauseAction.
            if (player == null || !player.isPlaying()) {
                return;
            }
            savePlaybackPosition();
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            VideoInfo vi = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if (vi == null) {
                return;
            }
            // Playing to the end clears the saved position, so the next lookup for this vid
            // returns 0.
            getInstance().removePosition(vi.lVid);
            KLog.debug("VideoPositionListener", "remove :" + vi.sVideoTitle);
        }

        @Override
        public void onPauseAction(boolean isPauseByUser) {
            super.onPauseAction(isPauseByUser);
            savePlaybackPosition();
        }

        @Override
        public void onPauseByMediaControllerAction() {
            super.onPauseByMediaControllerAction();
            savePlaybackPosition();
        }

        @Override
        public void onErrorAction(int errorCode) {
            super.onErrorAction(errorCode);
            savePlaybackPosition();
        }
    }

    public PositionListener listener;

    /**
     * Creates one listener lazily, with this manager as its source, and reuses it until
     * resetListener drops it.
     */
    public PositionListener getListener() {
        if (listener == null) {
            listener = new PositionListener(this);
        }
        return listener;
    }

    public long getPosition(long vid) {
        // A missing entry returns 0, the same value as a saved position of 0.
        Long positionMs = SafeMaps.get(positionMap, vid, null);
        KLog.debug("VideoPositionManager", "get :" + vid + " position :" + positionMs);
        return positionMs != null ? positionMs : 0L;
    }

    public void resetListener() {
        // Only drops the reference; detaching the old listener from its player is left to the
        // caller.
        listener = null;
    }

    public void removePosition(long vid) {
        SafeMaps.remove(positionMap, vid);
        KLog.debug("VideoPositionManager", "remove :" + vid);
    }
}
