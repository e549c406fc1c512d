package com.duowan.kiwitv.mediaarea;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.channelpage.alerts.AlertId;

/**
 * Alert display related actions
 */

public class AlertSupport {

    protected boolean inVrRoom = false;

    public enum LoadState{
        SUCCESS,
        FAILURE,
    }

    /**
     * Outcome of one step; alert is null on success, so showAlert does nothing for it.
     */
    public class Result{

        public Result(LoadState state, AlertId alert, long delay){
            this.state = state;
            this.alert = alert;
            this.delay = delay;
        }

        LoadState state;
        AlertId alert;
        long delay;
    }

    public final String TAG = getClass().getSimpleName();

    private Result mLoadResult;

    private Result mJoinResult;

    private OnShowAlertListener mShowAlertListener;

    public interface OnShowAlertListener{
        void onShowAlert(AlertId alertId, long delay);
    }



    /**
     * Both results start null, so no alert shows until a load or join result arrives.
     */
    public AlertSupport() {
        resetState();
    }

    public void initInVrRoom(){
        inVrRoom = true;
    }

    public void onRegister(){

    }

    public void onUnregister(){

    }

    public void setShowAlertListener(OnShowAlertListener listener){
        mShowAlertListener = listener;
    }

    /**
     * on load success
     */
    public void onLoadVideoSuccess(){
        mLoadResult = new Result(LoadState.SUCCESS, null, 0);
        // Each new load or join result re-evaluates which alert to show.
        checkShowSaveAlert();
    }

    /**
     * on load video failed
     * @param noliveID
     * @param delay
     */
    public void onLoadVideoFail(AlertId noliveID, long delay){
        KLog.info(TAG, "onLoadVideoFail , alert id = "+noliveID);
        mLoadResult = new Result(LoadState.FAILURE, noliveID, delay);
        checkShowSaveAlert();

    }

    /**
     * on load video failed
     * @param noliveID
     */
    public void onLoadVideoFail(AlertId noliveID){
        KLog.info(TAG, "enter onLoadVideoFlailedd");
        onLoadVideoFail(noliveID, 0);
    }

    /**
     * on Join channel success
     */
    public void onJoinChannelSuccess(){
        mJoinResult = new Result(LoadState.SUCCESS, null, 0);
        checkShowSaveAlert();
    }

    public boolean isJoinChannelFailed(){
        return mJoinResult != null && mJoinResult.state == LoadState.FAILURE;
    }

    /**
     * on join channel failed
     * @param noliveID
     * @param delay
     */
    public void onJoinChanelFail(AlertId noliveID, long delay){
        mJoinResult = new Result(LoadState.FAILURE, noliveID, delay);
        checkShowSaveAlert();

    }

    /**
     * on join channel failed
     * @param noliveID
     */
    public void onJoinChanelFail(AlertId noliveID){
        onJoinChanelFail(noliveID, 0);
    }

    /**
     * check if should show alert
     */
    public void checkShowSaveAlert(){
        // Load result is null, not finished. Wait it finished.
        if(mJoinResult!=null && mJoinResult.state==LoadState.FAILURE){
            //join alert out of playback
            showAlert(mJoinResult);
        } else if(mLoadResult!=null){
            //playback region
            showAlert(mLoadResult);
        } else {
            KLog.error(TAG, "mLoadResult == null");
        }
    }

    private void showAlert(Result result){
        AlertId alert = result.alert;
        KLog.info(TAG, "showAlert, result.alert = "+alert);
        // A success result carries no alert, and nothing is shown without a listener.
        if(mShowAlertListener != null && alert!=null){
            mShowAlertListener.onShowAlert(alert, result.delay);
        }
    }

    /**
     * reset load and join state
     */
    public void resetState(){
        // Clearing both results means the next check waits for fresh outcomes.
        mLoadResult = null;
        mJoinResult = null;
    }


}
