/*
 * Maps a progress percentage onto the milestones 25, 50, 75 and 100 so each is reported once,
 * returning negative codes when there is nothing to report.
 */
package app.core;

public class ProgressTracker {
    public int state = 0;

    public int getState() {
        return state;
    }

    public long token;

    public ProgressTracker setToken(long token) {
       this.token = token;
       return this;
    }

    public ProgressTracker setState(int state){
        this.state = state;
        return this;
    }

    /**
     * 根据进度计算需要上报的状态，无需上报时返回-1
     */
    public int reportProgress(int progress, long token) {
        // From state 0, progress 60 gives 50, 60 again gives -1, 80 gives 75, 95 gives 100 and the
        // next call gives -2. A jump to 90 while the state is 0 gives -3 and leaves the state
        // unchanged. A token equal to the stored one always gives -1.
        if (this.token == token) {
            return -1;
        }

        if (getState() == 0 && progress >= 90) {
            return -3;
        } else if(getState() == 100) {
            return setState(-2).state;
        }

        if (progress >= 90) {
            return setState(100).state;
        } else if (progress >= 75) {
            if (getState() != 75) {
                return setState(75).state;
            }
        } else if (progress >= 50) {
            if (getState() != 50) {
                return setState(50).state;
            }
        } else if (progress >= 25) {
            if (getState() != 25) {
                return setState(25).state;
            }
        }
        //除此之外，就是不需要report
        return -1;
    }

    /**
     * 是否进度有效
     */
    public static boolean isValidPercent(int percent) {
        return percent > 0 && percent <= 100;
    }

    public static boolean isFinished(int state){
        return state>= 90 || state == -3;
    }
}
