/*
 * Keeps running counts of monitor report batches in one MonitorReportResult: requests, successes,
 * failures, disk outcomes and an average request time. It stores and replays that result through
 * ReportResultDbHelper. Each counter callback adds its argument to a shadow field that holds the
 * last total, then writes the sum back, so the field and its shadow stay equal. reportCache runs
 * only in the main process: it reads the stored result, clears the database and posts the result
 * to a WupWriter listener.
 */
package com.duowan.monitor.core

import android.content.Context
import com.duowan.monitor.jce.MetricDetail
import com.duowan.monitor.mode.MonitorReportResult
import com.duowan.monitor.utility.ProcessUtils
import app.core.AppHolder
import app.core.ReportResultDbHelper
import app.core.ThreadUtil

object MonitorReportResultHelper : MonitorReportListener {

    const val TAG = "MonitorReportResultHelper"

    /**
     * One shared accumulator, starting at zero, that every method below writes into.
     */
    private var mMonitorReportResult = MonitorReportResult(0, 0, 0, 0, 0, 0, 0, 0, 0)


    /**
     * Shadow copies of the last written totals, used in this way: with mRequestTemp at 5,
     * onAddOneRequest(3) stores 8 in the result and then copies 8 back here.
     */
    private var mRequestTemp = 0
    private var mFailTemp = 0
    private var mSuccessTemp = 0
    private var mDiskSuccessTemp = 0
    private var mDiskStartCountTemp = 0
    private var mDiskFailTemp = 0
    private var mDiskTotalTemp = 0

    /**
     * Sums over every onRequestAvgTime call, so mAverageTime averages all batches so far, not only
     * the latest one.
     */
    private var mTotalRequestTime: Long = 0
    private var mTotalRequestCount: Long = 0
    private var mAverageTime: Long = 0

    /**
     * 每次上报结果发送变化
     */
    @Synchronized
    fun updateReportResult(metricDetails: ArrayList<MetricDetail>, isSuccess: Boolean): MonitorReportResult {
        // Each metric counts as one request, and the whole batch goes to success or to fail. The
        // returned object is the live accumulator, which later calls keep changing.
        val count = metricDetails.size
        onAddOneRequest(count)
        if (isSuccess) {
            onAddTotalReportSuccess(count)
        } else {
            onAddTotalReportFail(count)
        }
        return mMonitorReportResult
    }

    /**
     * 平均时间计算
     */
    fun calculateAvgTime(metricDetails: ArrayList<MetricDetail>, endTime: Long): Long {
        // Computes (endTime·n − sum of timestamps)/n, the mean of endTime − timestamp, truncated
        // by Long division. For example, endTime 1000 with timestamps 900 and 950 gives (2000 −
        // 1850)/2 = 75. The list must be non-empty because n is the divisor.
        var batchNetTotalTime: Long = 0
        val metricDetailsCount = metricDetails.size
        for (index in 1..metricDetailsCount) {
            val metricDetail = metricDetails[index - 1]
            batchNetTotalTime += metricDetail.timestamp
        }

        val totalTime = endTime * metricDetailsCount - batchNetTotalTime

        return totalTime / metricDetailsCount
    }


    @Synchronized
    fun clearCache(context: Context) {
        // Overwrites the stored record with zeros and leaves the in-memory counters and shadows
        // unchanged.
        ReportResultDbHelper.getInstance(context).updateReportResult(
            MonitorReportResult(
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0
            )
        )
    }

    /**
     * 读取磁盘上缓存的信息,并把缓存的数据清除清除
     */
    @Synchronized
    private fun readCache(context: Context): MonitorReportResult? {
        // Other processes get null and never touch the stored record.
        if (!ProcessUtils.isMainProcess(context)) {
            return null
        }
        val CacheMonitorReportResult = ReportResultDbHelper.getInstance(context).queryReportResult()

        // A valid record and an invalid record are both cleared and returned; no record yields
        // null.
        if (CacheMonitorReportResult != null && CacheMonitorReportResult.isValid) {
            // 清除缓存
            AppHolder.log.info(TAG, "readCache = $CacheMonitorReportResult")

            clearCache(context)
            return CacheMonitorReportResult
        } else if (CacheMonitorReportResult != null && CacheMonitorReportResult.isInValid) {
            AppHolder.log.error(TAG, "invalid cache $CacheMonitorReportResult")
            // 清除缓存
            clearCache(context)
            return CacheMonitorReportResult
        }

        return null
    }

