/*
 * Holds the settings the statistics SDK is started with. Six identity strings are fixed at
 * construction; a sub id, an enable switch and a MAC-reporting switch can be changed afterwards
 * through setters or the public fields.
 */
package app.core;

/**
 * Settings the statistics SDK is started with (see StatisticsTask): product, channel, version,
 * app and platform names, and the collection URL.
 */
public class StatisticsConfig {
    public final String product;
    public final String channel;
    public final String version;
    public final String appName;
    public final String platform;
    public final String reportUrl;
    /**
     * Empty, not null, until setSubId is called.
     */
    public String subId = "";
    /**
     * Both switches start false and stay so until set.
     */
    public boolean enabled;
    public boolean reportMacAddress;

    public StatisticsConfig(String product, String channel, String version, String appName,
                            String platform, String reportUrl) {
        this.product = product;
        this.channel = channel;
        this.version = version;
        this.appName = appName;
        this.platform = platform;
        this.reportUrl = reportUrl;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReportMacAddress(boolean reportMacAddress) {
        this.reportMacAddress = reportMacAddress;
    }
}
