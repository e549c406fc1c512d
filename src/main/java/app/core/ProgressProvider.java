/*
 * Maps a point in time and a total duration to an integer progress value.
 */
package app.core;

public interface ProgressProvider {
    int progressAt(long time, int totalDuration);
}
