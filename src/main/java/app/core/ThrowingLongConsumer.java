/*
 * Its single abstract method lets a lambda that takes a long implement it.
 */
package app.core;

/**
 * 接收long值的回调，可抛出异常
 */
public interface ThrowingLongConsumer {
    void accept(long value) throws Exception;
}
