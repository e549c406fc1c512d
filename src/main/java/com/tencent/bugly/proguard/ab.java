/*
 * Forwards parameter maps, tagged with av, to the w held in aw, and works as a shared instance
 * through a.D(). Calls before aw is set are refused and set ay; a(w) then commits ax, if C() has
 * already built it, and clears ay.
 */
package com.tencent.bugly.proguard;

import java.util.Map;

public final class ab implements x {
    public w aw = null;
    public u ax = null;
    public final String av = ca.aJ();
    public boolean ay = false;
    public boolean az = false;

    public final void a(w session) {
        this.aw = session;
        if (this.ax != null && this.ay) {
            this.ax.commit();
            this.ay = false;
        }
    }

    @Override
    public final boolean a(Map<String, String> params) {
        if (this.aw == null) {
            // nothing to report to yet; commit once a session is set
            this.ay = true;
            return false;
        }
        // az makes aw.B() run once, before the first forwarded map.
        if (!this.az) {
            if (this.aw != null) {
                this.aw.B();
            }
            this.az = true;
        }
        this.aw.a(this.av, params);
        return true;
    }

    public static final class a {
        public static final ab aA = new ab();

        public static ab D() {
            return aA;
        }
    }

    /**
     * Double-checked creation of ax; the lock is this ab.
     */
    public final u C() {
        if (this.ax == null) {
            synchronized (this) {
                if (this.ax == null) {
                    this.ax = new y(this);
                }
            }
        }
        return this.ax;
    }
}
