/*
 * Runs either a repeating timer or a countdown by chaining delayed messages on one Handler: a
 * start call posts the first message, and each handled message posts the next with the same
 * interval, carrying the listener in obj and the timing in arg1/arg2. The two modes use separate
 * message codes, so both can run at once, but they share one running flag. Stopping removes the
 * pending message, which ends the chain.
 */
package com.dallevex.nftv.videoplayer.util;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.util.KLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 定时器
 */
public class TimerTool {
    /**
     * Built with Handler's no-argument constructor, so it is tied to the Looper of the thread that
     * creates this TimerTool, and listener callbacks run on that thread; that thread must have a
     * Looper.
     */
    private TimerHandler mTimerHandler;
    /**
     * Shared by both modes: stopping either one sets it false even if the other is still running.
     */
    public AtomicBoolean mIsRunning = new AtomicBoolean();

    public TimerTool() {
        mTimerHandler = new TimerHandler();
    }

    //开启计时器,每隔interval毫秒,处理一次
    public void startTime(int interval,TimeListener listener) {
        // Clears any earlier timer chain first so only one TIME_MSG sequence is pending; the first
        // tick arrives after one interval, not immediately.
        stopTime();

        Message msg = mTimerHandler.obtainMessage(TimerHandler.TIME_MSG);
        msg.arg1 = interval;
        msg.obj = listener;
        if (listener != null){
            listener.onStart();
        }

        mTimerHandler.sendMessageDelayed(msg,interval);

        mIsRunning.set(true);
    }

    //停止计时器
    public void stopTime(){
        mTimerHandler.removeMessages(TimerHandler.TIME_MSG);
        mIsRunning.set(false);
    }

    //开启倒计时器，每隔interval毫秒计算一次
    public void startCountDown(int totalInMills,int interval,CountDownListener listener){
        stopCountDown();

        Message msg = mTimerHandler.obtainMessage(TimerHandler.COUNT_DOWN_MSG);
        msg.arg1 = interval;
        msg.arg2 = totalInMills;
        msg.obj = listener;
        if (listener != null){
            listener.onStart(totalInMills);
        }

        mTimerHandler.sendMessageDelayed(msg,interval);

        mIsRunning.set(true);
    }

    public boolean isRunning(){
        return mIsRunning.get();
    }

    public void stopCountDown(){
        mTimerHandler.removeMessages(TimerHandler.COUNT_DOWN_MSG);
        mIsRunning.set(false);
    }

//---------------------------------------------------内部类---------------------------------------------
    private static class TimerHandler extends Handler{
        final static int TIME_MSG = 1;
        //倒计时
        final static int COUNT_DOWN_MSG = 2;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TIME_MSG:
                    onHandleTimeMsg(msg);
                    break;

                case COUNT_DOWN_MSG:
                    onHandleCountDownMsg(msg);
                    break;

                default:
                    break;
            }
        }

        //处理计时器的消息
        private void onHandleTimeMsg(Message msg){
            // The next tick is queued before the listener runs, so a listener that calls stopTime
            // inside onIntervalArrive removes it and the chain stops.
            Message message = obtainMessage(TIME_MSG);
            message.arg1 = msg.arg1;
            message.obj = msg.obj;
            sendMessageDelayed(message,message.arg1);

            TimeListener listener = (TimeListener) msg.obj;
            if (listener != null){
                listener.onIntervalArrive();
            }
        }

        //处理倒计时器的消息
        private void onHandleCountDownMsg(Message msg){
            int interval = msg.arg1;
            // arg2 holds the time left; e.g. total 3000 ms with a 1000 ms interval reports 2000,
            // 1000, then 0 with onComplete, while 2500 ms reports 1500, 500, then 0 once the value
            // drops to -500.
            int currentInMills = msg.arg2 - interval;

            KLog.debug(TAG,"[onHandleCountDownMsg] currentInMills=%d",currentInMills);

            CountDownListener listener = (CountDownListener) msg.obj;

            boolean isComplete = currentInMills <= 0;

            if (!isComplete){
                Message message = obtainMessage(COUNT_DOWN_MSG);
                message.arg1 = msg.arg1;
                message.arg2 = currentInMills;
                message.obj = msg.obj;
                sendMessageDelayed(message,interval);
            }

            if (listener != null){
                if (isComplete){
                    listener.onIntervalArrive(0);
                    listener.onComplete();
                }else{
                    listener.onIntervalArrive(currentInMills);
                }
            }
        }
    }

//------------------------------------------对外事件---------------------------
    public interface TimeListener{
        void onStart();
        void onIntervalArrive();
    }

    public interface CountDownListener{
        void onStart(int totalInMills);
        void onIntervalArrive(int currentInMills);
        void onComplete();
    }

    private static final String TAG = "TimerTool";
}
