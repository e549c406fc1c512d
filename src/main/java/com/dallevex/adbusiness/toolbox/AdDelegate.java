package com.dallevex.adbusiness.toolbox;

import com.dallevex.adbusiness.HyAdLocationGpsInfo;
import com.dallevex.adbusiness.IHyAdDelegate;
import com.dallevex.adbusiness.util.AdDeviceUtil;

import java.util.Map;
import java.util.concurrent.ThreadFactory;

/**
 * Adapter that forwards host-supplied identity and network values to the wrapped delegate, but
 * takes OS and screen details straight from AdDeviceUtil. The wrapped delegate must not be null.
 */
public class AdDelegate implements IAdDelegate {

    private IHyAdDelegate mIHyAdDelegate;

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

    /**
     * Read locally instead of from the host delegate.
     */
    @Override
    public String getOsversion() {
        return AdDeviceUtil.getOsversion();
    }

    @Override
    public String getMacAddress() {
        return mIHyAdDelegate.getMacAddress();
    }

    @Override
    public String getSSid() {
        return mIHyAdDelegate.getSSid();

    }

    /**
     * Depends on the application registered in HyAdManagerInner; screen and network queries need
     * it to be set first.
     */
    @Override
    public int getScreenWidth() {
        return AdDeviceUtil.getScreenWidth(HyAdManagerInner.getsApplication());
    }

    @Override
    public int getScreenHeight() {
        return AdDeviceUtil.getScreenHeight(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getDisplayDensity() {
        return AdDeviceUtil.getDisplayDensity(HyAdManagerInner.getsApplication());
    }

    @Override
    public int getNetWorkType() {
        return AdDeviceUtil.getNetworkType(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getSimOp() {
        return AdDeviceUtil.getSimOpStr(HyAdManagerInner.getsApplication());
    }

    @Override
    public int getOsApi() {
        return AdDeviceUtil.getOsApi();
    }

    @Override
    public int isRoot() {
        return AdDeviceUtil.isRoot();
    }

    @Override
    public String getManufacturer() {
        return AdDeviceUtil.getManufacturer();
    }

    @Override
    public String getDeviceModel() {
        return AdDeviceUtil.getDeviceModel();
    }

    @Override
    public String getDeviceBrand() {
        return AdDeviceUtil.getDeviceBrand();
    }

    @Override
    public String getDeviceManufaturer() {
        return AdDeviceUtil.getDeviceManufaturer();
    }

    @Override
    public String getDeviceLanguage() {
        return AdDeviceUtil.getDeviceLanguage(HyAdManagerInner.getsApplication());
    }

    @Override
    public String getBuildSerial() {
        return AdDeviceUtil.getBuildSerial();
    }

    @Override
    public String getRom() {
        return AdDeviceUtil.getRom();
    }

    @Override
    public String getCpuAbi() {
        return AdDeviceUtil.getCpuAbi();
    }

    @Override
    public String getExternalIP() {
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
