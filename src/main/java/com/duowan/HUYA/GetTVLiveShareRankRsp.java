/*
 * Wraps a message string and a list of TVListItem entries as a JCE struct. writeTo puts sMessage
 * under tag 0 and vItems under tag 1, leaving out whichever is null. readFrom reads both tags back
 * as optional, decoding the item list with the help of a shared static prototype list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVLiveShareRankRsp extends JceStruct implements Cloneable {

    public String sMessage = "";
    public ArrayList<TVListItem> vItems = null;

    /**
     * The defaults leave sMessage empty and vItems null.
     */
    public GetTVLiveShareRankRsp() {
        setSMessage(this.sMessage);
        setVItems(this.vItems);
    }

    public GetTVLiveShareRankRsp(String sMessage, ArrayList<TVListItem> vItems) {
        setSMessage(sMessage);
        setVItems(vItems);
    }

    public String className() {
        return "HUYA.GetTVLiveShareRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVLiveShareRankRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<TVListItem> getVItems() {
        return this.vItems;
    }

    public void setVItems(ArrayList<TVListItem> vItems) {
        this.vItems = vItems;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sMessage, "sMessage");
        jd.display(this.vItems, "vItems");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVLiveShareRankRsp other = (GetTVLiveShareRankRsp) obj;
        return JceUtil.equals(this.sMessage, other.sMessage) && JceUtil.equals(this.vItems, other.vItems);
    }

    public int hashCode() {
        // Throws and immediately catches an exception, printing its stack trace on every call,
        // then returns 0 for every instance.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jos) {
        if (this.sMessage != null) {
            jos.write(this.sMessage, 0);
        }
        if (this.vItems != null) {
            jos.write(this.vItems, 1);
        }
    }

    /**
     * One-element list whose TVListItem tells the reader the element type of tag 1; it is built
     * once on the first decode and shared.
     */
    static ArrayList<TVListItem> cache_vItems;

    public void readFrom(JceInputStream jis) {
        setSMessage(jis.readString(0, false));
        if (cache_vItems == null) {
            cache_vItems = new ArrayList<>();
            cache_vItems.add(new TVListItem());
        }
        // The raw ArrayList cast leans on the prototype for the element type; tag 1 may be absent.
        setVItems((ArrayList) jis.read(cache_vItems, 1, false));
    }
}
