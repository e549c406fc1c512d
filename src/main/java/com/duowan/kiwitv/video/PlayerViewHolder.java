/*
 * Lets callers obtain a TvPlayerView from any implementing object.
 */
package com.duowan.kiwitv.video;

import com.duowan.kiwitv.view.TvPlayerView;

public interface PlayerViewHolder {
    TvPlayerView getPlayerView();
}
