/*
 * Handles the outcome of a Tinker patch attempt: it reads the PatchResult from the intent, stops
 * the patch process, reports a result code through HotFixManager and tells the SDK callback. On
 * success it deletes the raw patch file, sets the static success flag and kills the app's
 * ":loaddex" process. If a restart is needed and the SDK is enabled, it then kills the current
 * process at once when in background, or after the screen turns off. On failure it returns right
 * after the callback, so the patch file is kept and no process is killed.
 */
package com.dallevex.mtp.hyhotfix.tinker.service;

import android.content.Context;
import android.content.Intent;

import app.core.AppHolder;
import app.core.TinkerManager;
import com.dallevex.mtp.hyhotfix.basic.HotFixManager;
import com.dallevex.mtp.hyhotfix.basic.HotFixSdk;
import com.duowan.HUYA.UserId;
import com.dallevex.mtp.hyhotfix.tinker.util.Utils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.io.File;
import java.util.List;

public class SampleResultService extends DefaultTinkerResultService {
    public static final String TAG = "Tinker.SampleResultService";

    /**
     * Static and set only on the success path; nothing here resets it, so it stays true for the
     * rest of the process.
     */
    public static boolean isPatchSuccess = false;

    private void killServiceProc(Context context) {
        android.app.ActivityManager am = ((android.app.ActivityManager) context
                .getSystemService(context.ACTIVITY_SERVICE));
        if (am != null) {
            List<android.app.ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (android.app.ActivityManager.RunningAppProcessInfo process : list) {
                    // The name must equal the package name plus ":loaddex" exactly; every matching
                    // process is killed and all others are left alone.
                    if (process.processName.equals(context.getPackageName() + ":loaddex")) {
                        AppHolder.logApi.info(TAG, "kill pid " + process.pid + "proc name " + process.processName + " after patch success");
                        android.os.Process.killProcess(process.pid);
                    }
                }

            }
        }
    }
    private void showToast( boolean result ) {
        // Only logs the result, and only when the SDK is in debug mode.
        if(HotFixSdk.getInstance().debugMode ){
            String s = "Patch Result is: " + result + ", " ;
            s += result ? "patch success, please restart process" : "patch fail, please check reason";
            AppHolder.logApi.info(TAG, s);
        }
    }
    /**
     * you can restart your process through service or broadcast
     */
    private void restartProcess() {
        // Kills only this process's own pid; nothing in this method starts it again.
        AppHolder.logApi.info(TAG, "app is background now, i can kill quietly");
        //you can send service or broadcast intent to restart your process
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            TinkerLog.e(TAG, "AbstractResultService received a null intent, ignoring.");
            return;
        }
        // A payload of the wrong type throws ClassCastException, which is swallowed, so
        // onPatchResult is never reached; a null result is logged and ignored there.
        try {
            onPatchResult((PatchResult) ShareIntentUtil.getSerializableExtra(intent, "result_extra"));
        } catch (ClassCastException e) {
            // ignore
        }
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            AppHolder.logApi.error(TAG, "SampleResultService received null result!!!!");
            return;
        }
        AppHolder.logApi.info(TAG, "SampleResultService receive result: %s", result.toString());
        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        showToast(result.isSuccess);

        // Result code sent with the report: 2 for success, 3 for failure.
        int rsltcode = result.isSuccess ? 2 : 3;
        // Any exception while building or sending the report is logged and swallowed, so the
        // callback and restart steps below still run.
        try {

            int ruleId = HotFixManager.getRuleId(this);
            UserId userId = new UserId();
            userId.lUid = HotFixSdk.getInstance().getUid();
            userId.sGuid = HotFixSdk.getInstance().getGuid();
            userId.sHuYaUA = HotFixSdk.getInstance().getUserAgent();
            new StringBuilder().append("report patch reslut, rule id=").append(ruleId);
            HotFixManager.reportUpdateResult(this,userId,ruleId,rsltcode);
        }catch ( Exception e) {
            AppHolder.logApi.info(TAG, "report patch fail");

        }

        AppHolder.logApi.error(TAG, result.rawPatchFilePath);
        // On failure the callback gets 1 and the method stops before any deletion or kill.
        if (!result.isSuccess) {
            HotFixSdk.Callback cb = HotFixSdk.getInstance().getCallback();
            if( cb != null ) {
                cb.onResult(1);
            }
            return;
        }
        // The raw patch file is deleted only once the patch has succeeded.
        deleteRawPatchFile(new File(result.rawPatchFilePath));
        isPatchSuccess = true;
        HotFixSdk.Callback cb = HotFixSdk.getInstance().getCallback();
        if( cb != null) {
            // The callback gets 0 before any process is killed, so it runs while this process is
            // still alive.
            cb.onResult(0);
        }
        // Uses the application context from TinkerManager to find the ":loaddex" process.
        killServiceProc(TinkerManager.getAppLike().getApplication());

        // When checkIfNeedKill returns false, the patched version is already in place, so nothing
        // restarts.
        if (checkIfNeedKill(result)) {
            if(!HotFixSdk.getInstance().isEnabled() )
            {
                AppHolder.logApi.info(TAG, "proc life cycle is not controled by sdk, do nothing");
            }
            else if(Utils.isInBackground()) {
                AppHolder.logApi.info(TAG, "it is in background, just restart process");
                restartProcess();
            } else {
                //we can wait process at background, such as onAppBackground
                //or we can restart when the screen off
                AppHolder.logApi.info(TAG, "tinker wait screen to restart process");
                // In the foreground the kill is deferred: Utils.ScreenState is given a listener
                // that calls restartProcess once the screen turns off.
                new Utils.ScreenState(getApplicationContext(), new Utils.ScreenState.IOnScreenOff() {
                    @Override
                    public void onScreenOff() {
                        restartProcess();
                    }
                });
            }
        } else {
            AppHolder.logApi.info(TAG, "I have already install the newly patch version!");
        }
    }
}
