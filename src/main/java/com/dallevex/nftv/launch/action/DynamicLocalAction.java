/*
 * A launch task that starts the dynamic config module through the service center; it has to run
 * before any launch step that reads that config.
 */
package com.dallevex.nftv.launch.action;

import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import app.core.BaseTask2;

/**
 * 动态本地默认配置: starts the dynamic config module, which loads the locally cached config on
 * start, so the launch checks that follow can read it.
 */
public class DynamicLocalAction extends BaseTask2 {
    @Override
    public void run() {
        ServiceCenter.startService(IDynamicConfigModule.class);
    }
}
