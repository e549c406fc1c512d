/*
 * Builds the app's service registry by hand and checks that ILoginModule resolves to LoginModule.
 * The setup points BaseApp and ArkValue at the Robolectric application, initialises ServiceCenter
 * with the ark helpers and registers NftvServiceRegister. It then calls passportLogin and runs the
 * main looper; without the SDK's confirmation the module must still report being logged out.
 */
package com.dallevex.nftv.login.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duowan.ark.ArkValue;
import com.duowan.ark.ServiceCenterUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.servicecenter.NftvServiceRegister;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {

    @Test
    public void loginServiceIsFoundAndPassportLoginWithoutSdkConfirmationStaysLoggedOut() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        ArkValue.gContext = BaseApp.gContext;
        ServiceCenter.instance().init(ServiceCenterUtils.getServiceCenterLogApiImpl(),
                ServiceCenterUtils.getServiceCenterIEnvImpl(),
                ServiceCenterUtils.getServiceCenterIAbsXServiceCallback());
        ServiceCenter.registerServices(new NftvServiceRegister());

        ILoginModule login = ServiceCenter.getService(ILoginModule.class);
        assertTrue(login instanceof LoginModule);
        ((LoginModule) login).passportLogin("user", "secret");
        // Runs the tasks queued on the main looper, so anything passportLogin posted has run
        // before isLogin is read.
        ShadowLooper.idleMainLooper();
        assertFalse(login.isLogin());
    }
}
