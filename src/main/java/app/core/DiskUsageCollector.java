/*
 * Each time it collects, reads the total and free space of external storage, converts both to
 * megabytes and sends them to MonitorSDK as a "performance.disk_space" metric. The metric is
 * tagged with the app's package, version, OS and device. The StatFs is built again on every
 * collect, and if building it fails the sizes come out as 0 MB rather than the collect being
 * stopped.
 */
package app.core;

import android.os.Environment;
import android.os.StatFs;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

public class DiskUsageCollector extends PeriodicCollector {
    public StatFs statFs;
    public final String packageName;
    public final String appVersion;

    public DiskUsageCollector(MonitorSDK.InitConfig config) {
        // The 20000L is passed to PeriodicCollector, which decides when doCollect runs.
        super(20000L);
        UserInfoProvider infoProvider = config.userInfoProvider;
        String appId = config.appId;
        this.packageName = config.packageName;
        this.appVersion = config.versionName;
        this.statFs = createStatFs();
    }

    /**
     * Returns -1 when no StatFs could be built; after the megabyte division in doCollect this
     * becomes 0, because -1 / 1048576 rounds toward zero.
     */
    public static long availableBytes(StatFs statFs) {
        if (statFs == null)
            return -1;
        return statFs.getAvailableBytes();
    }

    public static long totalBytes(StatFs statFs) {
        if (statFs == null)
            return -1;
        return statFs.getTotalBytes();
    }

    @Override
    public void doCollect() {
        AppHolder.logApi.debug("DiskUsageCollector", "doCollect");
        // The StatFs is replaced on each run so that the figures reflect the current state of
        // storage and not the state at construction.
        this.statFs = createStatFs();

        final long availableMB = availableBytes(statFs) / (1024 * 1024);
        final long totalMB = totalBytes(statFs) / (1024 * 1024);
        // For example, a total of 64000 MB and 12000 MB free gives 52000 MB here.
        final long appDiskMB = totalMB - availableMB;

        final MetricDetail stat = MonitorSDK.createMetricDetail("performance.disk_space");
        // A null metric means MonitorSDK is not initialised; the sizes already read are thrown
        // away and nothing is sent.
        if (stat == null) {
            AppHolder.logApi.error("DiskUsageCollector", "need to init SDK first");
            return;
        }
        stat.vDimension = new ArrayList<>();
        stat.vDimension.add(new Dimension("sdkversion", "1.7.192-tv"));
        stat.vDimension.add(new Dimension("appversion", appVersion));
        stat.vDimension.add(new Dimension("pkgname", packageName));
        stat.vDimension.add(new Dimension("osversion", MonitorUtils.getOsVersion()));
        stat.vDimension.add(new Dimension("device", MonitorUtils.getDeviceModel()));
        stat.vDimension.add(new Dimension("platform", "adr"));

        stat.vFiled = new ArrayList<>();
        stat.vFiled.add(new Field("total_disk", totalMB));
        stat.vFiled.add(new Field("free_disk", availableMB));
        stat.vFiled.add(new Field("used_disk", appDiskMB));
        stat.vFiled.add(new Field("app_disk", availableMB));

        MonitorSDK.request(stat);
    }

    /**
     * Catches any exception from reading the external storage path or from building StatFs, prints
     * it, and returns null for the helpers above to handle.
     */
    public StatFs createStatFs() {
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
