/*
 * Compresses a sequence of sampled stack traces into runs. Each identical consecutive trace raises
 * the current frame's count, while a different trace archives the current frame into frames and
 * opens a new one. Frames come from the StackFrame pool, and reset returns all of them, so a queue
 * must be reset before it is reused.
 */
package com.tencent.bugly.proguard

internal class StackQueue : ObjectPool2.Poolable() {
    private val frames: MutableList<StackFrame> = ArrayList()
    private var totalCount: Int = 0
    private var lastFrame: StackFrame? = null

    /**
     * stackKey is the number of pushes made before the frame began. For example, pushing A, A, B
     * gives a frame for A with key 0 and count 2, then a frame for B with key 2.
     */
    fun push(stackTrace: Array<StackTraceElement>) {
        val last = this.lastFrame
        if (last == null) {
            // If the pool returns no frame, lastFrame stays null and the next push is handled as
            // the first.
            this.lastFrame = obtainFrame(this.totalCount, stackTrace)
        } else {
            // Traces are compared element by element with equals, and traces of different lengths
            // never match.
            val equal = if (last.stackTrace == null || last.stackTrace!!.size != stackTrace.size) {
                false
            } else {
                var e = true
                for (i in last.stackTrace!!.indices) {
                    if (last.stackTrace!![i] != stackTrace[i]) {
                        e = false
                        break
                    }
                }
                e
            }

            if (equal) {
                last.count++
            } else {
                archive(last)
                this.lastFrame = obtainFrame(this.totalCount, stackTrace)
            }
        }
        this.totalCount++
    }

    private fun archive(stackFrame: StackFrame?) {
        stackFrame?.let {
            // timeStamp is overwritten with the time the run ended, while startTime still records
            // when it began.
            it.timeStamp = System.currentTimeMillis()
            frames.add(it)
        }
    }

    override fun reset() {
        // The open frame is held in lastFrame and not in frames, so it has to be recycled on its
        // own.
        this.lastFrame?.let {
            StackFrame.recycle(it)
            this.lastFrame = null
        }
        for (frame in frames) {
            StackFrame.recycle(frame)
        }
        frames.clear()

        this.totalCount = 0
    }

    companion object {
        private val POOL = PoolProvider(StackQueue::class.java, 35)
        val poolProvider: PoolProvider
            get() = POOL

        private fun obtainFrame(stackKey: Int, stackTrace: Array<StackTraceElement>): StackFrame? {
            val frame = StackFrame.obtain()
            frame?.let {
                it.init(stackKey, stackTrace)
            }

            return frame
        }

        fun recycle(stackQueue: StackQueue) {
            poolProvider.pool.release(stackQueue)
        }
    }
}
