/*
 * Keeps a static, process-wide tally that increment() raises by one per call.
 */
package app.core;

public class CallCounter {
    public static int count = 0;

    public static void increment() {
        count++;
    }
}
