/*
 * Carries mExps, a string-to-string map, as a JCE struct at tag 0; writeTo skips a null map, and
 * readFrom decodes it against a shared one-entry template map.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WSUpdateUserExpsReq extends JceStruct implements Cloneable {
    public Map<String, String> mExps = null;

    /**
     * Static template for decoding tag 0, built lazily by readFrom and reused by all instances.
     */
    static Map<String, String> cache_mExps;

    public WSUpdateUserExpsReq() {
        setMExps(mExps);
    }

    /**
     * Keeps the given map by reference, so later changes to it are seen by writeTo.
     */
    public WSUpdateUserExpsReq(Map<String, String> mExps) {
        setMExps(mExps);
    }

    public Map<String, String> getMExps() {
        return mExps;
    }

    public void setMExps(Map<String, String> mExps) {
        this.mExps = mExps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSUpdateUserExpsReq that = (WSUpdateUserExpsReq) o;

        return (JceUtil.equals(mExps, that.mExps));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(mExps)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy, so the clone and the original share one mExps map.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != mExps) {
            _os.write(mExps, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_mExps) {
            Map<String, String> tmp_mExps = new HashMap<String, String>();
            // The single entry gives the stream the key and value types to decode, both String.
            tmp_mExps.put("", "");
            cache_mExps = tmp_mExps;
        }
        // Optional read: the absence of tag 0 does not throw.
        setMExps(_is.read(cache_mExps, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Appends the map under the name mExps at the given indent level.
        _ds.display(mExps, "mExps");
    }

    public String className() {
        return "jce.WSUpdateUserExpsReq";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsReq";
    }
}
