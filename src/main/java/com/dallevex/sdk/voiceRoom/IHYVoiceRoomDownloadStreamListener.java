/*
 * Login and user-list callbacks are keyed by stream id, while the kick notice carries a uid and
 * session id instead.
 */
package com.dallevex.sdk.voiceRoom;

import com.dallevex.sdk.live.MediaEvent;

import java.util.Vector;

/** Receives the server events of a voice room's download stream. */
public interface IHYVoiceRoomDownloadStreamListener {
    void onKickByServer(long uid, long sessionId, String reason);

    void onLoginStatus(long streamId, int status);

    void onUserChange(long streamId, boolean isAdd, Vector<MediaEvent.RoomUserInfo> vUsers);
}
