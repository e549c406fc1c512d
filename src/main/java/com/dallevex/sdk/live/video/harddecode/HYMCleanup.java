/*
 * Records named undo actions as setup steps succeed and runs them in reverse order on flush. push
 * and the snapshot in flush share one lock, and the actions run outside it.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;

/**
 * A stack of undo steps: each start step pushes the action that undoes it, and flush() runs them
 * newest first and empties the stack.
 */
public class HYMCleanup {
    private final String mName;
    private final ArrayList<String> mTags = new ArrayList<String>();
    private final ArrayList<Runnable> mActions = new ArrayList<Runnable>();

    public HYMCleanup(String name) {
        mName = name;
    }

    public synchronized void push(String tag, Runnable action) {
        mTags.add(tag);
        mActions.add(action);
    }

    /**
     * Copies and empties the lists under the lock, then runs the actions unlocked, so other
     * threads are not blocked while cleanup runs and anything pushed meanwhile waits for the next
     * flush.
     */
    public void flush() {
        ArrayList<String> tags;
        ArrayList<Runnable> actions;
        synchronized (this) {
            tags = new ArrayList<String>(mTags);
            actions = new ArrayList<Runnable>(mActions);
            mTags.clear();
            mActions.clear();
        }
        // Newest first: after push("a") then push("b"), flush runs b and then a; if an action
        // throws, the rest do not run and are already removed.
        for (int i = actions.size() - 1; i >= 0; i--) {
            YCLog.info("HYMCleanup", mName + " cleanup " + tags.get(i));
            actions.get(i).run();
        }
    }
}
