/*
 * Background task for the crash-report toggle. On a KThread it writes the inverse of the
 * listener's captured flag into the "crash_report_config" store. It then schedules
 * AppInfo.killProcess on the main thread 500 ms later, after the write has been issued.
 */
package com.dallevex.nftv.user;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.thread.KThread;
import com.dallevex.mtp.utils.Config;

import app.core.AppInfo;

public class HiidoToggleTask extends KThread {

    public final HiidoToggleListener hiidoToggleListener;

    public HiidoToggleTask(HiidoToggleListener hiidoToggleListener) {
        this.hiidoToggleListener = hiidoToggleListener;
    }


    @Override
    public void run() {
        super.run();
        Config config2 = Config.getInstance(BaseApp.gContext, "crash_report_config");
        // The stored value is the opposite of what the label showed at bind time. For example, if
        // enable was true ("默认huya"), this writes false.
        config2.setBoolean("hyadr_force_use_hiido", !hiidoToggleListener.enable);
        BaseApp.runOnMainThreadDelayed(AppInfo::killProcess, 500);
    }

}
