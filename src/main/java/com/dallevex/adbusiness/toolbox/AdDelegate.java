/*
 * Supplies the device, app and environment values the ad module asks for through IAdDelegate, each
 * taken either from the host delegate or from PlatformUtil. Screen size, density, network type,
 * carrier and language lookups pass HyAdManagerInner.getsApplication() to PlatformUtil at call
 * time, and nothing is cached between calls.
 */
package com.dallevex.adbusiness.toolbox;

import com.dallevex.adbusiness.HyAdLocationGpsInfo;
import com.dallevex.adbusiness.IHyAdDelegate;
import app.core.PlatformUtil;

import java.util.Map;
import java.util.concurrent.ThreadFactory;

/**
 * Adapter that forwards host-supplied identity and network values to the wrapped delegate, but
 * takes OS and screen details straight from PlatformUtil. The wrapped delegate must not be null.
 */
public class AdDelegate implements IAdDelegate {

    /**
     * Read only by the forwarding methods; the OS, screen, device, root and ROM lookups never
     * touch it.
     */
    private IHyAdDelegate mIHyAdDelegate;

    /**
     * Stores the reference without a null check.
     */
    public AdDelegate(IHyAdDelegate delegate) {
        mIHyAdDelegate = delegate;
    }

    @Override
    public ThreadFactory getAdThreadFactory() {
        return mIHyAdDelegate.getAdThreadFactory();
    }

    @Override
    public String getAppVersion() {
        return mIHyAdDelegate.getAppVersion();
    }

    @Override
    public String getDeviceImei() {
        return mIHyAdDelegate.getDeviceImei();
    }

    @Override
    public String getAndroidId() {
        return mIHyAdDelegate.getAndroidId();
    }

    @Override
    public HyAdLocationGpsInfo getLocalGpsInfo() {
        return mIHyAdDelegate.getLocalGpsInfo();
    }

    @Override
    public String getDeviceImsi() {
        return mIHyAdDelegate.getDeviceImsi();
    }

    @Override
    public String getOsVersion() {
        // Comes from PlatformUtil, not from the host delegate.
        return PlatformUtil.getOsVersion();
    }

    @Override
    public String getMacAddress() {
        return mIHyAdDelegate.getMacAddress();
    }

    @Override
    public String getSSid() {
        return mIHyAdDelegate.getSSid();

    }

    @Override
    public int getScreenWidth() {
        // Screen width, height and density are computed on each call.
        return PlatformUtil.getScreenWidth(HyAdManagerInner.getsApplication());
    }

    @Override
    public int getScreenHeight() {
        return PlatformUtil.getScreenHeight(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getDisplayDensity() {
        // The DPI value is turned into text with String.valueOf.
        return String.valueOf(PlatformUtil.getDpi(HyAdManagerInner.getsApplication()));
    }

    @Override
    public int getNetWorkType() {
        return PlatformUtil.getNetworkType(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getSimOp() {
        return PlatformUtil.getCarrier(HyAdManagerInner.getsApplication());
    }

    @Override
    public int getOsApi() {
        return PlatformUtil.getOsApi();
    }

    @Override
    public int isRoot() {
        // Returns PlatformUtil.getRootState() as an int, not a boolean.
        return PlatformUtil.getRootState();
    }

    @Override
    public String getManufacturer() {
        // getManufacturer and getDeviceManufaturer both return PlatformUtil.getDeviceVendor(), so
        // they always agree.
        return PlatformUtil.getDeviceVendor();
    }

    @Override
    public String getDeviceModel() {
        return PlatformUtil.getDeviceModel();
    }

    @Override
    public String getDeviceBrand() {
        return PlatformUtil.getDeviceBrand();
    }

    @Override
    public String getDeviceManufaturer() {
        return PlatformUtil.getDeviceVendor();
    }

    @Override
    public String getDeviceLanguage() {
        return PlatformUtil.getLanguage(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getBuildSerial() {
        return PlatformUtil.getBuildSerial();
    }

    @Override
    public String getRom() {
        return PlatformUtil.getRomName();
    }

    @Override
    public String getCpuAbi() {
        return PlatformUtil.getCpuAbi();
    }

    @Override
    public String getExternalIP() {
        // External IP, OAID, WebView user agent and the env map come from the host delegate
        // exactly as it returns them.
        return mIHyAdDelegate.getExternalIP();
    }

    @Override
    public String getOaid() {
        return mIHyAdDelegate.getOaid();
    }

    @Override
    public String getWebviewUA() {
        return mIHyAdDelegate.getWebviewUA();
    }

    @Override
    public Map<String, String> getEnv() {
        return mIHyAdDelegate.getEnv();
    }
}
