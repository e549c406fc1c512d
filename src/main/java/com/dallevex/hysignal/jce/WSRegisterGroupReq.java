/*
 * Holds a list of group ID strings as a Jce struct, serialized as field tag 0. writeTo emits the
 * list only when it is non-null. readFrom decodes it using a shared prototype list, and equals
 * compares instances by their lists.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WSRegisterGroupReq extends JceStruct implements Cloneable {
    public ArrayList<String> vGroupId = null;

    /**
     * Shared by every instance and filled lazily by readFrom; its single empty string gives the
     * Jce reader a sample of the element type.
     */
    public static ArrayList<String> cache_vGroupId;

    public WSRegisterGroupReq() {
        this.setVGroupId(null);
    }

    public WSRegisterGroupReq(ArrayList<String> vGroupId) {
        this.setVGroupId(vGroupId);
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same vGroupId list.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.vGroupId, "vGroupId");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        Class clazz = o.getClass();
        if (WSRegisterGroupReq.class != clazz) return false;
        WSRegisterGroupReq other = (WSRegisterGroupReq) o;
        return (JceUtil.equals(this.vGroupId, other.vGroupId));
    }

    public ArrayList<String> getVGroupId() {
        return this.vGroupId;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        if (cache_vGroupId == null) {
            cache_vGroupId = new ArrayList<String>();
            cache_vGroupId.add("");
        }
        // The list is read as tag 0 and marked not required, so a stream without that tag does not
        // fail the read.
        this.setVGroupId((ArrayList<String>) (_is.read(cache_vGroupId, 0, false)));
    }

    public void setVGroupId(ArrayList<String> vGroupId) {
        this.vGroupId = vGroupId;
    }

    public void writeTo(JceOutputStream _os) {
        // A null list writes no tag at all, so a reader sees field 0 as absent.
        if (this.vGroupId != null) {
            _os.write(this.vGroupId, 0);
        }
    }
}
