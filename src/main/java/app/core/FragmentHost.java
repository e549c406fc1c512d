/*
 * Holds an enabled flag fixed at construction and an activity reference that starts null and can
 * be set later.
 */
package app.core;

import android.support.v4.app.FragmentActivity;

public class FragmentHost {

    public final boolean enabled;

    public FragmentActivity activity = null;

    public FragmentHost(boolean enabled) {
        this.enabled = enabled;
    }

}
