package app.core;

/**
 * Sent on the bus when the system reports low memory.
 */
public class LowMemoryEvent {
}
