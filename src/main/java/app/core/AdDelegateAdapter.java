package app.core;

import com.dallevex.adbusiness.IHyAdDelegate;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;

import java.util.Map;
import java.util.concurrent.ThreadFactory;

/**
 * Fills the ad SDK's delegate interface: single-letter methods read values through PlatformUtil,
 * named ones forward to the wrapped delegate.
 */
public class AdDelegateAdapter implements IAdDelegate {

    public IHyAdDelegate delegate;

    public AdDelegateAdapter(IHyAdDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int a() {
        // The Context passed to PlatformUtil is whatever HyAdManagerInner.n returns.
        return PlatformUtil.getScreenHeight(HyAdManagerInner.n());
    }

    @Override
    public String b() {
        return PlatformUtil.getChannelId();
    }

    @Override
    public String c() {
        return PlatformUtil.getLanguage(HyAdManagerInner.n());
    }

    @Override
    public String d() {
        return PlatformUtil.getRomName();
    }

    @Override
    public int e() {
        return PlatformUtil.getDeviceType();
    }

    @Override
    public int f() {
        return PlatformUtil.getScreenWidth(HyAdManagerInner.n());
    }

    @Override
    public String g() {
        return PlatformUtil.getAppId(HyAdManagerInner.n());
    }

    @Override
    public ThreadFactory getAdThreadFactory() {
        // All named getters pass straight through to the wrapped delegate with no change.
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

    @Override
    public String h() {
        return PlatformUtil.getBuildSerial();
    }

    @Override
    public int i() {
        return PlatformUtil.getRootStatus();
    }

    @Override
    public String j() {
        return PlatformUtil.getAppChannel(HyAdManagerInner.n());
    }

    @Override
    public String k() {
        return PlatformUtil.getDeviceModel();
    }

    @Override
    public String l() {
        return PlatformUtil.getDeviceVendor();
    }

    @Override
    public int m() {
        return PlatformUtil.getNetworkType(HyAdManagerInner.n());
    }

    @Override
    public String n() {
        return PlatformUtil.getOsVersion();
    }

    @Override
    public String o() {
        return PlatformUtil.getCpuAbi();
    }
}
