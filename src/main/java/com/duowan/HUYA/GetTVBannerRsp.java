/*
 * Pairs an optional list of TVBannerItem entries at JCE tag 0 with an int ipushNum at tag 1, and
 * moves them to and from the JCE stream format. It also supports equality, cloning and display.
 * Fields are assigned directly rather than through setters. readFrom decodes the list against a
 * static one-item prototype, built on first call and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVBannerRsp extends JceStruct
        implements Cloneable {
    public ArrayList<TVBannerItem> vTVBannerItem;
    /**
     * Always encoded, even when 0.
     */
    public int ipushNum;
    static ArrayList<TVBannerItem> cache_vTVBannerItem;

    public GetTVBannerRsp() {
        this.vTVBannerItem = null;
        this.ipushNum = 0;
    }

    public GetTVBannerRsp(ArrayList<TVBannerItem> vTVBannerItem, int ipushNum) {
        this.vTVBannerItem = vTVBannerItem;
        this.ipushNum = ipushNum;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetTVBannerRsp rsp = (GetTVBannerRsp) o;
        return (JceUtil.equals(this.vTVBannerItem, rsp.vTVBannerItem)) && (JceUtil.equals(this.ipushNum, rsp.ipushNum));
    }

    public int hashCode() {
        // Prints a stack trace on each call and returns 0, so every instance hashes the same.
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
        // A null list is omitted, so a default-constructed response encodes only ipushNum at tag
        // 1.
        if (this.vTVBannerItem != null)
            stream.write(this.vTVBannerItem, 0);
        stream.write(this.ipushNum, 1);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_vTVBannerItem == null) {
            cache_vTVBannerItem = new ArrayList();
            TVBannerItem item = new TVBannerItem();
            cache_vTVBannerItem.add(item);
        }
        this.vTVBannerItem = ((ArrayList) stream.read(cache_vTVBannerItem, 0, false));
        // The current ipushNum is passed in as the default for tag 1.
        this.ipushNum = stream.read(this.ipushNum, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vTVBannerItem, "vTVBannerItem");
        displayer.display(this.ipushNum, "ipushNum");
    }

    public String className() {
        return "HUYA.GetTVBannerRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVBannerRsp";
    }
}
