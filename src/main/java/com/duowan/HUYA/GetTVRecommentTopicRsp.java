/*
 * Wraps a single list of RecommentTopicInfo entries as a JCE struct under tag 0, which writeTo
 * writes and readFrom reads back. On first use, readFrom builds a static one-element prototype
 * list so the stream knows the element type, and all instances share it. equals compares only that
 * list, clone is shallow, and display prints the list by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVRecommentTopicRsp extends JceStruct implements Cloneable {
    /**
     * Prototype for tag 0 reads. Its single RecommentTopicInfo tells the stream what to build for
     * each element.
     */
    static ArrayList<RecommentTopicInfo> cache_vRecommentTopicInfo;
    public ArrayList<RecommentTopicInfo> vRecommentTopicInfo = null;

    public GetTVRecommentTopicRsp() {
    }

    public GetTVRecommentTopicRsp(ArrayList<RecommentTopicInfo> vRecommentTopicInfo) {
        this.vRecommentTopicInfo = vRecommentTopicInfo;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.vRecommentTopicInfo, ((GetTVRecommentTopicRsp) obj).vRecommentTopicInfo);
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy: the clone points at the same list object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list is skipped, so the encoded struct is then empty and a reader sees tag 0 as
        // absent.
        if (this.vRecommentTopicInfo != null) {
            jceOutputStream.write(this.vRecommentTopicInfo, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vRecommentTopicInfo == null) {
            cache_vRecommentTopicInfo = new ArrayList<>();
            cache_vRecommentTopicInfo.add(new RecommentTopicInfo());
        }
        // The tag is optional, so a missing list does not fail the read.
        this.vRecommentTopicInfo = (ArrayList) jceInputStream.read(cache_vRecommentTopicInfo, 0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.vRecommentTopicInfo, "vRecommentTopicInfo");
    }

    public String className() {
        return "HUYA.GetTVRecommentTopicRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVRecommentTopicRsp";
    }
}
