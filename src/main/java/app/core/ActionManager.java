/*
 * Runs or stores task objects through one shared manager. The constructor fetches a launch proxy
 * and initialises it, so that setup happens when getInstance first loads the holder class.
 * addAction always runs the task at once through runTemplate. Only performAction with byLaunch
 * false logs the task's class name and appends it to pendingActions.
 */
package app.core;

import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class ActionManager {

    public static final String TAG = "tu";

    public List<BaseTask2> pendingActions = new ArrayList<>();
    public LaunchProxy launchProxy;

    public ActionManager() {
        this.launchProxy = LaunchProxyHolder.getLaunchProxy();
        this.launchProxy.init();
    }

    public static ActionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addAction(BaseTask2 action) {
        performAction(action, true);
    }

    /**
     * When byLaunch is true the task runs synchronously on the calling thread and is not recorded;
     * otherwise it is only stored, not run.
     */
    public void performAction(BaseTask2 action, boolean byLaunch) {
        if (byLaunch) {
            action.runTemplate();
            return;
        }

        KLog.debug(TAG, "doAction, add:%s", action.getClass().getSimpleName());
        ListEx.add(pendingActions, action);
    }

    /**
     * Lazy-holder singleton: INSTANCE is built when this nested class is first used, and JVM class
     * initialisation makes that happen once.
     */
    public static class InstanceHolder {
        public static final ActionManager INSTANCE = new ActionManager();
        public static ActionManager getInstance() {
            return INSTANCE;
        }
    }
}
