/*
 * Defines the show, hide and visibility calls shared by the video room's overlay controllers.
 */
package com.duowan.kiwitv.video.controller;

public interface IVideoComponentController {
    void hide();

    boolean isVisibleToUser();

    void show();
}
