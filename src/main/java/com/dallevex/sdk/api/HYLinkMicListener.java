/*
 * Single callback pairing a stream name with its HYLivePlayer.
 */
package com.dallevex.sdk.api;

/** Told of each live player a link-mic session creates for one of its streams. */
public interface HYLinkMicListener {
    void onLivePlayerCreated(String streamname, HYLivePlayer player);
}
