/*
 * Player listener whose four callbacks all have empty bodies, so completion, info, error and
 * video-size events are ignored unless a subclass overrides them.
 */
package com.duowan.player;

import com.dallevex.okplayer.OkPlayer;

public class TvPlayerComponentListener implements  OkPlayer.OnCompletionListener, OkPlayer.OnErrorListener, OkPlayer.OnInfoListener, OkPlayer.OnVideoSizeChangedListener {
    @Override
    public void onCompletion(OkPlayer player) {

    }

    @Override
    public void onInfo(OkPlayer player, int what, int extra) {

    }

    @Override
    public void onError(OkPlayer player, int errorType, int errorCode) {

    }

    @Override
    public void onVideoSizeChanged(OkPlayer player, int width, int height) {

    }
}
