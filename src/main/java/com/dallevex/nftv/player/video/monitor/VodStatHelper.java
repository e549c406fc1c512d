/*
 * Measures how long on-demand playback takes to start, from the user's click to the first rendered
 * frame, and reports that timing once per load. The player calls onClick, onCreate, onSend,
 * onStart, onReady, onBuffering, onPlaying and onRenderStart in that order, and each call stores
 * the current time in a shared singleton. onRenderStart then works out the cost of each stage and
 * hands the result to the monitor service on a background thread. That report is sent only when
 * every stage took a positive number of milliseconds.
 */
package com.dallevex.nftv.player.video.monitor;

import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VodStatHelper {

    /**
     * Every caller shares this one instance, so only one load can be measured at a time.
     */
    private static final VodStatHelper ourInstance = new VodStatHelper();
    private boolean mUseIpList = false;
    /**
     * Default first-segment info, which is also restored by reset.
     */
    private String mFirstTsInfo = "0@0";
    private long mClickTime = 0;
    private long mCreateTime = 0;
    private long mSendTime = 0;
    private long mStartTime = 0;
    private long mReadyTime = 0;
    private long mBufferingTime = 0;
    private long mPlayingTime = 0;
    private long mRenderStartTime = 0;

    public static VodStatHelper getInstance() {
        return ourInstance;
    }

    private void reset() {
        mUseIpList = false;
        mFirstTsInfo = "0@0";
        mClickTime = 0;
        mCreateTime = 0;
        mSendTime = 0;
        mStartTime = 0;
        mReadyTime = 0;
        mBufferingTime = 0;
        mPlayingTime = 0;
        mRenderStartTime = 0;
    }

    public void useIpList(boolean value) {
        mUseIpList = value;
    }

    public void setFirstTsInfo(String ti) {
        mFirstTsInfo = ti;
    }

    public void onClick() {
        // Clears every timestamp left over from the last load, so an earlier stage cannot be
        // paired with this click.
        reset();
        mClickTime = System.currentTimeMillis();
    }

    public void onCreate() {
        mCreateTime = System.currentTimeMillis();
    }

    public void onSend() {
        mSendTime = System.currentTimeMillis();
    }

    public void onStart() {
        mStartTime = System.currentTimeMillis();
    }

    public void onReady() {
        mReadyTime = System.currentTimeMillis();
    }

    public void onBuffering() {
        mBufferingTime = System.currentTimeMillis();
    }

    public void onPlaying() {
        mPlayingTime = System.currentTimeMillis();
    }

    public void onRenderStart(final long mid, final String momId) {
        // The render timestamp is taken before report runs, so renderCost and totalCost include no
        // reporting work.
        mRenderStartTime = System.currentTimeMillis();
        report(mid,momId);
    }

    private void report(final long mid, final String momId) {
        // A zero click time means no load is being measured, either because onClick was never
        // called or because the last report already reset the state.
        if (mClickTime == 0) {
            return;
        }

        final long createCost = mCreateTime - mClickTime;
        // The send cost is measured from the click rather than from create. Example: click 1000,
        // create 1100, send 1200, start 1300, ready 1400, buffering 1500, playing 1600, render
        // 1700 gives create 100, send 200, start 100, each later stage 100, and total 700.
        final long sendCost = mSendTime - mClickTime;
        final long startCost = mStartTime - mSendTime;
        final long readyCost = mReadyTime - mStartTime;
        final long bufferingCost = mBufferingTime - mReadyTime;
        final long playingCost = mPlayingTime - mBufferingTime;
        final long renderCost = mRenderStartTime - mPlayingTime;
        final long totalCost = mRenderStartTime - mClickTime;

        // A stage that was never recorded still holds 0, which makes its cost negative.
        // Out-of-order calls also give a cost that is zero or less. Such a load is not reported
        // and its state is not reset.
        if (createCost <= 0 || sendCost <= 0
                ||startCost <= 0 || readyCost <= 0
                || bufferingCost <= 0 || playingCost <= 0
                || renderCost <= 0 || totalCost <= 0) {
            return;//有异常时间数据，不汇报
        }

        // The stage costs are captured as final locals, but mUseIpList and mFirstTsInfo are read
        // only when the task runs, so calls made before then change what is reported.
        KHandlerThread.runAsync(() -> {
            ServiceCenter.getService(IMonitorCenter.class).reportTxVodLoadStatTime(totalCost, String.valueOf(mid), momId,
                    mUseIpList, mFirstTsInfo,
                    createCost, sendCost, startCost, readyCost, bufferingCost, playingCost, renderCost);
            // reset runs after the report on the background thread, so a click that lands before
            // it runs has its new timestamps cleared.
            reset();
        });

    }

}
