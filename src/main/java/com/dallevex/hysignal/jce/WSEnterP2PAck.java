/*
 * Holds a list of group id strings as a Jce struct. writeTo puts the list under tag 0 only when it
 * is set, and readFrom reads tag 0 back as optional. equals, hashCode and display all work from
 * that single field. The static cache list is created on the first read and then shared by every
 * instance.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSEnterP2PAck extends JceStruct implements Cloneable {
    /**
     * Element template for read: its one empty string tells the stream to decode the list as
     * strings.
     */
    public static ArrayList<String> cache_vGroupId;
    public ArrayList<String> vGroupId = null;

    public WSEnterP2PAck() {
        setVGroupId(null);

    }

    public WSEnterP2PAck(ArrayList<String> vGroupId) {
        setVGroupId(vGroupId);

    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;

    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.vGroupId, "vGroupId");

    }

    public boolean equals(Object myObj) {
        if (this == myObj)
            return true;
        if (null == myObj)
            return false;
        // Requires the exact class, so an instance of a subclass never compares equal.
        if (WSEnterP2PAck.class != myObj.getClass())
            return false;
        WSEnterP2PAck that = (WSEnterP2PAck) myObj;
        return (JceUtil.equals(this.vGroupId, that.vGroupId));

    }

    public ArrayList<String> getVGroupId() {
        return vGroupId;

    }

    public int hashCode() {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.vGroupId);
        // Arrays.hashCode over the single value h gives 31 + h, so h = 5 yields 36.
        return Arrays.hashCode(hashes);

    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vGroupId == null) {
            cache_vGroupId = new ArrayList();
            String tmp = "";
            cache_vGroupId.add(tmp);

        }
        setVGroupId((ArrayList) jceInputStream.read(cache_vGroupId, 0, false));

    }

    public void setVGroupId(ArrayList<String> vGroupId) {
        this.vGroupId = vGroupId;

    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list writes no tag 0 at all, and the false flag in readFrom lets that absence
        // pass.
        if (this.vGroupId != null)
            jceOutputStream.write(this.vGroupId, 0);

    }
}
