/*
 * Process-wide singleton whose public volatile fields are written directly and read through the
 * getters. Volatile lets a write on one thread reach readers on other threads. Flags start false
 * and limits start 0 until written.
 */
package app.core;

/**
 * Switches and limits of the network detection (NSDetectNetMgr). A value of 0 keeps the
 * detector's own default.
 */
public class NetDetectConfig {
    private static final NetDetectConfig sInstance = new NetDetectConfig();

    public volatile boolean signalDetectEnabled;
    public volatile boolean normalDetectDisabled;
    public volatile int normalErrorThreshold;
    public volatile int normalDetectInterval;
    public volatile int normalDetectFrequency;

    public static NetDetectConfig getInstance() {
        return sInstance;
    }

    public boolean isSignalDetectEnabled() {
        return signalDetectEnabled;
    }

    public boolean isNormalDetectDisabled() {
        return normalDetectDisabled;
    }

    public int getNormalErrorThreshold() {
        return normalErrorThreshold;
    }

    public int getNormalDetectInterval() {
        return normalDetectInterval;
    }

    public int getNormalDetectFrequency() {
        return normalDetectFrequency;
    }
}
