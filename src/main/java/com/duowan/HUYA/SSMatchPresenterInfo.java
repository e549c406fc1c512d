/*
 * Carries one streamer entry of a match round, a numeric id, a room number and a room URL, which
 * writeTo encodes under tags 0 to 2 and readFrom decodes from the same tags; SSMatchRoundInfo
 * keeps a list of these.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 赛事比赛主播信息
 */
public class SSMatchPresenterInfo extends JceStruct implements Cloneable {
    /**
     * 主播ID
     */
    public long lPid = 0L;
    /**
     * 房间号
     */
    public int iRoomId = 0;
    /**
     * 房间URL
     */
    public String sRoomUrl = "";

    /**
     * Re-applies the initializer defaults through the setters, leaving id and room at 0 and the
     * URL empty.
     */
    public SSMatchPresenterInfo() {
        setLPid(lPid);
        setIRoomId(iRoomId);
        setSRoomUrl(sRoomUrl);
    }

    public SSMatchPresenterInfo(long lPid, int iRoomId, String sRoomUrl) {
        setLPid(lPid);
        setIRoomId(iRoomId);
        setSRoomUrl(sRoomUrl);
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIRoomId() {
        return iRoomId;
    }

    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public String getSRoomUrl() {
        return sRoomUrl;
    }

    public void setSRoomUrl(String sRoomUrl) {
        this.sRoomUrl = sRoomUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        SSMatchPresenterInfo o = (SSMatchPresenterInfo) other;
        return JceUtil.equals(lPid, o.lPid) &&
                JceUtil.equals(iRoomId, o.iRoomId) &&
                JceUtil.equals(sRoomUrl, o.sRoomUrl);
    }

    /**
     * Hashes the same three fields that equals compares, so two equal instances give the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPid), JceUtil.hashCode(iRoomId), JceUtil.hashCode(sRoomUrl)});
    }

    @Override
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return result;
    }

    /**
     * The id and room number are always written, the URL only when non-null, so a null URL leaves
     * tag 2 out of the encoding.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lPid, 0);
        _os.write(iRoomId, 1);
        if (null != sRoomUrl) {
            _os.write(sRoomUrl, 2);
        }
    }

    /**
     * Reads in the tag order writeTo uses; each read is optional, and the id and room keep their
     * current values when their tag is missing.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setLPid(_is.read(this.lPid, 0, false));
        this.setIRoomId(_is.read(this.iRoomId, 1, false));
        this.setSRoomUrl(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPid, "lPid");
        _ds.display(iRoomId, "iRoomId");
        _ds.display(sRoomUrl, "sRoomUrl");
    }

    public String className() {
        return "HUYA.SSMatchPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSMatchPresenterInfo";
    }
}
