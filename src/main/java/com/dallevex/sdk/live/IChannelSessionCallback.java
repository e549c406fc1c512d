/*
 * Listeners are set per stream id, then the media layer delivers events as an event code with raw
 * bytes, and decoded video as raw bytes alone.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomDownloadStreamListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomUploadStreamListener;

/** Receiver of the media layer's events for a ChannelSession. */
public interface IChannelSessionCallback {
    void setVoiceRoomUploadStreamListener(long streamId, IHYVoiceRoomUploadStreamListener lister);

    void setVoiceRoomDownloadStreamListener(long streamId, IHYVoiceRoomDownloadStreamListener lister);

    void setSignalStreamReqListener(long streamId, IHYSignalStreamReqListener lister);

    void onMediaEvent(int event, byte[] data);

    void onDecodedVideoData(byte[] data);
}
