/*
 * Carries one batch of barrage texts; the list is held by reference, not copied.
 */
package app.core;

import java.util.List;

/**
 * The video barrage texts due at the current play position, sent by the barrage fetcher to the
 * barrage view.
 */
public class VideoBarrageEvent {
    public final List<String> messages;

    public VideoBarrageEvent(List<String> messages) {
        this.messages = messages;
    }
}
