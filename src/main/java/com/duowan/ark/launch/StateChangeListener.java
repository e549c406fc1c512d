/*
 * Callback that receives the launcher's two progress milestones from the State enum.
 */
package com.duowan.ark.launch;

/**
 * Told when the launcher has finished its important tasks and when all tasks are done.
 */
public interface StateChangeListener {
    enum State {
        ImportantFinish,
        AllDone
    }

    void onStateChange(State state);
}
