package app.core;

/**
 * Stand-in for the operator sign-in SDK's event report: the event is logged, no server is called.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() { return INSTANCE; }

    public void report(String event, String message) {
        Logger3.info("SNMOTTClient_V2.0.12", event + ": " + message);
    }
}
