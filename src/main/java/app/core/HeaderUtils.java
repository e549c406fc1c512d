/*
 * Fills a request parameter map with common client fields: platform, app version and channel, plus
 * the login uid and device IMEI when getImeiFlag is set. Any exception stops the filling and is
 * only printed, so keys added before it stay in the map.
 */
package app.core;

import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.login.api.ILoginModule;

import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HeaderUtils {

    /**
     * @param params       参数
     * @param getImeiFlag 是否也添加imei和userId
     */
    public static void putCommonHeaders(Map<String, Object> params, boolean getImeiFlag) {
        try {
            params.put("platform", "android_tv");
            params.put("version", VersionUtil.getLocalName(ArkValue.gContext));
            params.put("channel", AppInfoHelper.getChannel());
            if (getImeiFlag) {
                // The same uid is put under both "yyuid" and "uid"; the channel above comes from
                // AppInfoHelper, not from this class's getChannel.
                params.put("yyuid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
                params.put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
                params.put("imei", DeviceUtils.getImei(ArkValue.gContext));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getChannel() {
        return "nftv-and";
    }

}
