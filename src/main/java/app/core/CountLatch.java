/*
 * One-shot latch with a timed wait: await blocks until target countDown calls or the timeout, with
 * state 0 idle, 1 waiting, 2 released.
 */
package app.core;

public class CountLatch {
    public volatile int state = 0;

    public volatile int count = 0;

    public volatile int target = 0;

    public void reset(int target) {
        state = 0;
        count = 0;
        this.target = target;
    }

    public synchronized void countDown() {
        if(state == 2) {
            return;
        }

        count = count + 1;
        if(count >= target) {
            state = 2;
            notify();
        }
    }

    /**
     * Returns true on release or timeout alike, false only when interrupted; returns at once
     * unless idle.
     */
    public synchronized boolean await(int time) {
        if(state != 0) {
            return true;
        }

        try {
            state = 1;
            wait(time);
            return true;
        } catch (Exception ex) {
            state = 2;
            return false;
        }
    }


}
