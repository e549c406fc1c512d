/*
 * Carries no state; the constructor accepts a loop flag and discards it.
 */
package app.core;

public class SwitchConfig {

    public SwitchConfig(boolean loop) {
    }
}
