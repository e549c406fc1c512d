/*
 * unmarshall only delegates to HPMarshaller, so subclasses have one place to extend parsing.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.live.yyproto.HPMarshaller;

/** Base of the media events: the event type and the payload reader. */
public class MediaBaseEvent extends HPMarshaller {
    public int mEvtType;

    @Override
    public void unmarshall(byte[] bytes) {
        super.unmarshall(bytes);
    }
}
