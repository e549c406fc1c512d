/*
 * Empty interface that PushLogModule implements; it declares no methods.
 */
package com.duowan.biz.pushlog;

public interface IPushLogModule {
}
