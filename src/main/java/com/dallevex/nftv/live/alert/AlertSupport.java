/*
 * Records the outcome of the latest stream load and forwards it as an alert to a single registered
 * listener. Each new load result replaces the previous one and is pushed at once through
 * showPendingAlert, which prefers a stored failure result over the latest load result. Success
 * results carry no alert id, so they never reach the listener.
 */
package com.dallevex.nftv.live.alert;

import com.duowan.ark.util.KLog;

//直播流弹窗处理
public class AlertSupport {

    public final String TAG = AlertSupport.class.getSimpleName();

    public interface OnShowAlertListener {
        void onShowAlert(AlertId alertId, long delayTime);
    }

    /**
     * A non-static inner class, so each instance belongs to an AlertSupport; time is the delay
     * handed on to the listener.
     */
    public class LoadResult {
        public AlertId alert;
        public long time;
        public LoadState state;

        public LoadResult(LoadState loadState, AlertId alertId, long delayTime) {
            state = loadState;
            alert = alertId;
            time = delayTime;
        }
    }

    public enum LoadState {SUCCESS, FAILURE}

    public LoadResult loadResult;
    public LoadResult failResult;

    public OnShowAlertListener listener;

    public AlertSupport() {
        super();
        reset();
    }

    /**
     * With nothing recorded, for example right after reset, only an error is logged.
     */
    public void showPendingAlert() {
        if (failResult != null && failResult.state == LoadState.FAILURE) {//失败结果
            showAlert(failResult);
        } else if (loadResult != null) {//成功 | 失败
            showAlert(loadResult);
        } else {
            KLog.error(TAG, "mLoadResult == null");
        }
    }

    //加载直播流失败
    public void onLoadVideoFail(AlertId alertId, long delay) {
        KLog.info(TAG, "onLoadVideoFail , alert id = " + alertId);
        loadResult = new LoadResult(LoadState.FAILURE, alertId, delay);
        showPendingAlert();
    }

    public void onLoadSuccess() {
        loadResult = new LoadResult(LoadState.SUCCESS, null, 0);
        showPendingAlert();
    }

    public void reset() {
        loadResult = null;
        failResult = null;
    }

    public void setOnShowAlertListener(OnShowAlertListener l) {
        listener = l;
    }

    public final void showAlert(LoadResult loadResult) {
        AlertId alertId = loadResult.alert;
        KLog.info(TAG, "showAlert, result.alert = " + alertId);
        // A missing listener or a success result, whose alert is null, ends here without a
        // callback.
        if (listener != null && alertId != null) {
            listener.onShowAlert(alertId, loadResult.time);
        }
    }
}
