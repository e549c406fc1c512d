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

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
