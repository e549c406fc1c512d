/*
 * Every callback starts with roomId, so a single listener can serve several rooms and must route
 * by that id.
 */
package com.dallevex.sdk.api;


import java.util.Map;

/** Callbacks of a voice room: login, members, microphone and volumes, all by room id. */
public interface IHYVoiceRoomListener {
    void onLoginStatus(long roomId, int status);

    /**
     * One call covers a batch of users, with isAdd telling which way they changed, rather than one
     * call per user.
     */
    void onUserChange(long roomId, boolean isAdd, Map<Long, Long> users);

    void onKickByServer(long roomId, long uid, long sessionId, String reason);

    void onRemoveMicByServer(long roomId, long uid, long sessionId, String reason);

    void onAudioPublishReady(long roomId);

    void onAudioPublishStatus(long roomId, boolean isOpen);

    void onAudioCaptureError(long roomId, int err);

    void onAudioCaptureVolume(long roomId, int volume);

    /**
     * The volume is reported for a pair of uid and sessionId, while capture volume carries only
     * the room.
     */
    void onAudioRenderVolume(long roomId, long uid, long sessionId, int volume);
}
