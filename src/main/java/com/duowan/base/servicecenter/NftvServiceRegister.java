/*
 * Supplies the component framework with mServiceMap, the live map itself, which starts empty. It
 * offers no mock service map.
 */
package com.duowan.base.servicecenter;

import com.dallevex.oak.componentkit.service.AbsServiceRegister;

import java.util.HashMap;
import java.util.Map;

public class NftvServiceRegister extends AbsServiceRegister {
    private static final String TAG = "KiwiServiceRegister";
    //组件涉及的Service注册列表
    Map<String, String> mServiceMap = new HashMap<>();

    @Override
    public Map<String, String> getServicesMap() {
        return mServiceMap;
    }

    @Override
    public Map<String, String> getMockServiceMap() {
        return null;
    }

}
