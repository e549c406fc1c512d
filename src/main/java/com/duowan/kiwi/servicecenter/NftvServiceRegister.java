/*
 * Service register whose service map starts empty and is returned as the same instance, so any
 * entries added to mServiceMap are what callers see; getMockServiceMap returns null.
 */
package com.duowan.kiwi.servicecenter;

import com.dallevex.oak.componentkit.service.AbsServiceRegister;

import java.util.HashMap;
import java.util.Map;

public class NftvServiceRegister extends AbsServiceRegister {

    private static final String TAG = "KiwiServiceRegister";

    Map<String, String> mServiceMap = new HashMap<String, String>();

    @Override
    public Map<String, String> getServicesMap() {
        return mServiceMap;
    }

    @Override
    public Map<String, String> getMockServiceMap() {
        return null;
    }
}
