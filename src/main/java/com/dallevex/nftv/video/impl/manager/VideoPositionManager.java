/*
 * Keeps the last playback position of each video id in memory for the whole process, so a video
 * can resume where it stopped. The nested listener, driven by player callbacks, saves the current
 * video's position on pause, error, progress and before new data is set. It removes the position
 * when playback ends or the position is out of range. On each progress tick it also checks whether
 * the position falls inside the module's interval popup window and, if so, posts one event.
 */
package com.dallevex.nftv.video.impl.manager;

import com.duowan.HUYA.NFTVIntervalPopupWindow;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.impl.event.VideoEvent;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;

public class VideoPositionManager implements IVideoPositionManager {

    private static final String TAG = "VideoPositionManager";

    /**
     * Maps video id to position in the player's position unit; checkPopupWindow compares that unit
     * with seconds times 1000, so it is milliseconds.
     */
    private final Map<Long, Long> mCache = new HashMap<>();

    private VideoPositionListener mListener;
    /**
     * volatile makes a fully built instance visible to threads that pass the unlocked null check
     * in getInstance.
     */
    private static volatile VideoPositionManager mInstance;

    private VideoPositionManager() {
    }

    /**
     * Double-checked locking takes the lock only while the instance is still null, and the second
     * check stops two threads from both creating one.
     */
    public static VideoPositionManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoPositionManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoPositionManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public long getPosition(long vid) {
        // An unknown id yields null and is returned as 0, so playback starts from the beginning.
        Long position = MapEx.get(mCache, vid, null);
        KLog.debug(TAG, "get :" + vid + " position :" + position);
        return position != null ? position : 0;
    }

    @Override
    public void addPosition(long vid, long position) {
        MapEx.put(mCache, vid, position);
        KLog.debug(TAG, "add :" + vid + " position :" + position);
    }

    @Override
    public void clearPosition() {
        MapEx.clear(mCache);
        KLog.debug(TAG, "clear");
    }

    @Override
    public void removePosition(long vid) {
        MapEx.remove(mCache, vid);
        KLog.debug(TAG, "remove :" + vid);
    }

    /**
     * Creates one listener lazily and reuses it; after onDestroy the next call builds a new one.
     */
    public VideoPositionListener getPlayerStateListener() {
        if (mListener == null) {
            mListener = new VideoPositionListener(this);
        }
        return mListener;
    }

    public void onDestroy() {
        mListener = null;
    }

    public static class VideoPositionListener extends ISimpleVideoPlayer.PlayerStateListener implements ISimpleVideoPlayer.IVideoProgressChangeListener {

        private static final String TAG = "VideoPositionListener";

        /**
         * The object goes to the base PlayerStateListener, whose inherited mGetPlayer supplies the
         * player read below.
         */
        public VideoPositionListener(Object object) {
            super(object);
        }

        @Override
        public void onBeforeSetDataAction(VideoInfo info) {
            super.onBeforeSetDataAction(info);
            ISimpleVideoPlayer player = mGetPlayer.getPlayer();
            // Saves the outgoing video's position before new data replaces it, but only while the
            // player is still playing.
            if (player != null && player.isPlaying()) {
                savePosition();
            }
        }

        @Override
        public void onPauseAction(boolean systemPause) {
            super.onPauseAction(systemPause);
            savePosition();
        }

        @Override
        public void onPauseByMediaControllerAction() {
            super.onPauseByMediaControllerAction();
            savePosition();
        }

        @Override
        public void onErrorAction(int error) {
            super.onErrorAction(error);
            savePosition();
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            // Uses the module's current video rather than a passed info, so nothing is removed
            // when there is none.
            VideoInfo currentVideo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if (currentVideo == null){
                return;
            }
            VideoPositionManager.getInstance().removePosition(currentVideo.lVid);
            KLog.debug(TAG, "remove :" + currentVideo.sVideoTitle);
        }

        @Override
        public void onProgressChange(long currentPos, long totalTimeMs) {
            savePosition();
            checkPopupWindow();
        }

        public void savePosition() {
            VideoInfo currentVideo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            ISimpleVideoPlayer player = mGetPlayer.getPlayer();
            if (player == null || currentVideo == null){
                return;
            }
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            // With duration 60000, position 30000 is stored; 60000 or a negative value removes the
            // entry, and a duration of 0 always removes it.
            if (currentPosition >= 0 && currentPosition < duration) {
                VideoPositionManager.getInstance().addPosition(currentVideo.lVid, player.getCurrentPosition());
                KLog.debug(TAG, "save :" + currentVideo.sVideoTitle + " position :" + player.getCurrentPosition());
            } else {
                VideoPositionManager.getInstance().removePosition(currentVideo.lVid);
                KLog.debug(TAG, "remove :" + currentVideo.sVideoTitle);
            }
        }

        /**
         * 检查是否需要展示推荐窗口
         */
        private void checkPopupWindow(){
            NFTVIntervalPopupWindow popupWindow = ServiceCenter.getService(IVideoModule.class).getIntervalPopupWindow();
            if (popupWindow == null){
                return;
            }
            ISimpleVideoPlayer player = mGetPlayer.getPlayer();
            if (player == null){
                return;
            }
            long currentPosition = player.getCurrentPosition();
            // Window bounds are in seconds, so begin 30 and end 45 become 30000 and 45000, and a
            // position of 32000 posts the event.
            long begin = popupWindow.lBeginSeconds * 1000L;
            long end = popupWindow.lEndSeconds * 1000L;
            if (currentPosition >= begin && currentPosition <= end) {
                ArkUtils.send(new VideoEvent.OnNFTVIntervalPopupWindowNotice(popupWindow));
                // Clearing the module's window makes the event fire once; later ticks return early
                // at the null check.
                ServiceCenter.getService(IVideoModule.class).setIntervalPopupWindow(null);
            }
        }
    }
}
