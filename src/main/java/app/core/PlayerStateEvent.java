/*
 * An event object whose constructor takes an int argument and stores nothing.
 */
package app.core;

public class PlayerStateEvent {
    public PlayerStateEvent(int arg) {
    }
}
