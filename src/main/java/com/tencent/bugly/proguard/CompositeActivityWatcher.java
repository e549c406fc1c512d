/*
 * Passes start and stop to a fixed array of watchers that share one host. By default these are an
 * activity, a dialog and a view watcher, and start always returns true.
 */
package com.tencent.bugly.proguard;

public final class CompositeActivityWatcher extends AbstractWatcher {
    public final Watcher[] watchers;

    public CompositeActivityWatcher(WatcherHost host) {
        this(host, new Watcher[]{new ActivityWatcher(host), new DialogWatcher(host), new ViewWatcher(host)});
    }

    public CompositeActivityWatcher(WatcherHost host, Watcher[] watchers) {
        super(host);
        this.watchers = watchers;
    }

    @Override
    public final boolean start() {
        // Only watchers enabled for the current configuration are started
        for (Watcher watcher : this.watchers) {
            if (watcher.isEnabled()) {
                watcher.start();
            }
        }
        return true;
    }

    @Override
    public final void stop() {
        // Every watcher is stopped, including any that start skipped because it was disabled.
        for (Watcher watcher : this.watchers) {
            watcher.stop();
        }
    }
}
