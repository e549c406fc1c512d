/*
 * Sits between one player and an ordered list of state listeners: every callback the player raises
 * is relayed to each listener in registration order, and the wrapper's own lifecycle and play
 * calls notify listeners around the matching player calls. playVideo stores the current video data
 * between the before and after set-data notifications. Key events are offered to listeners in two
 * passes, and release shuts down the player and empties the list.
 */
package com.duowan.kiwitv.video.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.video.api.view.ISimpleVideoGetter;
import com.duowan.kiwitv.video.view.IVideoPositionGetter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the video player and forwards its state changes to the registered listeners.
 */
public class VideoPlayerWrapper {
    private ISimpleVideoGetter.VideoData mVideoData;
    private final ISimpleVideoGetter mSimpleVideoGetter;
    /**
     * The anonymous listener reads mPlayerStateListeners each time the player calls back, so
     * listeners added later still receive these events.
     */
    private final ISimpleVideoPlayer mPlayer = new SimpleHyVideoPlayer(
            new SimpleVideoPlayerView.SimpleVideoPlayerStateListener(new Object()) {
                @Override
                public void onStartAction(int videoType) {
                    for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
                        listener.onStartAction(videoType);
                    }
                }

                @Override
                public void onSlowAction() {
                    for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
                        listener.onSlowAction();
                    }
                }

                @Override
                public void onErrorAction(int errCode) {
                    for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
                        listener.onErrorAction(errCode);
                    }
                }

                @Override
                public void onEndAction() {
                    for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
                        listener.onEndAction();
                    }
                }

                @Override
                public void onPauseAction() {
                    for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
                        listener.onPauseAction();
                    }
                }

                @Override
                public void onSeekAction() {
                    for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
                        listener.onSeekAction();
                    }
                }
            });

    /**
     * Registration order sets the order of every callback and of the forward key pass; release
     * empties it.
     */
    private final List<SimpleVideoPlayerView.SimpleVideoPlayerStateListener> mPlayerStateListeners = new ArrayList<>();

    public VideoPlayerWrapper(ISimpleVideoGetter simpleVideoGetter) {
        mSimpleVideoGetter = simpleVideoGetter;
    }

    public ISimpleVideoPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * Each listener is given the getter passed to the constructor before it joins the list.
     */
    public void addPlayerStateListener(SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener) {
        listener.setOkPlayer(mSimpleVideoGetter);
        ListEx.add(mPlayerStateListeners, listener);
    }

    public void init(@NonNull Context context, @NonNull ViewGroup parent) {
        KLog.info("VideoPlayerWrapper", "======VideoPlayerWrapper init=====");
        mPlayer.init(context, parent);
    }

    public void forbidPlay() {
        KLog.info("VideoPlayerWrapper", "======VideoPlayerWrapper notAllowPlay=====");
        mPlayer.forbidPlay();
    }

    public void playVideo(String videoUrl, IVideoPositionGetter positionGetter, VideoInfo videoInfo) {
        // A null or empty URL reports error code -10000 to every listener and returns without
        // changing mVideoData or calling the player, so positionGetter is not read in that case.
        if (TextUtils.isEmpty(videoUrl)) {
            KLog.error("VideoPlayerWrapper", "点播地址为空");
            for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
                listener.onErrorAction(-10000);
            }
            return;
        }

        // Listeners get onBeforeSetDataAction while getVideoData still returns the previous data,
        // and onAfterSetDataAction once the new data is stored; play starts only after both.
        for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
            listener.onBeforeSetDataAction(videoInfo);
        }
        mVideoData = new ISimpleVideoGetter.VideoData(videoUrl, videoInfo);
        for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
            listener.onAfterSetDataAction();
        }

        // positionGetter must be non-null here; its position is read once and passed as the
        // starting point.
        mPlayer.play(videoUrl, positionGetter.getPosition(), videoInfo);
    }

    /**
     * Offers the key to the listeners in order, then in reverse order.
     * A listener result of 2 stops dispatch unhandled, 0 marks the key as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with listeners A, B and C, if A returns 1 and B returns 0, handled becomes
        // true, the loop breaks, the reverse pass is skipped and the result is true. Any value
        // other than 0 and 2 passes the key on, and with no listeners the result is false.
        boolean handled = false;
        for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
            int o = listener.onKeyDown(keyCode, event);
            if (o == 2) {
                return false;
            } else if (o == 0) {
                handled = true;
                break;
            }
        }

        if (!handled) {
            // A copy is reversed so mPlayerStateListeners keeps its order; this pass calls
            // onReverseKeyDown from the last registered listener to the first.
            List<SimpleVideoPlayerView.SimpleVideoPlayerStateListener> reverseList
                    = new ArrayList<>(mPlayerStateListeners);
            Collections.reverse(reverseList);
            for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : reverseList) {
                int o = listener.onReverseKeyDown(keyCode, event);
                if (o == 2) {
                    return false;
                } else if (o == 0) {
                    handled = true;
                    break;
                }
            }
        }

        return handled;
    }

    /**
     * Null until the first playVideo call with a non-empty URL.
     */
    public ISimpleVideoGetter.VideoData getVideoData() {
        return mVideoData;
    }

    /**
     * The player resumes before listeners hear onResumeAction; onPause follows the same order.
     */
    public void onResume() {
        mPlayer.onResume();
        for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
            listener.onResumeAction();
        }
    }

    public void onPause() {
        mPlayer.onPause();
        for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
            listener.onPauseAction();
        }
    }

    public void onStop() {
    }

    /**
     * Once the list is cleared, later player callbacks and wrapper calls reach no listeners until
     * new ones are added.
     */
    public void release() {
        mPlayer.release();
        for (SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
            listener.onDestroyAction();
        }
        ListEx.clear(mPlayerStateListeners);
    }
}
