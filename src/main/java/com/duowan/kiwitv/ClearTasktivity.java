/*
 * Activity that ends the whole process: it stops log capture, waits for logs to close, finishes
 * itself, writes a last log line, flushes logs to disk and calls System.exit(0).
 */
package com.duowan.kiwitv;

import android.os.Bundle;

import app.core.AppExitHelper;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.base.app.BaseActivity;
import app.core.AppStartTask;

public class ClearTasktivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //kill app logic start
        AppStartTask.stopLogcat();
        AppExitHelper.waitAndCloseLogs();
        finish();
        KLog.info("ClearTasktivity", "app real exit");
        // The flush has to come before System.exit(0), which ends the process and would drop
        // buffered lines.
        KLogMgr.flushToDisk();
		System.exit(0);
    }
}
