/*
 * Pushes dynamic configuration, experiment values and login identity into the HyNS layer and the
 * push manager. On start it reads the current config once through the same handler that later
 * receives config events, so values apply both at launch and on each update. Login events update
 * the uid that HyNS uses. A signed-in uid is passed with true. An anonymous uid is passed with
 * false, and only when it is positive and no user is logged in.
 */
package com.dallevex.hysignal.biz;

import com.duowan.ark.util.KLog;
import com.google.gson.reflect.TypeToken;
import com.dallevex.hysignal.module.IHySignalDynamicModule;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ops.api.IExperimentResult;
import com.dallevex.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

/**
 * 动态配置
 */
public class HySignalDynamicModule extends AbsXService implements IHySignalDynamicModule {

    private static final String TAG = "HySignalDynamicModule";

    @Override
    public void onStart() {
        super.onStart();
        DynamicConfigInterface.DynamicConfigResult result = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
        // Reusing the event handler keeps the start-up and update paths the same; a null result is
        // logged and ignored there.
        onDynamicConfig(result);
    }

    @Subscribe
    public void onDynamicConfig(final DynamicConfigInterface.DynamicConfigResult result) {
        KLog.debug(TAG, "onDynamicConfig");
        if (null == result) {
            KLog.info(TAG, "null == result");
            return;
        }

        // The push frequency setting is a JSON object parsed into a string-to-string map and
        // passed to HyNS as parsed.
        Map<String, String> pushFrequencyMap = JsonUtils.parseJson(result.get("hyadr_hysignal_push_frequency"), new TypeToken<Map<String, String>>() {
        }.getType());
        HyNSHelper.updateFrequencyConfig(pushFrequencyMap);

        int autoConnectInterval = result.getIntValue("hyadr_hysignal_auto_connect_interval", 0);
        KLog.debug(TAG, "autoConnectInterval = %s", autoConnectInterval);

        // Falls back to 100000 when the key is absent.
        long maxMessageCount = result.getLongValue("hyadr_hysignal_max_message_count", 100000);
        KLog.debug(TAG, "maxMessageCount = %s", maxMessageCount);
        HySignalPushManager.getInstance().setMaxMessageCount(maxMessageCount);
    }

    @Subscribe
    public void onExperimentConfig(final IExperimentResult result) {
        KLog.debug(TAG, "onExperimentConfig");
        if (null == result) {
            return;
        }
        // Hands the whole experiment map to HyNS; a null result is ignored.
        HyNSHelper.updateExperimentConfig(result.getMap());
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogin(EventLogin.LoginSuccess loginSuccess) {
        KLog.info(TAG, "LoginSuccess uid=[%d]", ServiceCenter.getService(ILoginModule.class).getUid());
        // The second argument true marks a logged-in uid, unlike the anonymous path below.
        HyNSHelper.updateHuyaUid(ServiceCenter.getService(ILoginModule.class).getUid(), true);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLogin(EventLogin.AnonymousLoginSuccess success) {
        ILoginModule module = ServiceCenter.getService(ILoginModule.class);
        // Skipped when a real login exists, so an anonymous id cannot replace the logged-in uid.
        if (!module.isLogin()) {
            long anonymousId = module.getAnonymousUid();
            KLog.info(TAG, "AnonymousLoginSuccess anonymousuid=[%d]", anonymousId);
            // Only positive anonymous ids are applied.
            if (anonymousId > 0) {
                HyNSHelper.updateHuyaUid(anonymousId, false);
            }
        }
    }
}