    @Synchronized
    fun reportCache(onStatusChangeListener: OnStatusChangeListener, context: Context) {
        AppHolder.log.debug(TAG, "reportCache")
        // readCache has already cleared the database, so a listener that is not a WupWriter leaves
        // the record cleared and unreported.
        val result = readCache(context)
        if (result != null) {
            if (onStatusChangeListener is WupWriter) {
                // The report runs in a Runnable handed to ThreadUtil.postDelayed2 with zero delay,
                // not inside this synchronized call.
                ThreadUtil.postDelayed2(Runnable {
                    onStatusChangeListener.reportResult(result)
                    AppHolder.log.info(TAG, "reportResult  = $result")
                }, 0)

            }
        }
    }

    /**
     * 分片上报次数累计
     */
    @Synchronized
    override fun onAddOneRequest(requestCount: Int) {
        mMonitorReportResult.setRequestCount(requestCount + mRequestTemp)
        mRequestTemp = mMonitorReportResult.getRequestCount()
    }

    /**
     * 上报失败数累加
     */
    @Synchronized
    override fun onAddTotalReportFail(failCount: Int) {
        mMonitorReportResult.setFailCount(failCount + mFailTemp)
        mFailTemp = mMonitorReportResult.getFailCount()
    }

    /**
     * 上报成功数累加
     */
    @Synchronized
    override fun onAddTotalReportSuccess(successCount: Int) {
        mMonitorReportResult.setSuccessCount(successCount + mSuccessTemp)
        mSuccessTemp = mMonitorReportResult.getSuccessCount()
    }

    /**
     * 本次总数累加
     */
    @Synchronized
    override fun onAddTotalRequest() {
        // Unlike the other counters, this one has no shadow and grows by exactly one per call.
        mMonitorReportResult.setTotalCount(mMonitorReportResult.getTotalCount() + 1)
    }

    @Synchronized
    override fun onAddDiskReportSuccess(diskSuccessCount: Int) {
        mMonitorReportResult.setDiskSuccessCount(diskSuccessCount + mDiskSuccessTemp)
        mDiskSuccessTemp = mMonitorReportResult.getDiskSuccessCount()
        AppHolder.log.debug(
            TAG,
            "onAddDiskReportSuccess diskSuccessCount = " + mMonitorReportResult.getDiskSuccessCount() + " "
        )
    }

    override fun onAddDiskStartCount(count: Int) {
        mMonitorReportResult.setDiskStartCount(count + mDiskStartCountTemp)
        mDiskStartCountTemp = mMonitorReportResult.getDiskStartCount()
        AppHolder.log.debug(
            TAG,
            "onAddDiskStartCount diskStartCount = " + mMonitorReportResult.getDiskStartCount() + " "
        )
    }

    /*
      * 磁盘报错本次总数累加
         */
    @Synchronized
    override fun onAddDiskTotal(count: Int) {
        mMonitorReportResult.setDiskTotal(count + mDiskTotalTemp)
        mDiskTotalTemp = mMonitorReportResult.getDiskTotal()
        AppHolder.log.debug(
            TAG,
            "onAddDiskTotal diskTotalCount = " + mMonitorReportResult.getDiskTotal() + " "
        )

    }

    /**
     * 磁盘报错累加
     */
    @Synchronized
    override fun onAddDiskReportFail(diskFailCount: Int) {
        mMonitorReportResult.setDiskFailCount(diskFailCount + mDiskFailTemp)
        mDiskFailTemp = mMonitorReportResult.getDiskFailCount()
        AppHolder.log.debug(
            TAG,
            "onAddDiskReportFail diskFailCount = " + mMonitorReportResult.getDiskFailCount() + " "
        )

    }


    /**
     * 单次上报耗时计算
     * 平均耗时计算 = 所有耗时时间总和/请求次数
     */
    @Synchronized
    override fun onRequestAvgTime(time: Long, requestCount: Int) {
        // Both sums grow before dividing, so the calls (300, 2) and then (100, 2) give 400/4 =
        // 100, not the last batch's 50.
        mTotalRequestTime += time
        mTotalRequestCount += requestCount.toLong()
        AppHolder.log.debug(
            TAG,
            "mTotalRequestTime = $mTotalRequestTime , mTotalRequestCount = $mTotalRequestCount"
        )
        mAverageTime = mTotalRequestTime / mTotalRequestCount
        mMonitorReportResult.setAvgTime(mAverageTime)
        AppHolder.log.debug(TAG, "mAverageTime = $mAverageTime")
    }

    /**
     * 磁盘上报结果累计
     */
    @Synchronized
    fun uploadDiskReportResult(size: Int, isSuccess: Boolean): MonitorReportResult {
        // The disk counterpart of updateReportResult: the whole size goes to disk success or disk
        // fail, and the live accumulator is returned.
        if (isSuccess) {
            onAddDiskReportSuccess(size)
        } else {
            onAddDiskReportFail(size)
        }
        return mMonitorReportResult
    }
}
