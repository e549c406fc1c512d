/*
 * A BaseRunnable whose run method only calls ModuleBootstrap.init().
 */
package app.core;

public class RunnableTask extends BaseRunnable {

    @Override
    public void run() {
        ModuleBootstrap.init();
    }

}
