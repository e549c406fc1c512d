package app.core;

/**
 * Sent on the bus when the application terminates.
 */
public class AppTerminateEvent {
}
