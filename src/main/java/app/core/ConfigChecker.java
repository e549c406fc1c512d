package app.core;

/**
 * Stand-in for the operator sign-in SDK's parameter check: the init parameters must be present,
 * else the callback hears the failure.
 */
public final class ConfigChecker {
    public static boolean checkParams(String partnerKey, ValueCallback callback) {
        if (StringUtils3.isEmpty(partnerKey)) {
            SnmDispatcher.getInstance().dispatch(1, "init params empty", "", callback);
            return false;
        }
        return true;
    }

    public static String getAppMd5() {
        return AppMd5Util.compute();
    }
}
