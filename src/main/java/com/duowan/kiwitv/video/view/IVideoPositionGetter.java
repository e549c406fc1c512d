/*
 * Supplies the start position that playVideo passes to the player.
 */
package com.duowan.kiwitv.video.view;

public interface IVideoPositionGetter {
    long getPosition();
}
