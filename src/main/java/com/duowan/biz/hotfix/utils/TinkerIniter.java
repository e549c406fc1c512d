/*
 * Connects a hot-fix ApplicationLike to the sample helper classes in a fixed order. First the
 * application and context statics are filled, then the reporter is set, the manager is configured
 * with crash protection and upgrade retry, and finally the loader's log implementation is chosen
 * from a stored flag.
 */
package com.duowan.biz.hotfix.utils;

import com.duowan.biz.hotfix.MyReport;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.quabenia.sample.android.Log.KLogImpl;
import com.quabenia.sample.android.Log.MyLogImp;
import com.quabenia.sample.android.reporter.SampleTinkerReport;
import com.quabenia.sample.android.util.SampleApplicationContext;
import com.quabenia.sample.android.util.TinkerManager;

public class TinkerIniter {

    public static void init(ApplicationLike tinkerApplicationLike) {
        // A null argument is rejected before any static state is written, so a failed call leaves
        // the helpers untouched.
        if (tinkerApplicationLike == null) {
            throw new NullPointerException("ApplicationLike may not be null");
        }
        SampleApplicationContext.application = tinkerApplicationLike.getApplication();
        SampleApplicationContext.context = tinkerApplicationLike.getApplication();
        SampleTinkerReport.setReporter(new MyReport());
        TinkerManager.setTinkerApplicationLike(tinkerApplicationLike);
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        // Reads "savelog_enable" from the "hotfix" preferences in mode 0 (private). When the key
        // is missing, the default false selects MyLogImp.
        boolean enableSaveLog = tinkerApplicationLike.getApplication().getSharedPreferences("hotfix",0).getBoolean("savelog_enable",false);
        TinkerInstaller.setLogIml(enableSaveLog ? new KLogImpl() : new MyLogImp());
    }
}
