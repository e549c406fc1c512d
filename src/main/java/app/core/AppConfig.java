/*
 * Two static flags, volatile so that a write on one thread is seen by reads on others; both start
 * false.
 */
package app.core;

/**
 * Stand-in for the operator sign-in SDK's state flags: business marks a business request (its
 * timeout comes from the settings), verified is cleared while the app check runs.
 */
public final class AppConfig {
    public static volatile boolean business = false;
    public static volatile boolean verified = false;
}
