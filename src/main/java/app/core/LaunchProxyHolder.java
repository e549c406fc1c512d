/*
 * Holds one process-wide LaunchProxy, an ArkLaunchProxy created at class load, and returns it.
 */
package app.core;

import com.duowan.ark.launch.LaunchProxy;

public class LaunchProxyHolder {

    public static LaunchProxy launchProxy = new ArkLaunchProxy();

    public static LaunchProxy getLaunchProxy(){
        return launchProxy;
    }
}
