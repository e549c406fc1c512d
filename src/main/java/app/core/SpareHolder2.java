/*
 * An empty class with no fields or methods.
 */
package app.core;

public class SpareHolder2 {
}
