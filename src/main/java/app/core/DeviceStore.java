package app.core;

/**
 * Holds what the device-id library hands over: the server device id (sdid) the native side pushes
 * through NativeBridge, whether it has arrived, and the app info DeviceIdProxy sets.
 */
public class DeviceStore {
    private static final DeviceStore INSTANCE = new DeviceStore();
    private static volatile boolean sdidReceived;

    private volatile String sdid = "";
    private volatile String appId = "";
    private volatile String channel = "";
    private volatile String fileHash = "";

    public static DeviceStore getInstance() {
        return INSTANCE;
    }

    public static void setSdidRecieve(boolean received) {
        sdidReceived = received;
    }

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public void setAppInfo(String appId, String channel, String fileHash) {
        this.appId = appId;
        this.channel = channel;
        this.fileHash = fileHash;
    }
}
