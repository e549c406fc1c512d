/*
 * Adapts the Ark launch framework to the LaunchDispatcher singleton: init resets the dispatcher,
 * and postTask forwards each task with its launch type unchanged.
 */
package app.core;

import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchType;

public class ArkLaunchProxy implements LaunchProxy {

    @Override
    public void init() {
        LaunchDispatcher.getInstance().reset();
    }

    @Override
    public void postTask(Runnable task, LaunchType launchType) {
        LaunchDispatcher.getInstance().postTask(task, launchType);
    }
}
