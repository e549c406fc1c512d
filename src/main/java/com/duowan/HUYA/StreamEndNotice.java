/*
 * Carries a stream-end notice made of a stream name, a CDN type string, a line index and a live
 * id, encoded with JCE tags 0 to 3. writeTo and readFrom pair each field with the same tag,
 * display lists the fields in tag order, and equals compares all four.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 端流推送通知
public final class StreamEndNotice extends JceStruct implements Cloneable {
    public String sStreamName = "";
    public String sCdnType = "";
    public int iLineIndex = 0;
    /**
     * Declared as long so values beyond the int range survive; writeTo and readFrom both handle it
     * at tag 3.
     */
    public long lLiveId = 0;

    public StreamEndNotice() {
    }

    public StreamEndNotice(String sStreamName, String sCdnType, int iLineIndex, long lLiveId) {
        this.sStreamName = sStreamName;
        this.sCdnType = sCdnType;
        this.iLineIndex = iLineIndex;
        this.lLiveId = lLiveId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StreamEndNotice streamEndNotice = (StreamEndNotice) o;
        return JceUtil.equals(this.sStreamName, streamEndNotice.sStreamName) && JceUtil.equals(this.sCdnType, streamEndNotice.sCdnType) && JceUtil.equals(this.iLineIndex, streamEndNotice.iLineIndex) && JceUtil.equals(this.lLiveId, streamEndNotice.lLiveId);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        // Returns null if the superclass refuses to clone, so callers must check the result.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are left out of the output, but iLineIndex and lLiveId are always written,
        // even when they are 0.
        if (this.sStreamName != null) {
            jceOutputStream.write(this.sStreamName, 0);
        }
        if (this.sCdnType != null) {
            jceOutputStream.write(this.sCdnType, 1);
        }
        jceOutputStream.write(this.iLineIndex, 2);
        jceOutputStream.write(this.lLiveId, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The tags must stay the same as in writeTo, or each value would be looked for under a tag
        // it was never written to.
        this.sStreamName = jceInputStream.readString(0, false);
        this.sCdnType = jceInputStream.readString(1, false);
        this.iLineIndex = jceInputStream.read(this.iLineIndex, 2, false);
        this.lLiveId = jceInputStream.read(this.lLiveId, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sStreamName, "sStreamName");
        jceDisplayer.display(this.sCdnType, "sCdnType");
        jceDisplayer.display(this.iLineIndex, "iLineIndex");
        jceDisplayer.display(this.lLiveId, "lLiveId");
    }

    public String className() {
        return "HUYA.StreamEndNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StreamEndNotice";
    }
}
