/*
 * Pooled record of one distinct stack trace seen while sampling. It stores how many consecutive
 * samples matched the trace, when the trace was first seen and its latest timestamp. obtain and
 * recycle go through a single pool held in the companion object.
 */
package com.tencent.bugly.proguard

internal class StackFrame : ObjectPool2.Poolable() {
    var stackKey: Int = 0
    var count: Int = 0
    var timeStamp: Long = 0
    var startTime: Long = 0
    var stackTrace: Array<StackTraceElement>? = null

    /**
     * Starts a run with a count of 1 for the current sample. startTime equals timeStamp until the
     * owner stamps a new timeStamp.
     */
    fun init(stackKey: Int, stackTrace: Array<StackTraceElement>) {
        this.stackKey = stackKey
        this.timeStamp = System.currentTimeMillis()
        this.startTime = this.timeStamp
        this.count = 1
        this.stackTrace = stackTrace
    }

    override fun reset() {
        this.startTime = 0
        this.timeStamp = 0
        this.count = 0
        this.stackKey = 0
        this.stackTrace = null
    }

    companion object {

        private val POOL = PoolProvider(StackFrame::class.java, 50)
        val poolProvider: PoolProvider
            get() = POOL

        /**
         * This can return null, and callers must handle that case.
         */
        fun obtain(): StackFrame? {
            return poolProvider.pool.acquire(StackFrame::class.java) as StackFrame?
        }

        fun recycle(stackFrame: StackFrame) {
            poolProvider.pool.release(stackFrame)
        }
    }
}
