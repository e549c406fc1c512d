// Stand-in for the plugin framework's logger type (the framework is not served): a named sink for
// the framework's messages.
package ctrip.android.bundle.log;

public interface Logger {
    void log(String message);
}
