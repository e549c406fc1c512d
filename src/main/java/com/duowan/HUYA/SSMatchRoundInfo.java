/*
 * Holds one round of a match (its ids, title, times, teams, live state, subscription flag, event
 * id and streamer list) as a JCE struct that writeTo encodes and readFrom decodes under tags 0 to
 * 9. It also implements Android Parcelable by wrapping that same JCE encoding: writeToParcel
 * stores the bytes writeTo produces as one byte array, and CREATOR turns such an array back into
 * an instance through readFrom. Parcel transport therefore works only while writeTo and readFrom
 * agree on every tag. The team and streamer lists decode through static prototype lists shared by
 * all instances.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 赛事比赛回合
 */
public class SSMatchRoundInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * 比赛回合ID
     */
    public int iRoundId = 0;
    /**
     * 比赛ID
     */
    public int iMatchId = 0;
    /**
     * 比赛回合标题
     */
    public String sRoundTitle = "";
    /**
     * 开始时间
     */
    public int iStartTime = 0;
    /**
     * 结束时间
     */
    public int iEndTime = 0;
    /**
     * 队伍信息
     */
    public ArrayList<SSMatchTeamInfo> vTeam = null;
    /**
     * 直播状态
     */
    public int eLiveState = 0;
    /**
     * 是否订阅
     */
    public boolean bSubscribed = false;
    /**
     * 活动ID
     */
    public long lEventId = 0L;
    /**
     * 主播列表
     */
    public ArrayList<SSMatchPresenterInfo> vPresenter = null;

    /**
     * Passes initializer values through the setters, so numbers start at 0, the title empty,
     * bSubscribed false and both lists null.
     */
    public SSMatchRoundInfo() {
        setIRoundId(iRoundId);
        setIMatchId(iMatchId);
        setSRoundTitle(sRoundTitle);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setVTeam(vTeam);
        setELiveState(eLiveState);
        setBSubscribed(bSubscribed);
        setLEventId(lEventId);
        setVPresenter(vPresenter);
    }

    public SSMatchRoundInfo(int iRoundId, int iMatchId, String sRoundTitle, int iStartTime, int iEndTime, ArrayList<SSMatchTeamInfo> vTeam, int eLiveState, boolean bSubscribed, long lEventId, ArrayList<SSMatchPresenterInfo> vPresenter) {
        setIRoundId(iRoundId);
        setIMatchId(iMatchId);
        setSRoundTitle(sRoundTitle);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setVTeam(vTeam);
        setELiveState(eLiveState);
        setBSubscribed(bSubscribed);
        setLEventId(lEventId);
        setVPresenter(vPresenter);
    }

    public int getIRoundId() {
        return iRoundId;
    }

    public void setIRoundId(int iRoundId) {
        this.iRoundId = iRoundId;
    }

    public int getIMatchId() {
        return iMatchId;
    }

    public void setIMatchId(int iMatchId) {
        this.iMatchId = iMatchId;
    }

    public String getSRoundTitle() {
        return sRoundTitle;
    }

    public void setSRoundTitle(String sRoundTitle) {
        this.sRoundTitle = sRoundTitle;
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

    public ArrayList<SSMatchTeamInfo> getVTeam() {
        return vTeam;
    }

    public void setVTeam(ArrayList<SSMatchTeamInfo> vTeam) {
        this.vTeam = vTeam;
    }

    public int getELiveState() {
        return eLiveState;
    }

    public void setELiveState(int eLiveState) {
        this.eLiveState = eLiveState;
    }

    public boolean getBSubscribed() {
        return bSubscribed;
    }

    public void setBSubscribed(boolean bSubscribed) {
        this.bSubscribed = bSubscribed;
    }

    public long getLEventId() {
        return lEventId;
    }

    public void setLEventId(long lEventId) {
        this.lEventId = lEventId;
    }

    public ArrayList<SSMatchPresenterInfo> getVPresenter() {
        return vPresenter;
    }

    public void setVPresenter(ArrayList<SSMatchPresenterInfo> vPresenter) {
        this.vPresenter = vPresenter;
    }

    /**
     * All ten fields take part, and the getClass test keeps subclass instances from ever comparing
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        SSMatchRoundInfo o = (SSMatchRoundInfo) other;
        return JceUtil.equals(iRoundId, o.iRoundId) &&
                JceUtil.equals(iMatchId, o.iMatchId) &&
                JceUtil.equals(sRoundTitle, o.sRoundTitle) &&
                JceUtil.equals(iStartTime, o.iStartTime) &&
                JceUtil.equals(iEndTime, o.iEndTime) &&
                JceUtil.equals(vTeam, o.vTeam) &&
                JceUtil.equals(eLiveState, o.eLiveState) &&
                JceUtil.equals(bSubscribed, o.bSubscribed) &&
                JceUtil.equals(lEventId, o.lEventId) &&
                JceUtil.equals(vPresenter, o.vPresenter);
    }

    /**
     * Hashes the same ten fields as equals in the same order; keep the two in step when adding a
     * field.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iRoundId), JceUtil.hashCode(iMatchId), JceUtil.hashCode(sRoundTitle), JceUtil.hashCode(iStartTime), JceUtil.hashCode(iEndTime), JceUtil.hashCode(vTeam), JceUtil.hashCode(eLiveState), JceUtil.hashCode(bSubscribed), JceUtil.hashCode(lEventId), JceUtil.hashCode(vPresenter)});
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
     * Numbers and the boolean are always written, the title and both lists only when non-null; a
     * round with a title but null teams and streamers emits tags 0 to 4 and 6 to 8, skipping 5 and
     * 9.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRoundId, 0);
        _os.write(iMatchId, 1);
        if (null != sRoundTitle) {
            _os.write(sRoundTitle, 2);
        }
        _os.write(iStartTime, 3);
        _os.write(iEndTime, 4);
        if (null != vTeam) {
            _os.write(vTeam, 5);
        }
        _os.write(eLiveState, 6);
        _os.write(bSubscribed, 7);
        _os.write(lEventId, 8);
        if (null != vPresenter) {
            _os.write(vPresenter, 9);
        }
    }

    /**
     * Reads tags in the ascending order writeTo writes them, each as optional, with every
     * primitive keeping its current value when its tag is absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setIRoundId(_is.read(this.iRoundId, 0, false));
        this.setIMatchId(_is.read(this.iMatchId, 1, false));
        this.setSRoundTitle(_is.readString(2, false));
        this.setIStartTime(_is.read(this.iStartTime, 3, false));
        this.setIEndTime(_is.read(this.iEndTime, 4, false));
        // The list read takes its element type from the first entry, so the shared cache gets one
        // empty SSMatchTeamInfo once and is reused by every later read.
        if (null == cache_vTeam) {
            cache_vTeam = new ArrayList<SSMatchTeamInfo>();
            SSMatchTeamInfo var_tmp = new SSMatchTeamInfo();
            cache_vTeam.add(var_tmp);
        }
        this.setVTeam((ArrayList<SSMatchTeamInfo>) _is.read(cache_vTeam, 5, false));
        this.setELiveState(_is.read(this.eLiveState, 6, false));
        this.setBSubscribed(_is.read(this.bSubscribed, 7, false));
        this.setLEventId(_is.read(this.lEventId, 8, false));
        // Same prototype scheme for the streamer list, with one empty SSMatchPresenterInfo.
        if (null == cache_vPresenter) {
            cache_vPresenter = new ArrayList<SSMatchPresenterInfo>();
            SSMatchPresenterInfo var_tmp = new SSMatchPresenterInfo();
            cache_vPresenter.add(var_tmp);
        }
        this.setVPresenter((ArrayList<SSMatchPresenterInfo>) _is.read(cache_vPresenter, 9, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRoundId, "iRoundId");
        _ds.display(iMatchId, "iMatchId");
        _ds.display(sRoundTitle, "sRoundTitle");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(iEndTime, "iEndTime");
        _ds.display(vTeam, "vTeam");
        _ds.display(eLiveState, "eLiveState");
        _ds.display(bSubscribed, "bSubscribed");
        _ds.display(lEventId, "lEventId");
        _ds.display(vPresenter, "vPresenter");
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<SSMatchRoundInfo> CREATOR = new Creator<SSMatchRoundInfo>() {
        // 使用这个方法从Parcel容器中读取数据，返回实例对象
        public SSMatchRoundInfo createFromParcel(Parcel _is) {
            // Reads back the single byte array writeToParcel stored, wraps it for JCE decoding and
            // fills a fresh instance through readFrom.
            JceInputStream _jis = new JceInputStream();
            byte[] buffer;
            buffer = _is.createByteArray();
            _jis.warp(buffer);
            SSMatchRoundInfo _jceStruct = new SSMatchRoundInfo();
            _jceStruct.readFrom(_jis);

            return _jceStruct;
        }

        // 供外部类反序列化本类数组使用
        public SSMatchRoundInfo[] newArray(int size) {
            return new SSMatchRoundInfo[size];
        }
    };

    /**
     * Returns 0 because the parcel carries only a byte array, with no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo into a fresh JCE buffer and stores it as one byte
     * array, the form createFromParcel expects; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] buffer = _jos.toByteArray();
        out.writeByteArray(buffer);
    }

    /**
     * Created lazily by the first readFrom and shared by every instance; they only serve as type
     * templates for decoding.
     */
    static ArrayList<SSMatchTeamInfo> cache_vTeam;
    static ArrayList<SSMatchPresenterInfo> cache_vPresenter;

    public String className() {
        return "HUYA.SSMatchRoundInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSMatchRoundInfo";
    }
}
