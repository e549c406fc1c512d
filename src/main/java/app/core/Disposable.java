package app.core;

/**
 * 任何可以disposed 实体的接口。
 */
public interface Disposable  {
    /**
     * 是否已经进行了 dispose 操作
     */
    boolean isDisposed();

    /**
     * 调用dispose 来取消订阅
     */
    void dispose();
}
