/*
 * Holds one optional list of CooperateAppInfo entries and moves it to and from the JCE binary
 * format under tag 0. It also supports comparing, cloning and printing that list. writeTo and
 * readFrom must agree on that tag. readFrom hands the stream a static one-element prototype list,
 * built on first use and shared by every instance, so the stream knows which element type to
 * decode.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMAppInfoRsp extends JceStruct
        implements Cloneable {
    public ArrayList<CooperateAppInfo> vCooperateAppInfo;
    /**
     * Prototype only: its single default CooperateAppInfo tells the stream the element type of tag
     * 0.
     */
    static ArrayList<CooperateAppInfo> cache_vCooperateAppInfo;

    public GetMAppInfoRsp() {
        this.vCooperateAppInfo = null;
    }

    public GetMAppInfoRsp(ArrayList<CooperateAppInfo> vCooperateAppInfo) {
        this.vCooperateAppInfo = vCooperateAppInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetMAppInfoRsp rsp = (GetMAppInfoRsp) o;
        return JceUtil.equals(this.vCooperateAppInfo, rsp.vCooperateAppInfo);
    }

    public int hashCode() {
        // Every call prints a stack trace to standard error and returns 0, so all instances share
        // one hash value, which stays consistent with equals.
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
        // A null list writes nothing, so the encoded struct is then empty.
        if (this.vCooperateAppInfo != null)
            stream.write(this.vCooperateAppInfo, 0);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_vCooperateAppInfo == null) {
            cache_vCooperateAppInfo = new ArrayList();
            CooperateAppInfo info = new CooperateAppInfo();
            cache_vCooperateAppInfo.add(info);
        }
        this.vCooperateAppInfo = ((ArrayList) stream.read(cache_vCooperateAppInfo, 0, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vCooperateAppInfo, "vCooperateAppInfo");
    }

    public String className() {
        return "HUYA.GetMAppInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMAppInfoRsp";
    }
}
