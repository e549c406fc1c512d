/*
 * Jce notify struct with two version strings, a list of version strings and an int delay, under
 * tags 0 to 3. Null strings and a null list are skipped on write, the int is always written, and
 * every tag is optional on read.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public class PullDynamicConfigNotify extends JceStruct implements Cloneable {
    public String sMinVersion = "";
    public String sMaxVersion = "";
    public ArrayList<String> vVersionSkip = null;
    public int iMaxDelay = 0;

    static ArrayList<String> cache_vVersionSkip;

    public PullDynamicConfigNotify() {
    }

    public void writeTo(JceOutputStream _os) {
        if (null != sMinVersion) {
            _os.write(sMinVersion, 0);
        }
        if (null != sMaxVersion) {
            _os.write(sMaxVersion, 1);
        }
        if (null != vVersionSkip) {
            _os.write(vVersionSkip, 2);
        }
        _os.write(iMaxDelay, 3);
    }

    public void readFrom(JceInputStream _is) {
        sMinVersion = _is.readString(0, false);
        sMaxVersion = _is.readString(1, false);
        // The static list prototype holds one empty string so the decoder knows the element type.
        // It is built on the first read and then shared.
        if (null == cache_vVersionSkip) {
            cache_vVersionSkip = new ArrayList<String>();
            cache_vVersionSkip.add("");
        }
        vVersionSkip = (ArrayList<String>) _is.read(cache_vVersionSkip, 2, false);
        // iMaxDelay passes its current value as the fallback, so a missing tag 3 keeps it, which
        // is 0 on a new struct.
        iMaxDelay = _is.read(iMaxDelay, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMinVersion, "sMinVersion");
        _ds.display(sMaxVersion, "sMaxVersion");
        _ds.display(vVersionSkip, "vVersionSkip");
        _ds.display(iMaxDelay, "iMaxDelay");
    }
}
