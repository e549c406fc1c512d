/*
 * A last-in, first-out stack over a fixed array of ten slots. Popping when empty returns null, and
 * pushing when full drops the item; both cases call DebugCrash.crashIfDebug.
 */
package com.duowan.ark.util

import app.core.DebugCrash
import java.util.EmptyStackException

internal class StackKT<T> {
    /**
     * The unchecked cast lets the array hold T. Slots at and above pointer keep stale references
     * after pop.
     */
    private val objects = arrayOfNulls<Any>(10) as Array<T?>
    private val capacity = 10
    private var pointer: Int = 0

    val isEmpty: Boolean
        get() = pointer <= 0

    fun pop(): T? {
        if (pointer > 0) {
            return objects[--pointer]
        }

        DebugCrash.crashIfDebug(TAG, EmptyStackException())

        return null
    }

    fun push(o: T) {
        if (pointer < capacity) {
            objects[pointer++] = o
            return
        }
        DebugCrash.crashIfDebug(TAG, RuntimeException("Stack exceeded capacity!"))
    }

    companion object {
        private const val TAG = "StackKT"
    }
}
