/*
 * Callback asking the implementer to reset its preferred bitrate setting.
 */
package com.duowan.media.api;

public interface IMediaBitrateListener {
    void resetPreferBitrate();
}
