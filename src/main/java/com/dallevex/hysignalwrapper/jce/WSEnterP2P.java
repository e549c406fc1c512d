/*
 * Carries a list of group ids, vGroupId, as a JCE struct at tag 0; writeTo omits the tag when the
 * list is null, and readFrom decodes it using a shared one-element template list.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSEnterP2P extends JceStruct implements Cloneable {
    public ArrayList<String> vGroupId = null;

    /**
     * Static, so one template serves all instances; it is built on the first readFrom and this
     * class never changes it afterwards.
     */
    static ArrayList<String> cache_vGroupId;

    public WSEnterP2P() {
        setVGroupId(vGroupId);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in this struct
     * and in what writeTo encodes.
     */
    public WSEnterP2P(ArrayList<String> vGroupId) {
        setVGroupId(vGroupId);
    }

    public ArrayList<String> getVGroupId() {
        return vGroupId;
    }

    public void setVGroupId(ArrayList<String> vGroupId) {
        this.vGroupId = vGroupId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSEnterP2P that = (WSEnterP2P) o;

        return (JceUtil.equals(vGroupId, that.vGroupId));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vGroupId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and the original share one vGroupId list.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != vGroupId) {
            _os.write(vGroupId, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_vGroupId) {
            ArrayList<String> tmp_vGroupId = new ArrayList<String>();
            // The template's single element tells the stream which element type to decode, here
            // String.
            tmp_vGroupId.add("");
            cache_vGroupId = tmp_vGroupId;
        }
        setVGroupId((ArrayList<String>) _is.read(cache_vGroupId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGroupId, "vGroupId");
    }

    public String className() {
        return "jce.WSEnterP2P";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSEnterP2P";
    }
}
