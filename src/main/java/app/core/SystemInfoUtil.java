/*
 * Six static getters, one per info code, with no state: codes 401 and 402 return a long, and 403
 * to 406 return a String.
 */
package app.core;

/**
 * Stand-in for the device probes behind info codes 401-406 (nothing here says what they read):
 * each answers what DeviceInfoDispatcher gives for a code it does not know, -2 or null.
 */
public class SystemInfoUtil {

    /**
     * Returns the same value on every call; nothing is read from the device here.
     */
    public static long getInfo401() {
        return -2;
    }

    public static long getInfo402() {
        return -2;
    }

    public static String getInfo403() {
        return null;
    }

    public static String getInfo404() {
        return null;
    }

    public static String getInfo405() {
        return null;
    }

    public static String getInfo406() {
        return null;
    }
}
