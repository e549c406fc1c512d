/*
 * Declares a class with an empty body.
 */
package app.core;

public class EmptyHolder3 {
}
