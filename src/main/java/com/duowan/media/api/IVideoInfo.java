/*
 * Read access to the current video frames-per-second value.
 */
package com.duowan.media.api;

public interface IVideoInfo {
    int getFps();
}
