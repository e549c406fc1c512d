/*
 * Empty marker class whose instances carry no data.
 */
package app.core;

public class RetryPlayEvent {
}
