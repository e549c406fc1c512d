/*
 * Contract for a playback control overlay. It can be shown, hidden and queried, reports visibility
 * changes to the listener that was set, receives media key events, and gets its player through a
 * MediaPlayerInfoProvider instead of holding it directly.
 */
package com.dallevex.nftv.video.api.view;

import android.view.KeyEvent;

import com.dallevex.nftv.video.api.player.IVideoPlayerApi;

public interface MediaController {

    interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean isShow);
    }

    void setOnVisibilityChangeListener(OnVisibilityChangeListener listener);

    /**
     * 分发媒体按键事件
     *
     * @param event 传递的按键事件
     */
    boolean dispatchMediaKeyEvent(KeyEvent event);

    /**
     * 提供当前controller绑定的player
     */
    interface MediaPlayerInfoProvider {

        /**
         * @return 当前controller绑定的Player
         */
        IVideoPlayerApi getPlayer();
    }

    void setMediaPlayerInfoProvider(MediaPlayerInfoProvider provider);

    void show();

    void hide();

    boolean isShowing();

    boolean isOKPress(int keyCode);
}
