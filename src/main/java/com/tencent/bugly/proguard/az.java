/*
 * Memoizing front for the ay methods delegated to cM: each value is fetched once and cached in a
 * field whose sentinel (null or -1) marks it unfetched, and string results pass through n() so
 * callers never get null. getModel also honours an override in cC.by.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

public final class az implements ay {
    public static final az cB = new az();
    public final a cC = new a((byte) 0);
    public String cD = null;
    public String cE = null;
    public String by = null;
    public String cF = null;
    public String cG = null;
    public String cH = null;
    public String cI = null;
    public String[] cJ = null;
    public int cK = -1;
    public Boolean cL = null;
    public ay cM = new ba();

    public static az ak() {
        return cB;
    }

    @Override
    public final String getModel() {
        // A non-empty cC.by overrides the cached model on every call; otherwise an empty cached
        // model makes the delegate be asked again, so an empty answer is not remembered.
        if (!TextUtils.isEmpty(this.cC.by)) {
            this.by = this.cC.by;
        }
        if (TextUtils.isEmpty(this.by)) {
            this.by = n(cM.getModel());
        }
        return n(this.by);
    }

    @Override
    public final boolean ag() {
        Boolean cached = this.cL;
        if (cached == null) {
            cached = Boolean.valueOf(cM.ag());
            this.cL = cached;
        }
        return cached.booleanValue();
    }

    @Override
    public final int ah() {
        int count = this.cK;
        // If cM.ah() itself returns -1 the sentinel stays and the delegate is queried again next
        // time.
        if (count == -1) {
            count = cM.ah();
            this.cK = count;
        }
        return count;
    }

    @Override
    public final String ai() {
        String value = this.cD;
        if (value == null) {
            value = n(cM.ai());
            this.cD = value;
        }
        return n(value);
    }

    @Override
    public final String aj() {
        String value = this.cE;
        if (value == null) {
            value = n(cM.aj());
            this.cE = value;
        }
        return n(value);
    }

    public static String n(String value) {
        return value == null ? "" : value;
    }

    public static final class a {
        public String by = null;

        public a() {
        }

        public a(byte unused) {
            this();
        }
    }
}
