/*
 * Adapts an IHyAdDelegate to the IAdDelegate interface that the ad toolbox uses to read device and
 * app details. Some getters answer from PlatformUtil, and the ones that need a Context pass the
 * application returned by HyAdManagerInner.getApplication(). The others forward straight to the
 * wrapped delegate. The only state is that delegate, so any getter's value comes from one of those
 * two sources.
 */
package app.core;

import com.dallevex.adbusiness.IHyAdDelegate;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;

import java.util.Map;
import java.util.concurrent.ThreadFactory;

public class AdDelegateAdapter implements IAdDelegate {

    /**
     * Wrapped host delegate. The forwarding getters call it directly, so it must be non-null
     * before any of them runs.
     */
    public IHyAdDelegate delegate;

    public AdDelegateAdapter(IHyAdDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getScreenHeight() {
        // The Context passed to PlatformUtil is whatever HyAdManagerInner.getApplication returns.
        return PlatformUtil.getScreenHeight(HyAdManagerInner.getApplication());
    }

    @Override
    public String getChannelId() {
        return PlatformUtil.getChannelId();
    }

    @Override
    public String getLanguage() {
        return PlatformUtil.getLanguage(HyAdManagerInner.getApplication());
    }

    @Override
    public String getRomName() {
        return PlatformUtil.getRomName();
    }

    @Override
    public int getDeviceType() {
        return PlatformUtil.getDeviceType();
    }

    @Override
    public int getScreenWidth() {
        return PlatformUtil.getScreenWidth(HyAdManagerInner.getApplication());
    }

    @Override
    public String getAppId() {
        return PlatformUtil.getAppId(HyAdManagerInner.getApplication());
    }

    /**
     * From here through getWebviewUA, values come from the wrapped delegate rather than
     * PlatformUtil. This lets the host supply thread creation, identifiers, the environment map
     * and location.
     */
    @Override
    public ThreadFactory getAdThreadFactory() {
        return delegate.getAdThreadFactory();
    }

    @Override
    public String getAndroidId() {
        return delegate.getAndroidId();
    }

    @Override
    public String getAppVersion() {
        return delegate.getAppVersion();
    }

    @Override
    public String getDeviceImei() {
        return delegate.getDeviceImei();
    }

    @Override
    public String getDeviceImsi() {
        return delegate.getDeviceImsi();
    }

    @Override
    public Map<String, String> getEnv() {
        return delegate.getEnv();
    }

    @Override
    public PointMetrics getLocalGpsInfo() {
        return delegate.getLocalGpsInfo();
    }

    @Override
    public String getMacAddress() {
        return delegate.getMacAddress();
    }

    @Override
    public String getOaid() {
        return delegate.getOaid();
    }

    @Override
    public String getSSid() {
        return delegate.getSSid();
    }

    @Override
    public String getWebviewUA() {
        return delegate.getWebviewUA();
    }

    /**
     * Back to PlatformUtil for the build serial, the root status and the remaining device fields.
     * Those that need a Context again use the application from HyAdManagerInner.
     */
    @Override
    public String getBuildSerial() {
        return PlatformUtil.getBuildSerial();
    }

    @Override
    public int getRootStatus() {
        return PlatformUtil.getRootStatus();
    }

    @Override
    public String getAppChannel() {
        return PlatformUtil.getAppChannel(HyAdManagerInner.getApplication());
    }

    @Override
    public String getDeviceModel() {
        return PlatformUtil.getDeviceModel();
    }

    @Override
    public String getDeviceVendor() {
        return PlatformUtil.getDeviceVendor();
    }

    @Override
    public int getNetworkType() {
        return PlatformUtil.getNetworkType(HyAdManagerInner.getApplication());
    }

    @Override
    public String getOsVersion() {
        return PlatformUtil.getOsVersion();
    }

    @Override
    public String getCpuAbi() {
        return PlatformUtil.getCpuAbi();
    }
}
