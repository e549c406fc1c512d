/*
 * Task that sets up the networking stack when run: HTTP client, network config, request layer,
 * name service, push manager and the network-test module, using the app's global context. The
 * steps run in a fixed order on the caller's thread. The two display-time marks bracket only the
 * network-config and request-layer steps, timing that span.
 */
package app.core;

import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;

import android.content.Context;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.http.v2.HttpFunction;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import com.dallevex.nftv.wup.util.NetConfigUtil;

public class AppInitAction extends BaseTask2 {

    @Override
    public void run() {
        initSdk(BaseApp.gContext);
    }

    /**
     * Static, so it can be called with any context without building the task. The debuggable flag
     * is set before HttpClient.init runs. NetworkTestModule.getInstance's result is discarded; the
     * call only makes the instance exist.
     */
    public static void initSdk(Context context) {
        HttpFunction.debuggable = ArkValue.debuggable();
        HttpClient.init(context, true);
        DisplayTimeHelper.getInstance().addStartPath("initwup", "start");
        NetConfigUtil.init();
        KiwiWupFunction.init();
        DisplayTimeHelper.getInstance().addStartPath("initwup", "end");
        HyNSHelper.init(context, ArkValue.isTestEnv());
        HySignalPushManager.getInstance().init();
        NetworkTestModule.getInstance();
    }
}
