/*
 * An interface for playback controls that can be shown, optionally with a timeout, and hidden. It
 * reaches the player through a MediaPlayerProvider, takes media key events, and reports visibility
 * changes to a listener.
 */
package com.duowan.kiwitv.view;

import android.view.KeyEvent;

import com.duowan.kiwitv.video.player.ISimpleVideoPlayer;

public interface MediaController {
    void hide();

    void setMediaPlayerProvider(MediaPlayerProvider mediaPlayerProvider);

    boolean isShowing();

    void show();

    void show(long timeout);

    void setEnabled(boolean enabled);

    boolean dispatchMediaKeyEvent(KeyEvent event);

    void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener);

    boolean isOKPress(int keyCode);

    interface MediaPlayerProvider {
        ISimpleVideoPlayer getPlayer();
    }

    interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean isVisibility);
    }

}
