/*
 * Two shared, mutable line indexes, both starting at -1.
 */
package app.core;

public class LineConstants {
    public static int primaryIndex = -1;
    public static int secondaryIndex = -1;
}
