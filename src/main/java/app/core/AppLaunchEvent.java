package app.core;

/**
 * Sent on the bus once the application has launched its modules.
 */
public class AppLaunchEvent {
}
