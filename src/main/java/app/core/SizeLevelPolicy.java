/*
 * Maps elapsedMs onto levels 1 to 5 using four ascending thresholds. The result is capped at
 * maxProgress.
 */
package app.core;

public class SizeLevelPolicy implements ProgressProvider {
    @Override
    public int progressAt(long elapsedMs, int maxProgress) {
        int level;
        if (elapsedMs < 1048576L) {
            level = 1;
        } else if (elapsedMs < 5242880L) {
            level = 2;
        } else if (elapsedMs < 52428800L) {
            level = 3;
        } else if (elapsedMs < 104857600L) {
            level = 4;
        } else {
            level = 5;
        }
        // Example: elapsedMs 60,000,000 lies between 52,428,800 and 104,857,600, which gives level
        // 4. With maxProgress 3 the method returns 3, and a maxProgress of zero or less is
        // returned as it is.
        return Math.min(level, maxProgress);
    }
}
