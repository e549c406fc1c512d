/*
 * Holds one team's entry in a match (id, name, icon address, score) as a JCE struct that
 * serializes itself with numbered tags. writeTo emits the fields under tags 0 to 3 and readFrom
 * reads the same tags back, so both must keep the same tag numbers. equals, hashCode and display
 * each walk the same four fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 赛事球队信息
 */
public class SSMatchTeamInfo extends JceStruct implements Cloneable {
    //球队id
    public int iTeamId = 0;
    //球队名称
    public String sTeamName = "";
    //图标url
    public String sTeamUrl = "";
    //分数
    public int iScore = 0;

    /**
     * Passes each field's initializer value back through its setter, so a new instance holds id 0,
     * two empty strings and score 0.
     */
    public SSMatchTeamInfo() {
        setITeamId(0);
        setSTeamName(this.sTeamName);
        setSTeamUrl(this.sTeamUrl);
        setIScore(this.iScore);

    }

    public SSMatchTeamInfo(int iTeamId, String sTeamName, String sTeamUrl, int iScore) {
        setITeamId(iTeamId);
        setSTeamName(sTeamName);
        setSTeamUrl(sTeamUrl);
        setIScore(iScore);

    }

    public int getITeamId() {
        return iTeamId;
    }

    public void setITeamId(int iTeamId) {
        this.iTeamId = iTeamId;
    }

    public String getSTeamName() {
        return sTeamName;
    }

    public void setSTeamName(String sTeamName) {
        this.sTeamName = sTeamName;
    }

    public String getSTeamUrl() {
        return sTeamUrl;
    }

    public void setSTeamUrl(String sTeamUrl) {
        this.sTeamUrl = sTeamUrl;
    }

    public int getIScore() {
        return iScore;
    }

    public void setIScore(int iScore) {
        this.iScore = iScore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SSMatchTeamInfo that = (SSMatchTeamInfo) o;

        // Fields are compared one by one through JceUtil, so two teams are equal only when id,
        // name, icon address and score all match.
        return (JceUtil.equals(this.iTeamId, that.iTeamId)) && (JceUtil.equals(this.sTeamName, that.sTeamName)) && (JceUtil.equals(this.sTeamUrl, that.sTeamUrl)) && (JceUtil.equals(this.iScore, that.iScore));
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal instances get equal hash
        // codes.
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.iTeamId), JceUtil.hashCode(this.sTeamName), JceUtil.hashCode(this.sTeamUrl),
            JceUtil.hashCode(this.iScore)
        });
    }

    @Override
    public Object clone() {
        // Object.clone copies fields one for one, so the copy shares the original's String
        // references.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTeamId, 0);
        // A null name or icon address is left out of the stream rather than written, so a reader
        // finds that tag absent.
        if (null != this.sTeamName) {
            _os.write(this.sTeamName, 1);
        }
        if (null != this.sTeamUrl) {
            _os.write(this.sTeamUrl, 2);
        }
        _os.write(this.iScore, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read is optional; for the ints the current field value is passed as the default
        // used when the tag is missing.
        this.setITeamId(_is.read(this.iTeamId, 0, false));
        this.setSTeamName(_is.readString(1, false));
        this.setSTeamUrl(_is.readString(2, false));
        this.setIScore(_is.read(this.iScore, 3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTeamId, "iTeamId");
        _ds.display(this.sTeamName, "sTeamName");
        _ds.display(this.sTeamUrl, "sTeamUrl");
        _ds.display(this.iScore, "iScore");
    }

    public String className() {
        return "HUYA.SSMatchTeamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSMatchTeamInfo";
    }
}
