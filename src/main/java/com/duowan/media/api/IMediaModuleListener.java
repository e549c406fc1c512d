/*
 * Callback that receives the new audio state each time it changes.
 */
package com.duowan.media.api;

import com.dallevex.sdk.live.video.media.api.MediaState;

public interface IMediaModuleListener {
    void onAudioStateChanged(MediaState.AudioState audioState);
}
