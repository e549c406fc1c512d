/*
 * Runs a repeating tick on an Android Handler bound to the Looper of the thread that creates the
 * TimerTool. start cancels any pending tick, calls onStart and posts a tick message whose arg1
 * holds the period. Each handled tick posts the next one with the same period before calling
 * onTick, until stop removes the pending message. A second message kind counts down remaining
 * milliseconds carried in the message itself.
 */
package com.dallevex.nftv.player.video.util;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.util.KLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimerTool {

    public static class TimerHandler extends Handler {
        private final static int MSG_TEST = 1;
        private final static int MSG_COUNT_DOWN = 2;


        /**
         * Reposting before onTick means a listener that calls stop from onTick removes the tick
         * just queued, which ends the loop.
         */
        public final void handleTimeStart(Message msg) {
            Message newMsg = obtainMessage(MSG_TEST);
            newMsg.arg1 = msg.arg1;
            newMsg.obj = msg.obj;
            sendMessageDelayed(newMsg, newMsg.arg1);

            TimeListener listener = (TimeListener) msg.obj;
            if (listener != null) {
                listener.onTick();
            }
        }

        /**
         * arg1 is the step and arg2 the time left. With a step of 1000 and 3000 left, the handler
         * reports 2000, then 1000, then 0 followed by onComplete, and posts nothing after the
         * finishing message.
         */
        public final void handleCountDown(Message msg) {
            int delta = msg.arg1;
            int timeLeft = msg.arg2;

            timeLeft -= delta;
            KLog.debug("TimerTool", "[onHandleCountDownMsg] currentInMills=%d", timeLeft);
            CountDownListener listener = (CountDownListener)msg.obj;
            boolean isFinish = timeLeft <= 0;

            if (!isFinish) {
                Message newMsg = obtainMessage(MSG_COUNT_DOWN);
                newMsg.arg1 = msg.arg1;
                newMsg.arg2 = timeLeft;
                newMsg.obj = msg.obj;
                sendMessageDelayed(newMsg, delta);
            }

            if (null != listener) {
                if (!isFinish) {
                    listener.onCountDown(timeLeft);
                } else {
                    listener.onCountDown(0);
                    listener.onComplete();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TEST:
                    handleTimeStart(msg);
                    break;

                case MSG_COUNT_DOWN:
                    handleCountDown(msg);
                    break;

                default:
                    break;
            }
        }
    }
    public TimerHandler handler;
    public AtomicBoolean running;

    public TimerTool(){
        running = new AtomicBoolean();
        handler = new TimerHandler();
    }


    public interface TimeListener {
        void onStart();

        void onTick();

    }

    public boolean isRunning() {
        return running.get();
    }

    public void start(int delay, TimeListener listener) {
        // Calling stop first keeps at most one tick chain pending per TimerTool.
        stop();

        Message msg = handler.obtainMessage(TimerHandler.MSG_TEST);
        msg.arg1 = delay;
        msg.obj = listener;
        if (listener != null) {
            listener.onStart();
        }
        handler.sendMessageDelayed(msg, delay);
        // This flag is set after the first tick is queued; the handler never clears it, only stop
        // does.
        running.set(true);
    }

    public void stop() {
        handler.removeMessages(TimerHandler.MSG_TEST);
        running.set(false);
    }

    public interface CountDownListener {
        void onCountDown(int timeLeft);

        void onComplete();
    }
}
