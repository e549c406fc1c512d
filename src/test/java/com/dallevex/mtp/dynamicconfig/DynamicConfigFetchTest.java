/*
 * Checks that a dynamic config request from DynamicConfigManager reaches the server that
 * StandInApp.serve starts and that the reply comes back. It sets AppHolder's log, debug and
 * context APIs, and installs a WupProtocol over MtpMarsTransporter whose URL getter always returns
 * ServerAddress.getWsUrl(). After setChannel it idles the main looper until the listener's params
 * result arrives. It then compares the value of hyadr_function_transporters with the one in
 * StandInData, both as delivered to the listener and as kept by the manager.
 */
package com.dallevex.mtp.dynamicconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dallevex.mtp.api.ContextApi;
import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.nftv.StandInApp;
import com.dallevex.standin.server.StandInData;
import com.duowan.ark.app.BaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import app.core.AppHolder;
import app.core.ServerAddress;

/** The dynamic config request goes through the app's wup protocol to the stand-in server and reaches listeners and the params config. */
@RunWith(RobolectricTestRunner.class)
public class DynamicConfigFetchTest {
    @After
    public void tearDown() {
        // Stops the server after every test, including a failed one.
        StandInApp.stop();
    }

    @Test
    public void configArrivesFromServer() throws Exception {
        StandInData data = StandInApp.serve();
        AppHolder.setLogApi(BaseApp.LOG_API);
        AppHolder.setDebugApi(BaseApp.DEBUG_API);
        AppHolder.setContextApi(new ContextApi() {
            @Override
            public Application getApplication() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        });
        WupProtocol protocol = new WupProtocol();
        protocol.setTransporter(new MtpMarsTransporter());
        NS.initProtocol(WupProtocol.class, protocol);
        // Every function name and id resolves to the same WebSocket URL.
        NS.getProtocolImpl(WupProtocol.class).setUrlGetter((funcName, funcId) -> ServerAddress.getWsUrl());

        // The cast gives access to getParamsConfig, which the last assertion reads.
        DynamicConfigManager manager = (DynamicConfigManager) DynamicConfigManager.getInstance("fetch-test");
        CompletableFuture<Map<String, String>> params = new CompletableFuture<>();
        manager.addConfigListener(new IDataConfigListener() {
            @Override
            public void onConfigChanged(String key, String value) {
                // Any per-key change notification fails the future, with the key as the message,
                // so getNow below throws instead of comparing.
                params.completeExceptionally(new AssertionError(key));
            }

            @Override
            public void onParamsConfigResult(Map<String, String> maps, String append) {
                params.complete(maps);
            }

            @Override
            public void onExperimentResult(Map<String, String> experiments, String append) {
            }
        });
        // The wait below starts only after setChannel; nothing else in the test starts the
        // request.
        manager.setChannel("test");
        // Up to 1000 rounds of one idle and a 5 ms sleep, at least five seconds in all.
        for (int i = 0; i < 1000 && !params.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        String expected = data.dynamicConfig.get("hyadr_function_transporters");
        // getNow(null) returns null if no result arrived, and the get on it then throws, which
        // fails the test.
        assertEquals(expected, params.getNow(null).get("hyadr_function_transporters"));
        assertEquals(expected, manager.getParamsConfig().get("hyadr_function_transporters"));
    }
}
