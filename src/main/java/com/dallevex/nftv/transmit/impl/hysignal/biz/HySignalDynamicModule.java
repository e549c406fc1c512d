/*
 * Pushes login, experiment and dynamic-config events into HyNSHelper and HySignalPushManager.
 * Account events update the uid with the anonymous id while no user is logged in, and login
 * results update it with the logged-in uid. Experiment results hand over their map. onStart reads
 * the current config from IDynamicConfigModule once and runs the same handler that later config
 * events use, so the push frequency map and the maximum push count are set before any config event
 * arrives.
 */
package com.dallevex.nftv.transmit.impl.hysignal.biz;

import com.duowan.ark.util.KLog;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ops.api.IExperimentResult;
import com.dallevex.nftv.transmit.api.IHySignalDynamicModule;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.Map;

import app.core.ConfigKeys;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import app.core.HySignalPushManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HySignalDynamicModule extends AbsXService implements IHySignalDynamicModule {
    public static final String TAG = "HySignalDynamicModule";



    /**
     * Runs on a background thread and passes false as the second argument, where onLogin passes
     * true.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLogin(EventLogin.AccountEvent loginEvent) {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        if (!loginModule.isLogin()) {
            long anonymousuid = loginModule.getAnonymousUid();
            KLog.info(TAG, "AnonymousLoginSuccess anonymousuid=[%d]", anonymousuid);
            // Zero or negative anonymous ids are skipped.
            if (anonymousuid > 0) {
                HyNSHelper.updateHuyaUid(anonymousuid, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogin(EventLogin.LoginResultEvent loginEvent) {
        KLog.info(TAG, "LoginSuccess uid=[%d]", ServiceCenter.getService(ILoginModule.class).getUid());
        HyNSHelper.updateHuyaUid(ServiceCenter.getService(ILoginModule.class).getUid(), true);
    }

    @Subscribe
    public void onExperimentConfig(IExperimentResult experimentConfig) {
        KLog.debug(TAG ,"onExperimentConfig");
        // A null result makes no call to HyNSHelper.
        if (experimentConfig == null) {
            return;
        }
        HyNSHelper.updateExperimentConfig(experimentConfig.getMap());
    }


    @Override
    public void onStart() {
        super.onStart();
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        onDynamicConfig(dynamicConfigModule.getConfig());
    }

    @Subscribe
    public void onDynamicConfig(ConfigKeys.ConfigReader result) {
        KLog.debug(TAG ,"onDynamicConfig");
        if (result == null) {
            KLog.info(TAG, "null == result");
            return;
        }

        //hysignal config
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        String hysignalPushFrequency = result.getString("hyadr_hysignal_push_frequency");
        HyNSHelper.updateFrequencyConfig((Map) JsonUtils.parseJson(hysignalPushFrequency, type));



        int autoConnectInterval = result.getInt("hyadr_hysignal_auto_connect_interval", 0);
        KLog.debug(TAG ,"autoConnectInterval = %s" ,autoConnectInterval);

        // 100000 is passed as the fallback for this key.
        long maxMessageCount = result.getLong("hyadr_hysignal_max_message_count", 100000L);
        KLog.debug(TAG ,"maxMessageCount = %s" ,maxMessageCount);

        HySignalPushManager.getInstance().setMaxPushCount(maxMessageCount);
    }





}
