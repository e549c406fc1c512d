/*
 * Wraps an optional list of Integer game ids at JCE tag 0 so it can be encoded, decoded, compared,
 * cloned and printed. readFrom lazily builds a static prototype list holding one Integer 0, shared
 * across instances. That prototype only tells the stream that the elements are integers.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMUserFavorSectionRsp extends JceStruct
        implements Cloneable {
    public ArrayList<Integer> vGameId;
    /**
     * Shared by all instances and filled once; the 0 inside is a type sample, not a game id.
     */
    static ArrayList<Integer> cache_vGameId;

    public GetMUserFavorSectionRsp() {
        this.vGameId = null;
    }

    public GetMUserFavorSectionRsp(ArrayList<Integer> vGameId) {
        this.vGameId = vGameId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetMUserFavorSectionRsp rsp = (GetMUserFavorSectionRsp) o;
        return JceUtil.equals(this.vGameId, rsp.vGameId);
    }

    /**
     * Returns 0 for every instance after printing a stack trace each time, so the hash never
     * depends on vGameId.
     */
    public int hashCode() {
        int hash = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public void writeTo(JceOutputStream stream) {
        // A null list is skipped entirely, while an empty list is still passed to the stream.
        if (this.vGameId != null)
            stream.write(this.vGameId, 0);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_vGameId == null) {
            cache_vGameId = new ArrayList();
            Integer gameId = Integer.valueOf(0);
            cache_vGameId.add(gameId);
        }
        // The cast relies on the stream building an ArrayList whose elements match the prototype's
        // Integer type.
        this.vGameId = ((ArrayList) stream.read(cache_vGameId, 0, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vGameId, "vGameId");
    }

    public String className() {
        return "HUYA.GetMUserFavorSectionRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMUserFavorSectionRsp";
    }
}
