/*
 * Buffers MetricDetail records, persists them through a cache manager and later uploads stored
 * records in batches. addMetric queues details and starts saveTask. Every second, saveTask turns
 * the queue into MetricRecord entries keyed by a random id, saves them, and stops once the queue
 * is empty. The constructor starts historyTask (main process only), which reads up to
 * maxReportItem stored records and sends them as one MetricDetailSet through ReportNetwork. While
 * records remain, historyTask reschedules itself with a delay that grows with consecutive
 * failures. The caller-supplied detailLock list guards pendingDetails and also receives every
 * saved detail.
 */
package app.core;

import android.content.Context;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.cache.ICacheManager;
import com.duowan.monitor.core.MonitorReportResultHelper;
import com.duowan.monitor.core.ReportDataCallback;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.MetricDetailSet;
import com.duowan.monitor.utility.ProcessUtils;
import com.duowan.taf.jce.JceInputStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MetricCacheReporter {

    public ArrayList<MetricDetail> pendingDetails = new ArrayList();
    public String tag = "MonitorCacheHelper";
    public Context context;
    public ICacheManager cacheManager;
    /**
     * Fixed when the class loads; passed to getDdCacheTasks with the batch size.
     */
    public final static long processStartTime = System.currentTimeMillis() - 1;
    public MonitorSDK.InitConfig sdkConfig;
    /**
     * 记录当前缓存列表(ddcache)
     */
    public final ArrayList<MetricRecord> cachedEntries = new ArrayList<>();
    /**
     * Serves as the monitor for pendingDetails and collects every detail saveTask processes.
     */
    public final List<MetricDetail> detailLock;

    /**
     * True while a saveTask chain is scheduled, so addMetric never starts a second one.
     */
    public volatile boolean reporting;
    public final ReportConfig reportConfig;

    /**
     * Base delay in ms between history uploads, multiplied by failureCount + 1.
     */
    public long reportInterval = 20000L;
    /**
     * Static, so the constructor's setMaxReportItem changes the batch size for every instance.
     */
    public static int maxReportItem = 400;
    public int failureCount = 0;
    public ReportDataCallback callback;
    /**
     * Counts records saved by saveTask, not records uploaded.
     */
    public int totalReported;

    /**
     * The cache manager is trimmed and configured before startHistoryReport posts the task.
     * sdkConfig and reportConfig are assigned first because doWork reads them.
     */
    public MetricCacheReporter(final List<MetricDetail> detailLock, MonitorSDK.InitConfig config, String file) {
        this.context = config.context;
        callback = config.reportCallback;
        cacheManager = MetricCacheManager.getSharedInstance(file, context);
        cacheManager.evictOlderThan(config.timeoutMs);
        cacheManager.setEnabled(config.memCacheEnabled);
        AppHolder.logger.error(tag, " writeEnable: " + config.memCacheEnabled);
        setMaxReportItem(config.maxCacheCount);
        setReportInterval(config.sendInterval);

        ReportConfig.Builder configBuilder = new ReportConfig.Builder();
        configBuilder.setDebugMode(config.debugMode);
        configBuilder.setType(1);
        reportConfig = configBuilder.build();

        this.detailLock = detailLock;
        this.sdkConfig = config;
        startHistoryReport();
    }

    public ArrayList<MetricRecord> getMetricDatas() {
        return this.cachedEntries;
    }

    public synchronized long getDbCount() {
        return cacheManager.getCount();
    }

    /**
     * Non-main processes neither count the disk backlog nor upload it.
     */
    public final void startHistoryReport() {
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        MonitorReportResultHelper.INSTANCE.onAddDiskTotal((int) this.getDbCount());
        ThreadUtil.postDelayed2(historyTask, 2000L);
    }

    public final Runnable historyTask = new Runnable() {
        @Override
        public void run() {
            cacheManager.flush();
            cacheManager.release();

            Collection<MetricRecord> datas = cacheManager.getDdCacheTasks(getMaxReportItem(), getProcessStartTime());

            if (datas != null) {
                AppHolder.logger.info(tag, "handleHistoryData datas.size() = " + datas.size());
            } else {
                AppHolder.logger.info(tag, "handleHistoryData datas = null");
            }
            // An empty or null batch ends the chain without rescheduling.
            if (datas == null || datas.size() <= 0) {
                return;
            }

            // The disk start count is recorded only on an attempt that follows a success or comes
            // first, not on retries.
            if (failureCount <= 0) {
                MonitorReportResultHelper.INSTANCE.onAddDiskStartCount(datas.size());
            }

            // give up after 15 consecutive failures
            if (failureCount >= 15) {
                return;
            }
            // No network counts as a failure, so it gets the same back-off.
            if (ReportNetwork.isAvailable(context)) {
                boolean result = doWork(datas);
                if (!result) {
                    failureCount++;
                } else {
                    failureCount = 0;
                }
            } else {
                failureCount++;
            }
            // Example: with interval 20000 and two failures, the next run comes after 60000 ms.
            // After 15 failures the next run returns at the check above, and nothing in this class
            // restarts the chain.
            ThreadUtil.postDelayed2(historyTask, reportInterval * (failureCount + 1));
        }
    };

    public static long getProcessStartTime() {
        return processStartTime;
    }

    /**
     * Queues under detailLock. The reporting flag lets only the first call in an idle period
     * schedule saveTask.
     */
    public synchronized void addMetric(MetricDetail detail) {
        synchronized (detailLock) {
            pendingDetails.add(detail);
        }
        if (!reporting) {
            reporting = true;
            ThreadUtil.postDelayed2(saveTask, 1000L);
        }
    }

    public final Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            if (pendingDetails.size() <= 0) {
                reporting = false;
                return;
            }

            ArrayList<MetricRecord> list = new ArrayList<>();

            // Copying, record building and clearing all happen under the lock, so details added
            // meanwhile are neither lost nor converted twice. The save itself runs outside the
            // lock.
            synchronized (detailLock) {
                detailLock.addAll(pendingDetails);
                for (MetricDetail detail : pendingDetails) {
                    MetricRecord data = new MetricRecord();
                    data.setData(detail.toByteArray());
                    data.setKey(MonitorUtils.randomId());
                    data.setTimestamp(System.currentTimeMillis());
                    data.setDetail(detail);
                    list.add(data);
                }
                cachedEntries.addAll(list);
                pendingDetails.clear();
            }

            boolean result = cacheManager.saveMetricList(list);
            AppHolder.logger.info(tag, "saveMetricList " + result + " this time size = " + list.size() + " total size = " + totalReported + " writedb: " + sdkConfig.memCacheEnabled);
            // Added after logging, so the log shows the total before this batch.
            totalReported += list.size();

            ThreadUtil.postDelayed2(saveTask, 1000L);
        }
    };

    /**
     * Non-positive intervals are ignored and the previous value stays.
     */
    public final void setReportInterval(long interval) {
        if (interval > 0) {
            this.reportInterval = interval;
        }
        AppHolder.logger.info(tag, " db report INTERVAL: " + this.reportInterval);
    }

    /**
     * Non-positive values keep the current maximum (default 400).
     */
    public final void setMaxReportItem(int max) {
        if (max > 0) {
            MetricCacheReporter.maxReportItem = max;
        }
        AppHolder.logger.info(tag, "MAX_REPORT_ITEM: " + MetricCacheReporter.maxReportItem);
    }

    public static int getMaxReportItem() {
        return maxReportItem;
    }

    /**
     * Each record's bytes are decoded back into a MetricDetail through JceInputStream. keys is
     * sized to the batch, so a null record leaves a null slot. A non-null send result counts as
     * success and removes the keys through removeTasks. A null result calls removeTasksIn with
     * false and returns false, which drives the back-off in historyTask.
     */
    public boolean doWork(Collection<MetricRecord> datas) {
        long begin = System.currentTimeMillis();
        ArrayList<MetricDetail> dataList;
        if (datas == null || datas.size() <= 0) {
            return false;
        } else {
            Iterator<MetricRecord> iterator = datas.iterator();
            dataList = new ArrayList<>();
            int dataSize = datas.size();
            Object[] keys = new Object[dataSize];
            for (int i = 0; i < dataSize; i++) {
                MetricRecord data = iterator.next();
                if (data != null) {
                    JceInputStream jis = new JceInputStream(data.getData());
                    MetricDetail detail = new MetricDetail();
                    detail.readFrom(jis);
                    dataList.add(detail);
                    keys[i] = data.getKey();
                }
            }

            MetricDetailSet req = new MetricDetailSet();
            req.vMetricDetail = dataList;
            MonitorUtils.addMetricDataFrom(dataList, "2");

            req.tId = sdkConfig.userInfoProvider.getUserId();
            req.sAppId = sdkConfig.appId;
            int reportSize = dataList.size();
            byte[] bodys = MonitorUtils.buildPacket("metric", "reportDetailV2", "tReq", req).encode();
            AppHolder.logger.error(tag, "body length: " + MonitorUtils.getSizeKb(bodys) + "KB");
            Object result = ReportNetwork.send(sdkConfig.appSecret, bodys, reportConfig, callback, reportSize);

            if (result != null) {
                cacheManager.removeTasks(keys);
                AppHolder.logger.info(tag, "do work success  CostTime:" + (System.currentTimeMillis() - begin) + " size " + dataList.size() + " writedb: " + sdkConfig.memCacheEnabled);
                reportDiskResult(dataList.size(), true);
                return true;
            } else {
                cacheManager.removeTasksIn(keys, false);
                AppHolder.logger.error(tag, "do work failed writedb: " + sdkConfig.memCacheEnabled);
                reportDiskResult(dataList.size(), false);
            }
        }
        return false;
    }

    /**
     * Updates the stored result row when one exists and inserts one otherwise.
     */
    public void reportDiskResult(int reportSize, boolean success) {
        if (ReportResultDbHelper.getInstance(context).isCacheExist()) {
            ReportResultDbHelper.getInstance(context).updateReportResult(MonitorReportResultHelper.INSTANCE.uploadDiskReportResult(reportSize, success));
        } else {
            ReportResultDbHelper.getInstance(context).insertReportResult(MonitorReportResultHelper.INSTANCE.uploadDiskReportResult(reportSize, success));
        }
    }

    /**
     * A null or empty list is a no-op. Otherwise records are removed from memory first, then by
     * key from the store.
     */
    public synchronized void deleteCache(ArrayList<MetricRecord> remove) {
        if (remove == null || remove.size() <= 0) {
            return;
        }
        int dataSize = remove.size();
        cacheManager.removeMemMetric(remove);
        Object[] keys = new Object[dataSize];
        for (int i = 0; i < dataSize; i++) {
            keys[i] = remove.get(i).getKey();
        }
        boolean result = cacheManager.removeTasks(keys);
        if (result) {
            AppHolder.logger.info(tag, "delete db result success  writedb: " + sdkConfig.memCacheEnabled);
        } else {
            AppHolder.logger.error(tag, "delete db error writedb: " + sdkConfig.memCacheEnabled);
        }
    }

    /**
     * removeMemMetric gets a copy while the keys come from the original list; both have the same
     * order and size.
     */
    public synchronized void updateCache(ArrayList<MetricRecord> datas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        int dataSize;
        ArrayList<MetricRecord> record = new ArrayList<>(datas);
        dataSize = record.size();
        cacheManager.removeMemMetric(record);
        Object[] keys = new Object[dataSize];
        for (int i = 0; i < dataSize; i++) {
            keys[i] = datas.get(i).getKey();
        }
        boolean result = cacheManager.removeTasksIn(keys, false);
        AppHolder.logger.debug(tag, "updateCache db result = " + result + " writedb: " + sdkConfig.memCacheEnabled);
    }
}
