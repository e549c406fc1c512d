/*
 * Lazily created singleton that samples the main thread's stack through a StackSampler, so ANR
 * reports can read the recent samples. start must run before either getter, because the sampler is
 * only created there.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Looper;

import java.util.ArrayList;

import crashsupport.StackSampler;

@Deprecated
public class CatonChecker {
    public static final long BlockThreshold = 5000;
    public static final int DEFAULT_SAMPLE_INTERVAL = 2000;
    public static final String TAG = "CatonChecker";
    public static CatonChecker s_INS;
    public StackSampler stackSampler;
    public boolean mMonitorStarted = false;

    public CatonChecker(){

    }

    public static synchronized CatonChecker getIns(){
        if(s_INS == null){
            s_INS = new CatonChecker();
        }
        return s_INS;
    }

    public ArrayList<String> getOriStackEntries(long from, long to){
        return stackSampler.getOriStackEntries(from, to);
    }

    public ArrayList<String> getThreadStackEntries(long from, long to){
        return stackSampler.getThreadStackEntries(from, to);
    }

    /**
     * Only the first call takes effect; later calls return at once whatever their delay, since the
     * flag is set and never cleared.
     */
    synchronized public void  start(long delay){
        if(mMonitorStarted){
            return;
        }
        mMonitorStarted = true;
        stackSampler = new StackSampler(Looper.getMainLooper().getThread(), delay);
        stackSampler.start();
    }

    /**
     * Returns the fixed 5000 ms threshold, not the delay that was passed to start.
     */
    public long getSampleDelay(){
        return BlockThreshold;
    }

}
