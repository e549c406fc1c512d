/*
 * Holds the group id strings of an exit acknowledgement as a Jce struct. The list is encoded under
 * tag 0 by writeTo only when it is non-null, and decoded from optional tag 0 by readFrom. The
 * value equality and hash are based on that list alone. The static cache template is filled on the
 * first decode and reused by every later one.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSExitP2PAck extends JceStruct implements Cloneable {
    /**
     * Shared template whose single empty string fixes the decoded element type as String.
     */
    public static ArrayList<String> cache_vGroupId;
    public ArrayList<String> vGroupId = null;

    public WSExitP2PAck() {
        setVGroupId(null);

    }

    public WSExitP2PAck(ArrayList<String> vGroupId) {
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
        // Requires the exact class, so a subclass instance never compares equal.
        if (WSExitP2PAck.class != myObj.getClass())
            return false;
        WSExitP2PAck that = (WSExitP2PAck) myObj;
        return (JceUtil.equals(this.vGroupId, that.vGroupId));

    }

    public ArrayList<String> getVGroupId() {
        return vGroupId;

    }

    public int hashCode() {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.vGroupId);
        // Arrays.hashCode of one value h is 31 + h, for example 36 for h = 5.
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
        // With no list, nothing is written for tag 0, which the optional read in readFrom
        // tolerates.
        if (this.vGroupId != null)
            jceOutputStream.write(this.vGroupId, 0);

    }
}
