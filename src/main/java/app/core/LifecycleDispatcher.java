/*
 * Drives a LifecycleRegistry for its owner by posting each event as a one-shot task at the front
 * of the handler queue. Before posting a new event, dispatchEvent runs the previous task directly,
 * so events reach the registry in call order even if the handler has not run them yet.
 */
package app.core;

import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;

/**
 * 生命周期分发器
 * 主要分发组件的生命周期
 */
public class LifecycleDispatcher {

    public final LifecycleRegistry registry;

    public final Handler handler;

    public LifecycleEventTask pendingTask;

    public LifecycleDispatcher(@NonNull LifecycleOwner provider) {
        this.registry = new LifecycleRegistry(provider);
        this.handler = new Handler();
    }

    public Lifecycle getLifecycle() {
        return this.registry;
    }

    public void onStart() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    public void onCreate() {
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    public void stopAndDestroy() {
        dispatchEvent(Lifecycle.Event.ON_STOP);
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void resume() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    public final void dispatchEvent(Lifecycle.Event event) {
        // Flushing the earlier task here keeps ON_STOP handled before ON_DESTROY in
        // stopAndDestroy, because two front-of-queue posts would otherwise run the later one
        // first.
        if (pendingTask != null) {
            pendingTask.run();
        }
        pendingTask = new LifecycleEventTask(registry, event);
        handler.postAtFrontOfQueue(pendingTask);
    }

    /**
     * 分发单个生命周期事件的任务，只会执行一次
     */
    public static class LifecycleEventTask implements Runnable {
        public final LifecycleRegistry registry;
        public final Lifecycle.Event event;
        /**
         * Set after the first run, so a task that is run directly here and later again by the
         * handler delivers its event once.
         */
        public boolean handled = false;

        public LifecycleEventTask(@NonNull LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            if (!handled) {
                registry.handleLifecycleEvent(event);
                handled = true;
            }
        }
    }
}
