package com.dallevex.nftv.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.nftv.report.impl.monitor.ApiStatManager;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.duowan.HUYA.GetNFTVMainTabItemRsp;
import com.duowan.ark.ServiceCenterUtils;
import com.duowan.base.servicecenter.NftvServiceRegister;
import com.duowan.taf.jce.JceStruct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import app.core.ConfigKeys;

/** nftv wup functions through the ark HttpFunction and the transport the config picks (HTTP), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NFTVUiWupCallTest {
    private StandInServer mServer;
    private StandInData mData;

    @Before
    public void setUp() throws Exception {
        mData = StandInData.load(null);
        mServer = new StandInServer(mData);
        // The app's own server address, reached through the JVM's proxy setting.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.start(0)));
        ServiceCenter.instance().init(ServiceCenterUtils.getServiceCenterLogApiImpl(),
                ServiceCenterUtils.getServiceCenterIEnvImpl(), ServiceCenterUtils.getServiceCenterIAbsXServiceCallback());
        NftvServiceRegister register = new NftvServiceRegister();
        register.getServicesMap().put(IFunctionTranspotModule.class.getName(), FunctionTransportModule.class.getName());
        register.getServicesMap().put(IApiStatManager.class.getName(), ApiStatManager.class.getName());
        ServiceCenter.registerServices(register);
        // The dynamic config sends every function over plain HTTP (transport 2).
        ((FunctionTransportModule) ServiceCenter.getService(IFunctionTranspotModule.class)).onDynamicConfig(
                new ConfigKeys.ConfigReader(Collections.singletonMap("hyadr_function_transporters", "{\"default\":\"2\"}")));
        KiwiWupFunction.init();
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Executes the function and lets the main looper deliver its answer: the response, or the error. */
    private static <Rsp extends JceStruct> Object call(KiwiCallbackWupFunction<?, Rsp> function) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        function.setCallback(new KiwiCallbackWupFunction.FunctionCallback<Rsp>() {
            @Override
            public void onResponse(Rsp rsp, boolean fromCache) {
                answer.complete(fromCache ? "from cache" : rsp);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                answer.complete(e);
            }

            @Override
            public void onCancelled() {
                answer.complete("cancelled");
            }
        });
        function.execute();
        for (int i = 0; i < 1000 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return answer.getNow("no answer");
    }

    @Test
    public void mainTabsArriveTyped() throws Exception {
        GetNFTVMainTabItemRsp rsp = (GetNFTVMainTabItemRsp) call(new NFTVUiWupFunction.GetNFTVMainTabItem());
        assertEquals(mData.homeTabs.size(), rsp.vTabItem.size());
        assertEquals(mData.homeTabs.get(0).name, rsp.vTabItem.get(0).sTabName);
    }

    @Test
    public void serverErrorCodeReachesOnError() throws Exception {
        Object answer = call(new NFTVUiWupFunction.GetNFTVLivingInfo(424242L, true, 0));
        assertEquals(-1, ((WupError) answer).mCode);
        assertNotNull(((WupError) answer).mResponse);
    }
}
