package app.core;

/**
 * The two flags are independent; nothing here keeps disabled equal to !enabled.
 */
public class CrashConfig {

    /**
     * 默认不需要disable
     */
    public boolean disabled = false;

    /**
     * 默认enable
     */
    public boolean enabled = true;

    /**
     * Whether custom error reports carry the user's log files; off by default.
     */
    public boolean extraData = false;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean getExtraData() {
        return extraData;
    }
}
