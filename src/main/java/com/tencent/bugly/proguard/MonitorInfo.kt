/*
 * Holds one monitoring record: the thread, the scene, when stacks were requested and written, the
 * message duration, the collected JSON and statistics about stack collection. Instances are
 * pooled. Each thread lazily gets its own ObjectPool2, and reset returns every field to its
 * default so a released info can be reused. copy makes a separate instance, so the copy can be
 * kept after a pooled info is recycled.
 */
package com.tencent.bugly.proguard

import org.json.JSONObject

/**
 * 一次后台监控的实时信息
 */
internal class MonitorInfo : ObjectPool2.Poolable() {
    @Volatile
    var threadId: String = ""

    @Volatile
    var threadName: String = ""

    @Volatile
    var scene: String? = null

    // 上次收集堆栈时间
    @Volatile
    var lastStackRequestTime: Long = 0

    // 堆栈真正被写入的时间
    @Volatile
    var cacheRealStackTime: Long = 0

    // 耗时
    @Volatile
    var duration: Long = 0

    @Volatile
    var json: JSONObject? = null

    @Volatile
    var isAppInForeground: Boolean = false

    /**
     * Each info keeps one LagParam instance for its whole life; copy and reset change its contents
     * and never replace it.
     */
    val lagParam: LagParam = LagParam()

    var collectStackMsgDelayInMs: Long = 0
    var collectStackMsgCostInUs: Long = 0
    var collectStackMsgCount: Int = 0

    var quickTraceFlag: Boolean = false
    var isDetectedLongLag: Boolean = false

    /**
     * This is true only when json is set and its string form is longer than 524288 characters. Any
     * exception thrown while serializing gives false.
     */
    val isJsonTooLarge: Boolean
        get() {
            try {
                val jsonString = if (json == null) null else json.toString()
                return jsonString != null && jsonString.length > 524288
            } catch (t: Throwable) {

            }
            return false
        }

    // 复制当前对象的各字段
    fun copy(): MonitorInfo {
        // json is assigned by reference, so the copy and the original share one JSONObject.
        // lagParam is filled through copyFrom into the copy's own instance.
        val copy = MonitorInfo()
        copy.threadId = threadId
        copy.threadName = threadName
        copy.scene = scene
        copy.lastStackRequestTime = lastStackRequestTime
        copy.cacheRealStackTime = cacheRealStackTime
        copy.duration = duration
        copy.json = json
        copy.isAppInForeground = isAppInForeground
        copy.lagParam.copyFrom(lagParam)
        copy.collectStackMsgDelayInMs = collectStackMsgDelayInMs
        copy.collectStackMsgCostInUs = collectStackMsgCostInUs
        copy.collectStackMsgCount = collectStackMsgCount
        copy.quickTraceFlag = quickTraceFlag
        copy.isDetectedLongLag = isDetectedLongLag
        return copy
    }

    /**
     * This must clear every field that copy transfers, or a reused pooled instance would carry
     * values from its previous record into the next one.
     */
    override fun reset() {
        threadId = ""
        threadName = ""
        scene = null
        lastStackRequestTime = 0L
        cacheRealStackTime = 0L
        duration = 0L
        json = null
        isAppInForeground = false
        lagParam.reset()
        collectStackMsgDelayInMs = 0L
        collectStackMsgCostInUs = 0L
        collectStackMsgCount = 0
        quickTraceFlag = false
        isDetectedLongLag = false
    }

    override fun toString(): String {
        return "MonitorInfo(" +
                "threadId=" + threadId + ", " +
                "threadName=" + threadName + ", " +
                "scene=" + scene + ", " +
                "lastStackRequestTime=" + lastStackRequestTime + ", " +
                "cacheRealStackTime=" + cacheRealStackTime + ", " +
                "duration=" + duration + ", " +
                "isAppInForeground=" + isAppInForeground + ", " +
                "lagParam=" + lagParam + ", " +
                "collectStackMsgDelayInMs=" + collectStackMsgDelayInMs + ", " +
                "collectStackMsgCostInUs=" + collectStackMsgCostInUs + ", " +
                "collectStackMsgCount=" + collectStackMsgCount + ", " +
                "quickTraceFlag=" + quickTraceFlag + ", " +
                "isDetectedLongLag=" + isDetectedLongLag
    }

    companion object {
        /**
         * Each thread has its own pool, so acquire and release on one thread never touch another
         * thread's pool.
         */
        private val threadLocalPool: ThreadLocal<ObjectPool2> = ThreadLocal<ObjectPool2>()

        internal val pool: ObjectPool2
            get() {
                var pool = threadLocalPool.get()
                if (pool == null) {
                    pool = ObjectPool2(MonitorInfo::class.java, 10)
                    threadLocalPool.set(pool)
                }
                return pool
            }

        /**
         * The info is released into the pool of the calling thread, and that pool is created first
         * if the thread has none yet.
         */
        internal fun recycle(monitorInfo: MonitorInfo) {
            this.pool.release(monitorInfo)
        }

    }
}
