/*
 * Base stream model whose id accessors all return 0 and whose text form is just the id; subclasses
 * override the accessors with real values.
 */
package com.dallevex.sdk.live.video.media.media.model;

import com.dallevex.sdk.live.video.media.api.VideoSource;

public class VideoStream extends VideoSource {

    @Override
    public String toString() {
        return String.valueOf(getId());
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public long getSid() {return 0;}

    public long getStreamId() { return 0; }

    @Override
    public long getSubId() { return 0; }

}
