/*
 * Two static Looper threads, one for requests and one for responses, start when the class loads.
 * Callers post Runnables to the matching handler.
 */
package com.dallevex.hysignalwrapper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

class HySignalWrapperThreadManager {

    private static HandlerThread sReqThread = new HandlerThread("HySignalWrapperReqThread");
    private static HandlerThread sRspThread = new HandlerThread("HySignalWrapperRspThread");
    private static Handler sRequestHandler;
    private static Handler sResponseHandler;

    static {
        sReqThread.start();
        sRspThread.start();
        // getLooper only returns a looper once the thread has started, so both start calls must
        // come before the handlers are created.
        sRequestHandler = new Handler(sReqThread.getLooper());
        sResponseHandler = new Handler(sRspThread.getLooper());
    }

    /**
     * deliver on a request thread; runs inline if already on it
     */
    static void deliverOnRequestThread(Runnable runnable) {
        // Running inline here means that code already on the request thread does not wait behind
        // work that is still queued.
        if (sRequestHandler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            sRequestHandler.post(runnable);
        }
    }

    /**
     * This method always queues, even from the request thread, so the runnable runs after the
     * current task.
     */
    static void postOnRequestThread(Runnable runnable) {
        sRequestHandler.post(runnable);
    }

    static void postOnResponseThread(Runnable runnable) {
        sResponseHandler.post(runnable);
    }

}
