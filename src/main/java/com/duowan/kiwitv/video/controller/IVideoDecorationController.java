/*
 * Defines the calls that switch a video overlay between hidden, loading, cover and error states.
 */
package com.duowan.kiwitv.video.controller;

public interface IVideoDecorationController {
    void hide();

    void showError(int code);

    void showImageCover(String cover);

    void showLoading();
}
