/*
 * Holds one tournament match (id, title, start and end times, page URL, its rounds and a video
 * album) as a JCE struct that writeTo encodes and readFrom decodes under numeric tags 0 to 6. The
 * tag numbers are the wire contract, so writeTo and readFrom must give each field the same tag,
 * and any peer decoding this struct relies on them. Rounds are nested SSMatchRoundInfo structs and
 * the album a nested SSVideoAlbumInfo, so encoding and decoding recurse into those types, with
 * readFrom using static prototypes shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 赛事比赛
 */
public class SSMatchInfo extends JceStruct implements Cloneable {
    /**
     * 比赛ID
     */
    public int iMatchId = 0;
    /**
     * 比赛标题
     */
    public String sMatchTitle = "";
    /**
     * 开始时间
     */
    public int iStartTime = 0;
    /**
     * 结束时间
     */
    public int iEndTime = 0;
    /**
     * 比赛首页URL
     */
    public String sMatchUrl = "";
    /**
     * 比赛回合列表
     */
    public ArrayList<SSMatchRoundInfo> vRound = null;
    /**
     * 比赛视频专辑
     */
    public SSVideoAlbumInfo tMatchVideoAlbum = null;

    /**
     * Passes each field's initializer value back through its setter, so a new instance has zero id
     * and times, empty title and URL, and a null round list and album until readFrom or the
     * setters fill them.
     */
    public SSMatchInfo() {
        setIMatchId(iMatchId);
        setSMatchTitle(sMatchTitle);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setSMatchUrl(sMatchUrl);
        setVRound(vRound);
        setTMatchVideoAlbum(tMatchVideoAlbum);
    }

    public SSMatchInfo(int iMatchId, String sMatchTitle, int iStartTime, int iEndTime, String sMatchUrl, ArrayList<SSMatchRoundInfo> vRound, SSVideoAlbumInfo tMatchVideoAlbum) {
        setIMatchId(iMatchId);
        setSMatchTitle(sMatchTitle);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setSMatchUrl(sMatchUrl);
        setVRound(vRound);
        setTMatchVideoAlbum(tMatchVideoAlbum);
    }

    public int getIMatchId() {
        return iMatchId;
    }

    public void setIMatchId(int iMatchId) {
        this.iMatchId = iMatchId;
    }

    public String getSMatchTitle() {
        return sMatchTitle;
    }

    public void setSMatchTitle(String sMatchTitle) {
        this.sMatchTitle = sMatchTitle;
    }

    public int getIStartTime() {
        return iStartTime;
    }

    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public int getIEndTime() {
        return iEndTime;
    }

    public void setIEndTime(int iEndTime) {
        this.iEndTime = iEndTime;
    }

    public String getSMatchUrl() {
        return sMatchUrl;
    }

    public void setSMatchUrl(String sMatchUrl) {
        this.sMatchUrl = sMatchUrl;
    }

    public ArrayList<SSMatchRoundInfo> getVRound() {
        return vRound;
    }

    public void setVRound(ArrayList<SSMatchRoundInfo> vRound) {
        this.vRound = vRound;
    }

    public SSVideoAlbumInfo getTMatchVideoAlbum() {
        return tMatchVideoAlbum;
    }

    public void setTMatchVideoAlbum(SSVideoAlbumInfo tMatchVideoAlbum) {
        this.tMatchVideoAlbum = tMatchVideoAlbum;
    }

    /**
     * The getClass test means an instance of a subclass is never equal to a plain SSMatchInfo,
     * even with identical fields.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        SSMatchInfo o = (SSMatchInfo) other;
        return JceUtil.equals(iMatchId, o.iMatchId) &&
                JceUtil.equals(sMatchTitle, o.sMatchTitle) &&
                JceUtil.equals(iStartTime, o.iStartTime) &&
                JceUtil.equals(iEndTime, o.iEndTime) &&
                JceUtil.equals(sMatchUrl, o.sMatchUrl) &&
                JceUtil.equals(vRound, o.vRound) &&
                JceUtil.equals(tMatchVideoAlbum, o.tMatchVideoAlbum);
    }

    /**
     * Hashes the same seven fields equals compares, in the same order, so a field added to one
     * method must be added to the other.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iMatchId), JceUtil.hashCode(sMatchTitle), JceUtil.hashCode(iStartTime), JceUtil.hashCode(iEndTime), JceUtil.hashCode(sMatchUrl), JceUtil.hashCode(vRound), JceUtil.hashCode(tMatchVideoAlbum)});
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
     * Primitives are always written, but each reference field only when non-null; for example, a
     * match with a title and album but a null URL and null rounds emits tags 0, 1, 2, 3 and 6,
     * leaving tags 4 and 5 absent.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iMatchId, 0);
        if (null != sMatchTitle) {
            _os.write(sMatchTitle, 1);
        }
        _os.write(iStartTime, 2);
        _os.write(iEndTime, 3);
        if (null != sMatchUrl) {
            _os.write(sMatchUrl, 4);
        }
        if (null != vRound) {
            _os.write(vRound, 5);
        }
        if (null != tMatchVideoAlbum) {
            _os.write(tMatchVideoAlbum, 6);
        }
    }

    /**
     * Every read passes false as the required flag, so a missing tag does not stop decoding, and
     * each primitive read is handed the current field value to keep when its tag is absent; reads
     * go in the same ascending tag order as writeTo.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setIMatchId(_is.read(this.iMatchId, 0, false));
        this.setSMatchTitle(_is.readString(1, false));
        this.setIStartTime(_is.read(this.iStartTime, 2, false));
        this.setIEndTime(_is.read(this.iEndTime, 3, false));
        this.setSMatchUrl(_is.readString(4, false));
        // The list read takes its element type from a sample entry, so the shared cache list is
        // built once holding one empty SSMatchRoundInfo and reused by every later read.
        if (null == cache_vRound) {
            cache_vRound = new ArrayList<SSMatchRoundInfo>();
            SSMatchRoundInfo var_tmp = new SSMatchRoundInfo();
            cache_vRound.add(var_tmp);
        }
        this.setVRound((ArrayList<SSMatchRoundInfo>) _is.read(cache_vRound, 5, false));
        // The album is decoded into the type of this shared prototype in the same way.
        if (null == cache_tMatchVideoAlbum) {
            cache_tMatchVideoAlbum = new SSVideoAlbumInfo();
        }
        this.setTMatchVideoAlbum((SSVideoAlbumInfo) _is.read(cache_tMatchVideoAlbum, 6, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iMatchId, "iMatchId");
        _ds.display(sMatchTitle, "sMatchTitle");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(iEndTime, "iEndTime");
        _ds.display(sMatchUrl, "sMatchUrl");
        _ds.display(vRound, "vRound");
        _ds.display(tMatchVideoAlbum, "tMatchVideoAlbum");
    }

    /**
     * Built lazily by the first readFrom call and then shared by every instance; they serve only
     * as type templates for decoding and never hold a decoded match's data.
     */
    static ArrayList<SSMatchRoundInfo> cache_vRound;
    static SSVideoAlbumInfo cache_tMatchVideoAlbum;

    public String className() {
        return "HUYA.SSMatchInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSMatchInfo";
    }
}
