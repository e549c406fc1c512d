package app.core;

/**
 * Sent on the bus each time an activity of the app resumes.
 */
public class AppResumedEvent {
}
