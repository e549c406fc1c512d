/*
 * Guards data requests with two flags: one is set while a request is in flight, and one is set
 * once a response has succeeded. requestData proceeds only when both flags are clear; if the
 * subclass's onRequest returns true, it marks the request in flight and calls onRefresh.
 * Subclasses must call endRequest when a response arrives and setDataSuccess on success.
 * resetRequestState clears both flags so requesting can start over, and requestDataDelayed posts
 * requestData to the main thread after 400 ms.
 */
package com.duowan.kiwitv.main.recommend.presenter;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.base.BasePresenter;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RequestPresenter<Rsp> extends BasePresenter {

    private AtomicBoolean isRequesting = new AtomicBoolean(false);
    private AtomicBoolean isAutoRequestSuccess = new AtomicBoolean(false);

    private Runnable mAutoRequestTask = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    public void resetRequestState(){
        isRequesting.set(false);
        isAutoRequestSuccess.set(false);
    }

    public void requestData(){
        if(!isRequesting.get() && !isAutoRequestSuccess.get()){
            if(onRequest()){
                KLog.debug(getClass().toString(), "request data:" + getClass().toString());
                isRequesting.set(true);
                onRefresh();
            } else {
                isRequesting.set(false);
            }
        }
    }

    public void requestDataDelayed() {
        BaseApp.runOnMainThreadDelayed(mAutoRequestTask, 400);
    }

    public void setDataSuccess(){
        isAutoRequestSuccess.set(true);
    }

    public void endRequest() {
        isRequesting.set(false);
    }

    /**
     * 重置，加载中
     */
    public abstract void onRefresh();
    public abstract void onResponse(Rsp rsp);
    public abstract boolean onRequest();
}
