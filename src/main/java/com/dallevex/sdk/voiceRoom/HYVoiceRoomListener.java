/*
 * Being a class rather than an interface, it lets a subclass override only the callbacks it needs.
 * The rest return at once without side effects, and arguments such as the users map are neither
 * read nor kept.
 */
package com.dallevex.sdk.voiceRoom;

import com.dallevex.sdk.api.IHYVoiceRoomListener;

import java.util.Map;

/** The voice room's default listener: every callback is empty until the caller sets its own. */
public class HYVoiceRoomListener implements IHYVoiceRoomListener {
    @Override
    public void onLoginStatus(long roomId, int status) {
    }

    @Override
    public void onUserChange(long roomId, boolean isAdd, Map<Long, Long> users) {
    }

    @Override
    public void onKickByServer(long roomId, long uid, long sessionId, String reason) {
    }

    @Override
    public void onRemoveMicByServer(long roomId, long uid, long sessionId, String reason) {
    }

    @Override
    public void onAudioPublishReady(long roomId) {
    }

    @Override
    public void onAudioPublishStatus(long roomId, boolean isOpen) {
    }

    @Override
    public void onAudioCaptureError(long roomId, int err) {
    }

    @Override
    public void onAudioCaptureVolume(long roomId, int volume) {
    }

    @Override
    public void onAudioRenderVolume(long roomId, long uid, long sessionId, int volume) {
    }
}
