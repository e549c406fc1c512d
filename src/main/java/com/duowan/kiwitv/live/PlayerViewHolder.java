/*
 * Lets other code reach the player view hosted by an implementing screen.
 */
package com.duowan.kiwitv.live;

import com.duowan.kiwitv.view.TvPlayerView;

public interface PlayerViewHolder {
    TvPlayerView getPlayerView();
}
