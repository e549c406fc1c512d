// Stand-in for the plugin framework's runtime state (the framework is not served): the resources
// plugins share; none without the framework.
package ctrip.android.bundle.runtime;

import android.content.res.Resources;

public class RuntimeArgs {
    public static Resources delegateResources;
}
