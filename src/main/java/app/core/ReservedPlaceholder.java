/*
 * Empty class with no fields or methods, so it carries no behavior.
 */
package app.core;

public class ReservedPlaceholder {
}
