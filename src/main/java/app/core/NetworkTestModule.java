/*
 * Process-wide holder of one guid, written through setGuid. The field is volatile so a value set
 * on one thread is seen by others.
 */
package app.core;

/**
 * Holds the device guid that network test tasks report under; the launch answer and
 * ITransmitService.setTestGuid set it.
 */
public class NetworkTestModule {

    private static final NetworkTestModule INSTANCE = new NetworkTestModule();

    private volatile String guid;

    public static NetworkTestModule getInstance() {
        return INSTANCE;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
