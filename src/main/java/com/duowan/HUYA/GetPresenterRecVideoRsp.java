/*
 * Holds a list of VideoInfo entries, an int iLeftFlag and a channel string at JCE tags 0, 1 and 2,
 * and encodes, decodes, compares, clones and prints them. All assignment, in both constructors and
 * in readFrom, goes through the setters. readFrom decodes tag 0 with a static one-element
 * VideoInfo prototype list, created on first use and then reused by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPresenterRecVideoRsp extends JceStruct
        implements Cloneable {
    public ArrayList<VideoInfo> vRecVideoList;
    public int iLeftFlag;
    public String sChannel;
    /**
     * The single default VideoInfo inside only names the element type for the stream.
     */
    static ArrayList<VideoInfo> cache_vRecVideoList;

    /**
     * Defaults are a null list, a 0 flag and an empty channel, so a response built this way writes
     * tags 1 and 2 only.
     */
    public GetPresenterRecVideoRsp() {
        this.vRecVideoList = null;
        this.iLeftFlag = 0;
        this.sChannel = "";
        setVRecVideoList(this.vRecVideoList);
        setILeftFlag(this.iLeftFlag);
        setSChannel(this.sChannel);
    }

    public GetPresenterRecVideoRsp(ArrayList<VideoInfo> vRecVideoList, int iLeftFlag, String sChannel) {
        setVRecVideoList(vRecVideoList);
        setILeftFlag(iLeftFlag);
        setSChannel(sChannel);
    }

    public ArrayList<VideoInfo> getVRecVideoList() {
        return this.vRecVideoList;
    }

    public void setVRecVideoList(ArrayList<VideoInfo> vRecVideoList) {
        this.vRecVideoList = vRecVideoList;
    }

    public int getILeftFlag() {
        return this.iLeftFlag;
    }

    public void setILeftFlag(int iLeftFlag) {
        this.iLeftFlag = iLeftFlag;
    }

    public String getSChannel() {
        return this.sChannel;
    }

    public void setSChannel(String sChannel) {
        this.sChannel = sChannel;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetPresenterRecVideoRsp rsp = (GetPresenterRecVideoRsp) o;
        // Equality needs the list, the flag and the channel all to match through JceUtil.equals.
        return (JceUtil.equals(this.vRecVideoList, rsp.vRecVideoList)) && (JceUtil.equals(this.iLeftFlag, rsp.iLeftFlag)) && (JceUtil.equals(this.sChannel, rsp.sChannel));
    }

    public int hashCode() {
        // Every call prints a stack trace and yields 0.
        int hash = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    public Object clone() {
        // Yields null only if super.clone() throws CloneNotSupportedException.
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public void writeTo(JceOutputStream stream) {
        if (this.vRecVideoList != null)
            stream.write(this.vRecVideoList, 0);
        stream.write(this.iLeftFlag, 1);
        if (this.sChannel != null)
            stream.write(this.sChannel, 2);
    }

    public void readFrom(JceInputStream stream) {
        // The prototype is built once, so later reads skip this block.
        if (cache_vRecVideoList == null) {
            cache_vRecVideoList = new ArrayList();
            VideoInfo info = new VideoInfo();
            cache_vRecVideoList.add(info);
        }
        setVRecVideoList((ArrayList) stream.read(cache_vRecVideoList, 0, false));
        setILeftFlag(stream.read(this.iLeftFlag, 1, false));
        // The string is read with no default value, unlike the flag above.
        setSChannel(stream.readString(2, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vRecVideoList, "vRecVideoList");
        displayer.display(this.iLeftFlag, "iLeftFlag");
        displayer.display(this.sChannel, "sChannel");
    }

    public String className() {
        return "HUYA.GetPresenterRecVideoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterRecVideoRsp";
    }
}
