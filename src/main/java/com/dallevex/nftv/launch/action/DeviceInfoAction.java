/*
 * A launch task whose run works out the device level from the application context, through
 * DeviceUtil.
 */
package com.dallevex.nftv.launch.action;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.device.DeviceUtil;

import app.core.BaseTask2;

/**
 * 设备信息配置: works out the device level in the background and collects the device info.
 */
public class DeviceInfoAction extends BaseTask2 {
    @Override
    public void run() {
        DeviceUtil.initDeviceLevel(BaseApp.gContext);
    }
}
