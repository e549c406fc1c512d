/*
 * Keeps an in-memory map of playback positions per video id in a process-wide singleton, and
 * supplies a player state listener that fills it. The listener saves the current player position
 * on pause, on media-controller pause, on error, and before new data is set while playing. It
 * drops the entry when playback ends or when the position is at or past the end. It looks up the
 * video through IVideoModule's current video at call time, and it writes through getInstance()
 * rather than through its owner.
 */
package com.duowan.kiwitv.video.manager;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.KLog;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.video.player.ISimpleVideoPlayer;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;

public class VideoPositionManager implements IVideoPositionManager {
    private final static String TAG = "VideoPositionManager";
    /**
     * A plain HashMap with no locking; entries stay until they are removed or cleared.
     */
    private final Map<Long, Long> mCache;
    private VideoPositionListener mListener;
    private volatile static VideoPositionManager mInstance;

    private VideoPositionManager() {
        mCache = new HashMap<>();
    }

    /**
     * Double-checked locking; because the field is volatile, a thread that sees it non-null also
     * sees a fully constructed instance.
     */
    public static VideoPositionManager getInstance() {
        if(mInstance == null) {
            synchronized (VideoPositionManager.class) {
                if(mInstance == null) {
                    mInstance = new VideoPositionManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public long getPosition(long vid) {
        Long currentPosition = MapEx.get(mCache, vid, null);
        KLog.debug(TAG, "get :" +vid + " position :" + currentPosition);

        // Unknown ids yield 0, the same value as a position at the very start.
        return currentPosition != null ? currentPosition : 0;
    }

    @Override
    public void addPosition(long vid, long position) {
        MapEx.put(mCache, vid, position);
        KLog.debug(TAG, "add :" +vid + " position :" + position);
    }

    @Override
    public void clearPosition() {
        MapEx.clear(mCache);
        KLog.debug(TAG, "clear");
    }

    @Override
    public void removePosition(long vid) {
        MapEx.remove(mCache, vid);
        KLog.debug(TAG, "remove :" +vid);
    }

    /**
     * Lazily creates one shared listener owned by this manager; after onDestroy the next call
     * builds a fresh one.
     */
    public VideoPositionListener getPlayerStateListener() {
        if(mListener == null) {
            mListener = new VideoPositionListener(this);
        }
        return mListener;
    }

    public void onDestroy() {
        mListener = null;
    }

    /**
     * 主要保存视频播放进度
     */
    public static class VideoPositionListener extends ISimpleVideoPlayer.SimpleVideoPlayerStateListener {

        private static final String TAG = "VideoPositionListener";

        public VideoPositionListener(Object owner) {
            super(owner);
        }

        @Override
        public void onBeforeSetDataAction(VideoInfo videoInfo) {
            super.onBeforeSetDataAction(videoInfo);
            // Only a playing player is saved here; pauses are saved by the pause callbacks below.
            ISimpleVideoPlayer player = mGetOkPlayer.getPlayer();
            //前一个视频切走保存进度
            if (player != null && player.isPlaying()) {
                savePosition();
            }
        }

        @Override
        public void onPauseAction() {
            super.onPauseAction();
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
            // Clears the finished video's entry so a later getPosition for it returns 0.
            VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if(videoInfo ==null) {
                //无视频信息
                return;
            }
            getInstance().removePosition(videoInfo.lVid);
            KLog.debug(TAG, "remove :"+ videoInfo.sVideoTitle);
        }

        /**
         * Reads the player and the current video at call time and returns silently if either is
         * missing.
         */
        public void savePosition() {
            VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            ISimpleVideoPlayer player = mGetOkPlayer.getPlayer();
            if(player == null || videoInfo ==null) {
                //无播放器或视频信息
                return;
            }

            // A negative position, or one at or past the duration, deletes the entry instead of
            // storing it: with a duration of 60000, a position of 60000 removes it, while 30000
            // stores 30000.
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            // 如果视频播放到最后，不保存current position信息
            if( position < 0 || position >= duration) {
                getInstance().removePosition(videoInfo.lVid);
                KLog.debug(TAG, "remove :" +videoInfo.sVideoTitle);
            } else {
                getInstance().addPosition(videoInfo.lVid, player.getCurrentPosition());
                KLog.debug(TAG, "save :" +videoInfo.sVideoTitle + " position :" + player.getCurrentPosition());
            }
        }
    }
}
