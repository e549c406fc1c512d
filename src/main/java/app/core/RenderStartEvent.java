package app.core;

/**
 * Sent when the VOD player renders its first frame.
 */
public class RenderStartEvent {
}
