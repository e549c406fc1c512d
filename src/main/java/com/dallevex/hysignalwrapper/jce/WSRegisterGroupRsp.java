/*
 * Carries iResCode at tag 0 and the vSupportP2PGroupId string list at tag 1 as one JCE struct.
 * writeTo always emits the int, and emits the list only when it is not null; readFrom reads both
 * as optional, decoding the list against a static template built on first use. equals, hashCode,
 * clone and display cover both fields, so any new field must be added to each of them.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSRegisterGroupRsp extends JceStruct implements Cloneable {
    public int iResCode = 0;
    public ArrayList<String> vSupportP2PGroupId = null;

    static ArrayList<String> cache_vSupportP2PGroupId;

    /**
     * Leaves iResCode at 0 and vSupportP2PGroupId null.
     */
    public WSRegisterGroupRsp() {
        setIResCode(iResCode);
        setVSupportP2PGroupId(vSupportP2PGroupId);
    }

    public WSRegisterGroupRsp(int iResCode, ArrayList<String> vSupportP2PGroupId) {
        setIResCode(iResCode);
        setVSupportP2PGroupId(vSupportP2PGroupId);
    }

    public int getIResCode() {
        return iResCode;
    }

    public void setIResCode(int iResCode) {
        this.iResCode = iResCode;
    }

    public ArrayList<String> getVSupportP2PGroupId() {
        return vSupportP2PGroupId;
    }

    public void setVSupportP2PGroupId(ArrayList<String> vSupportP2PGroupId) {
        this.vSupportP2PGroupId = vSupportP2PGroupId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSRegisterGroupRsp that = (WSRegisterGroupRsp) o;

        // Both fields must match, and because of the class check above, a subclass instance never
        // equals this one.
        return (JceUtil.equals(iResCode, that.iResCode))
                && (JceUtil.equals(vSupportP2PGroupId, that.vSupportP2PGroupId));
    }

    @Override
    public int hashCode() {
        // Combines both field hashes in order, matching the two fields that equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iResCode)
                , JceUtil.hashCode(vSupportP2PGroupId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares vSupportP2PGroupId with the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iResCode, 0);
        if (null != vSupportP2PGroupId) {
            _os.write(vSupportP2PGroupId, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // A missing tag 0 leaves iResCode at its current value, which is passed in as the default.
        setIResCode(_is.read(iResCode, 0, false));
        if (null == cache_vSupportP2PGroupId) {
            ArrayList<String> tmp_vSupportP2PGroupId = new ArrayList<String>();
            // The single String element shows the stream what type the list at tag 1 holds.
            tmp_vSupportP2PGroupId.add("");
            cache_vSupportP2PGroupId = tmp_vSupportP2PGroupId;
        }
        setVSupportP2PGroupId((ArrayList<String>) _is.read(cache_vSupportP2PGroupId, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iResCode, "iResCode");
        _ds.display(vSupportP2PGroupId, "vSupportP2PGroupId");
    }

    public String className() {
        return "jce.WSRegisterGroupRsp";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSRegisterGroupRsp";
    }
}
