/*
 * Decides which transport type each WUP function uses, from the dynamic config key
 * hyadr_function_transporters. That value is a JSON object mapping keys to numeric strings, and
 * KiwiWupFunction looks up a servant#function key in it. onStart loads the current config once,
 * and later config events replace the map.
 */
package com.duowan.biz.wup;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import de.greenrobot.event.Subscribe;

import java.util.Map;

public class FunctionTransportModule extends AbsXService implements IFunctionTranspotModule {
    public static final String TAG = "FunctionTransportModule";

    /**
     * Used when no map is loaded or an entry is missing or not a number. Each successful parse
     * replaces it with the map's default entry, or 4 if that entry is absent.
     */
    private int mDefaultTransportType = 4;
    private Map<String, String> mFunctionTransportMap;

    @Override
    protected void onStart() {
        super.onStart();
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        onDynamicConfig(dynamicConfigModule.getConfig());
    }

    @Override
    public int getTransportType(String transportKey) {
        if (mFunctionTransportMap != null) {
            // A missing key yields an empty string, which fails to parse and falls back to the
            // default, so only listed functions get a custom type.
            int safelyParseInt = DecimalUtils.safelyParseInt(MapEx.get(mFunctionTransportMap, transportKey, ""), mDefaultTransportType);
            KLog.debug(TAG, "transportKey : %s, transportType : %s", transportKey, safelyParseInt);
            return safelyParseInt;
        } else {
            return mDefaultTransportType;
        }
    }

    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        KLog.debug(TAG, "onDynamicConfig");
        if (null == result) {
            KLog.info(TAG, "null == result");
            return;
        }

        String functionTransportStr = result.get("hyadr_function_transporters");
        mFunctionTransportMap = (Map<String, String>) JsonUtils.parseJson(functionTransportStr, new TypeToken<Map<String, String>>(){}.getType());

        // A config that fails to parse leaves the map null, but the previous default type is kept.
        if (mFunctionTransportMap == null) {
            return;
        }

        mDefaultTransportType = DecimalUtils.safelyParseInt(MapEx.get(mFunctionTransportMap, "default", ""), 4);
    }
}
