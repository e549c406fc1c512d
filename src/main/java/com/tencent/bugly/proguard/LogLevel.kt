/*
 * Ordered log levels with integer values 0 to 5; levels caches values().
 */
package com.tencent.bugly.proguard

enum class LogLevel(val value: Int) {
    OFF(0),
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4),
    VERBOS(5);

    companion object {
        @JvmStatic val levels = values()
    }
}
