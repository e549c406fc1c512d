// Stand-in for Tinker's TinkerInstaller (hot-fix library, not served): install records the
// reporters; a received patch is handed to the patch listener and never applied.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.util.TinkerLog;

public class TinkerInstaller {
    private static PatchListener sPatchListener;

    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter,
            PatchReporter patchReporter, PatchListener listener,
            Class<? extends AbstractResultService> resultServiceClass, AbstractPatch upgradePatchProcessor) {
        // Keeps only the listener, while Tinker builds its instance from all these arguments and
        // loads the patch.
        sPatchListener = listener;
        TinkerLog.i("Tinker.TinkerInstaller", "install: patches are not loaded");
        return Tinker.with(applicationLike.getApplication());
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        TinkerLog.w("Tinker.TinkerInstaller", "onReceiveUpgradePatch ignored: %s", patchLocation);
        if (sPatchListener != null) {
            sPatchListener.onPatchReceived(patchLocation);
        }
    }

    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
        TinkerLog.setTinkerLogImp(imp);
    }
}
