package app.core;

/**
 * Sent by the video barrage fetcher when playback pauses.
 */
public class VideoPauseEvent {
}
