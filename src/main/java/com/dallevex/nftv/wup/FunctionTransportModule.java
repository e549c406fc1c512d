/*
 * Maps each remote function key to a transport type number taken from dynamic config, with a
 * fallback default. onStart passes the current config to onDynamicConfig, which the event bus also
 * calls on later config updates. Each update replaces both the shared map and the default, and
 * getTransportType reads them at call time. Until a config arrives, every key gets type 4.
 */
package com.dallevex.nftv.wup;

import com.duowan.ark.util.KLog;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;

import java.util.Map;

import app.core.ConfigKeys;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class FunctionTransportModule extends AbsXService implements IFunctionTranspotModule {
    public static final String TAG = "FunctionTransportModule";

    public Map<String, String> mFunctionTransportMap;

    /**
     * Starts at 4 and is replaced only when a config map has been parsed; when the map is null,
     * getTransportType returns this value directly.
     */
    public int mDefaultTransportType = 4;

    @Override
    public int getTransportType(String transportKey) {
        if (null != mFunctionTransportMap) {
            // A missing key yields "", which cannot be parsed, so the current default is returned.
            // For example, if the map holds {"default":"2"} and the key is absent, the result is
            // 2.
            int transportType = DecimalUtils.safelyParseInt(SafeMaps.get(mFunctionTransportMap, transportKey, ""),
                    mDefaultTransportType);

            KLog.debug(TAG, "transportKey : %s, transportType : %s", transportKey, transportType);

            return transportType;
        } else {
            return mDefaultTransportType;
        }
    }

    @Subscribe
    public void onDynamicConfig(ConfigKeys.ConfigReader result) {
        KLog.debug(TAG, "onDynamicConfig");
        if (null == result) {
            KLog.info(TAG, "null == result");
            return;
        }

        String json = result.getString("hyadr_function_transporters");
        // The whole map is replaced on every update; if parsing yields null, lookups fall back to
        // the default, and the default keeps its previous value.
        mFunctionTransportMap = JsonUtils.parseJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        if (null != mFunctionTransportMap) {
            // An unparsable or missing "default" entry resets the default to 4, not to its
            // previous value.
            mDefaultTransportType = DecimalUtils.safelyParseInt(
                    SafeMaps.get(mFunctionTransportMap, "default", ""),
                    4);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onDynamicConfig(ServiceCenter.getService(IDynamicConfigModule.class).getConfig());
    }
}
