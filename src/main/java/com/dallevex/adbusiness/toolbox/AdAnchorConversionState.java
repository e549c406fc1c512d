/*
 * A per-app state machine that maps playback percentages onto milestones 25, 50, 75 and 100 and
 * reports each new milestone once. Progress of 90 or more counts as 100, and 100 moves to a
 * finished state on the next accepted update. A first report already at 90 or more is marked to be
 * skipped. The static helpers check a progress range and decide which returned states end
 * tracking.
 */
package com.dallevex.adbusiness.toolbox;

public class AdAnchorConversionState {
    public static final int STATE_UNKOWN = -1;
    // 初始。
    public static final int STATE_INIT = 0;
    // 进度25
    public static final int STATE_25 = 25;
    // 进度50
    private static final int STATE_50 = 50;
    // 进度75
    private static final int STATE_75 = 75;
    // 进度100，在到达90的时候标记位100.
    private static final int STATE_100 = 100;
    // 进度达到90即视为100
    private static final int STATE_100_MOCK = 90;
    // 已结束
    private static final int STATE_FINISH = -2;
    // 跳过，不需要上报
    private static final int STATE_SKIP = -3;

    /**
     * Last video position seen; updateProgress treats an equal position as no playback and reports
     * nothing.
     */
    private long curPosition;

    public long getCurPosition() {
        return curPosition;
    }

    public AdAnchorConversionState setCurPosition(long curPosition) {
        this.curPosition = curPosition;
        return this;
    }

    /**
     * Starts at STATE_INIT (0) and is raised as milestones are reached.
     */
    private int mCurState = STATE_INIT;

    public int getCurState() {
        return mCurState;
    }

    public AdAnchorConversionState setCurState(int curState) {
        this.mCurState = curState;
        return this;
    }

    /**
     * Checks run in order: unchanged position gives UNKOWN; INIT with progress 90 or more gives
     * SKIP and leaves the state alone; a stored 100 becomes FINISH; 90 or more becomes 100.
     * Example from INIT: 30 gives 25, then 55 gives 50, 55 again at a new position gives UNKOWN,
     * and 92 gives 100.
     */
    public int updateProgress(int progress, long videoPosition) {
        // 播放位置未变化，跳过。
        if (curPosition == videoPosition) {
            return STATE_UNKOWN;
        }

        // 启动报90以上跳过，不需要上传
        if (getCurState() == STATE_INIT && progress >= STATE_100_MOCK) {
            return STATE_SKIP;
        }
        // At 100, the next update with a moved position returns FINISH (-2), whatever its
        // progress.
        if (getCurState() == STATE_100) {
            setCurState(STATE_FINISH);
            return mCurState;
        } else if (progress >= STATE_100_MOCK) {
            setCurState(STATE_100);
            return mCurState;
        }
        // Bands are checked from the highest down, and a band returns only when the state changes,
        // so a repeat in the same band falls through to UNKOWN.
        if (progress >= STATE_75) {
            if (getCurState() != STATE_75) {
                setCurState(STATE_75);
                return mCurState;
            }
        } else if (progress >= STATE_50) {
            if (getCurState() != STATE_50) {
                setCurState(STATE_50);
                return mCurState;
            }
        } else if (progress >= STATE_25) {
            if (getCurState() != STATE_25) {
                setCurState(STATE_25);
                return mCurState;
            }
        }
        return STATE_UNKOWN;
    }

    /**
     * Accepts 1 to 100 inclusive; 0 is invalid.
     */
    public static boolean isValidProgress(int progress) {
        return progress > 0 && progress <= 100;
    }

    /**
     *
     * @param progress
     * @return 是否从cache中移除。
     */
    public static boolean shouldRemoveCache(int progress) {
        // 转化成功或者不满足转化条件
        return progress >= STATE_100_MOCK || progress == STATE_SKIP;
    }
}
