/*
 * Publishing callbacks are keyed by stream id; mic removal carries a uid and session id instead.
 */
package com.dallevex.sdk.voiceRoom;

/** Receives the server events of a voice room's upload stream. */
public interface IHYVoiceRoomUploadStreamListener {
    void onRemoveMicByServer(long uid, long sessionId, String kickReason);

    void onPublishReady(long streamId);

    void onPublishStatus(long streamId, int status, int streamType);
}
