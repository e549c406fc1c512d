/*
 * Callback that delivers one event; AbsXService.dispatchEvent routes through it.
 */
package com.duowan.ark.framework.service;

/**
 * 设置分发服务
 */

public interface IXEventDispatcher {
    void dispatch(Object event);
}
