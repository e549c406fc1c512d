package com.dallevex.nftv.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallevex.nftv.home.skin.SkinHelper;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.nftv.report.impl.monitor.ApiStatManager;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.tab.TVMainTabModule;
import com.dallevex.nftv.wup.FunctionTransportModule;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.duowan.ark.ServiceCenterUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.servicecenter.NftvServiceRegister;
import com.google.zxing.client.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.ConfigKeys;

/** J2: the home tab strip shows the tabs the tab module fetched from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabStripTest {
    private StandInServer mServer;
    private StandInData mData;

    @Before
    public void setUp() throws Exception {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        mData = StandInData.load(null);
        mServer = new StandInServer(mData);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.start(0)));
        ServiceCenter.instance().init(ServiceCenterUtils.getServiceCenterLogApiImpl(),
                ServiceCenterUtils.getServiceCenterIEnvImpl(), ServiceCenterUtils.getServiceCenterIAbsXServiceCallback());
        NftvServiceRegister register = new NftvServiceRegister();
        register.getServicesMap().put(IFunctionTranspotModule.class.getName(), FunctionTransportModule.class.getName());
        register.getServicesMap().put(IApiStatManager.class.getName(), ApiStatManager.class.getName());
        register.getServicesMap().put(ITabModule.class.getName(), TVMainTabModule.class.getName());
        ServiceCenter.registerServices(register);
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

    @Test
    public void stripShowsTheServerTabs() throws Exception {
        TVMainTabModule module = (TVMainTabModule) ServiceCenter.getService(ITabModule.class);
        module.updateTabList(false);
        for (int i = 0; i < 1000 && (module.mTabData.get() == null || !module.mTabData.get().visible); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        MainTabAdapter adapter = new MainTabAdapter(activity, strip, new SkinHelper());
        strip.setAdapter(adapter);
        adapter.setItems(module.mTabData.get().tabItems);
        activity.setContentView(strip);
        strip.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 8000, 200);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            shown.add(((TextView) strip.getChildAt(i).findViewById(R.id.id_tab_tv)).getText().toString());
        }
        List<String> served = new ArrayList<>();
        for (StandInData.Tab tab : mData.homeTabs) {
            served.add(tab.name);
        }
        Collections.sort(shown);
        Collections.sort(served);
        assertEquals(served, shown);
    }
}
