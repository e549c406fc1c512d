/*
 * Contract for creating a requested number of RxJava Scheduler.Worker instances, each handed back
 * through WorkerCallback.onWorker together with an int value.
 */
package app.core;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;

public interface WorkerCreator {
    /**
     * 创建指定数量的工作者
     * @param worker 指定数量
     * @param workerCallback 用于返回创建的Worker
     */
    void createWorkers(final int worker, @NonNull final WorkerCallback workerCallback);

    interface WorkerCallback {
        /**
         * 工作者回调
         */
        void onWorker(final int worker, @NonNull final Scheduler.Worker spec);
    }
}
