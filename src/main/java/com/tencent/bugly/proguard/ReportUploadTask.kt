/*
 * Runnable that saves one ReportData as a ReportRecord row, tagged with app id, process name,
 * version and run time, then stores the insert's result in reportData.dbId; with no database, dbId
 * keeps its earlier value.
 */
package com.tencent.bugly.proguard

class ReportUploadTask(
    @JvmField val reportData: ReportData
) : Runnable {
    override fun run() {
        val currentTimeMillis = System.currentTimeMillis()
        val reportTable = BaseInfo.database?.reportTable
        val dbId = if (reportTable != null) {
            reportTable.insert(
                ReportRecord(
                    BaseInfo.appInfo.appId,
                    ProcessUtil.getProcessName(BaseInfo.application),
                    BaseInfo.appInfo.appVersion,
                    reportData.reportType,
                    reportData.eventName,
                    reportData.params.toString(),
                    currentTimeMillis
                )
            ) { 0 }
        } else {
            null
        }
        // Keep the previous id when nothing was stored.
        reportData.dbId = dbId ?: reportData.dbId
    }
}
