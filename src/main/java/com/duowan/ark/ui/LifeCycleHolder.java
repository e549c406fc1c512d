/*
 * Exposes the LifeCycleManager that tracks the implementing object.
 */
package com.duowan.ark.ui;

/**
 * An object that owns a LifeCycleManager, so bindings made for it end with its life.
 */
public interface LifeCycleHolder {
    LifeCycleManager getLifeCycleManager();
}
