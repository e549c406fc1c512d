package app.core;

/**
 * Carries no data; only its type tells a receiver what happened.
 */
public class ShowMenuEvent {
}
