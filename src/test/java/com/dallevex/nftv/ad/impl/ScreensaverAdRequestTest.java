package com.dallevex.nftv.ad.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.nftv.report.impl.monitor.ApiStatManager;
import com.dallevex.nftv.wup.FunctionTransportModule;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.duowan.AdxServer.SlotAd;
import com.duowan.HUYA.NFTVAdItem;
import com.duowan.ark.ArkValue;
import com.duowan.ark.ServiceCenterUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.servicecenter.NftvServiceRegister;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import app.core.ConfigKeys;

/** J16: the screensaver asks the ad module for an ad of type 2 and gets the server's slot ad. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverAdRequestTest {
    private StandInServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void screensaverAdArrives() throws Exception {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        ArkValue.gContext = RuntimeEnvironment.getApplication();
        mServer = new StandInServer(StandInData.load(null));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.start(0)));
        ServiceCenter.instance().init(ServiceCenterUtils.getServiceCenterLogApiImpl(),
                ServiceCenterUtils.getServiceCenterIEnvImpl(), ServiceCenterUtils.getServiceCenterIAbsXServiceCallback());
        NftvServiceRegister register = new NftvServiceRegister();
        register.getServicesMap().put(IFunctionTranspotModule.class.getName(), FunctionTransportModule.class.getName());
        register.getServicesMap().put(IApiStatManager.class.getName(), ApiStatManager.class.getName());
        ServiceCenter.registerServices(register);
        ((FunctionTransportModule) ServiceCenter.getService(IFunctionTranspotModule.class)).onDynamicConfig(
                new ConfigKeys.ConfigReader(Collections.singletonMap("hyadr_function_transporters", "{\"default\":\"2\"}")));
        KiwiWupFunction.init();
        Config.getInstance(RuntimeEnvironment.getApplication()).setBoolean("nftv_ad_enable", true);

        AdModule module = new AdModule();
        module.onStart();
        CompletableFuture<NFTVAdItem> answer = new CompletableFuture<>();
        module.requestAd(2, answer::complete);
        for (int i = 0; i < 1000 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        NFTVAdItem item = answer.getNow(null);
        assertEquals(2, item.iType);
        SlotAd slot = module.parseSlotAd(item);
        assertEquals("Quiet evening", slot.ads.get(0).title);
    }
}
