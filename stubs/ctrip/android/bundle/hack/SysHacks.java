// Stand-in for the plugin framework's system field handles (the framework is not served): null
// until the framework's init has found the field, as without the framework.
package ctrip.android.bundle.hack;

import android.content.res.Resources;
import android.view.ContextThemeWrapper;

public class SysHacks {
    public static Hack.HackedField<ContextThemeWrapper, Resources> ContextThemeWrapper_mResources;
}
