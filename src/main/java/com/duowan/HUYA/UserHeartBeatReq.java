/*
 * Encodes a heartbeat request made of a nested UserId, three long ids, the bWatchVideo flag,
 * eLineType, iFps and iLastHeartElapseTime, under JCE tags 0 to 7. writeTo and readFrom must
 * number the fields identically. readFrom decodes tag 0 with a shared UserId template and falls
 * back to each field's current value for the rest. Android Parcels carry the same JCE bytes as one
 * array, so both transports stay in step.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserHeartBeatReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Null by default; with no UserId set, writeTo omits tag 0.
     */
    public UserId tId = null;
    public long lTid = 0;
    public long lSid = 0;
    public long lPid = 0;
    public boolean bWatchVideo = false;
    public int eLineType = 0;
    public int iFps = 0;
    /**
     * No unit or range is enforced here; the int is sent unchanged.
     */
    public int iLastHeartElapseTime = 0;

    /**
     * Type template for decoding tag 0, created lazily by readFrom and shared by every instance.
     */
    static UserId cache_tId;

    /**
     * Re-applies the initializers through the setters, so all numbers are 0, the flag is false and
     * tId is null.
     */
    public UserHeartBeatReq() {
        setTId(tId);
        setLTid(lTid);
        setLSid(lSid);
        setLPid(lPid);
        setBWatchVideo(bWatchVideo);
        setELineType(eLineType);
        setIFps(iFps);
        setILastHeartElapseTime(iLastHeartElapseTime);
    }

    public UserHeartBeatReq(UserId tId, long lTid, long lSid, long lPid, boolean bWatchVideo, int eLineType, int iFps, int iLastHeartElapseTime) {
        setTId(tId);
        setLTid(lTid);
        setLSid(lSid);
        setLPid(lPid);
        setBWatchVideo(bWatchVideo);
        setELineType(eLineType);
        setIFps(iFps);
        setILastHeartElapseTime(iLastHeartElapseTime);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLTid() {
        return lTid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public long getLSid() {
        return lSid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public boolean getBWatchVideo() {
        return bWatchVideo;
    }

    public void setBWatchVideo(boolean bWatchVideo) {
        this.bWatchVideo = bWatchVideo;
    }

    public int getELineType() {
        return eLineType;
    }

    public void setELineType(int eLineType) {
        this.eLineType = eLineType;
    }

    public int getIFps() {
        return iFps;
    }

    public void setIFps(int iFps) {
        this.iFps = iFps;
    }

    public int getILastHeartElapseTime() {
        return iLastHeartElapseTime;
    }

    public void setILastHeartElapseTime(int iLastHeartElapseTime) {
        this.iLastHeartElapseTime = iLastHeartElapseTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserHeartBeatReq that = (UserHeartBeatReq) o;

        // All eight fields must match, with the nested UserId compared through JceUtil.equals.
        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(lTid, that.lTid))
                && (JceUtil.equals(lSid, that.lSid))
                && (JceUtil.equals(lPid, that.lPid))
                && (JceUtil.equals(bWatchVideo, that.bWatchVideo))
                && (JceUtil.equals(eLineType, that.eLineType))
                && (JceUtil.equals(iFps, that.iFps))
                && (JceUtil.equals(iLastHeartElapseTime, that.iLastHeartElapseTime));
    }

    @Override
    public int hashCode() {
        // The hash combines the same eight field hashes in declaration order, so it agrees with
        // equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(lTid)
                , JceUtil.hashCode(lSid)
                , JceUtil.hashCode(lPid)
                , JceUtil.hashCode(bWatchVideo)
                , JceUtil.hashCode(eLineType)
                , JceUtil.hashCode(iFps)
                , JceUtil.hashCode(iLastHeartElapseTime)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // tId is the only field guarded against null; there is no string field in this struct.
        if (null != tId) {
            _os.write(tId, 0);
        }
        // Every primitive is written unconditionally, so tags 1 to 7 are always present and zero
        // values still take space in the output.
        _os.write(lTid, 1);
        _os.write(lSid, 2);
        _os.write(lPid, 3);
        _os.write(bWatchVideo, 4);
        _os.write(eLineType, 5);
        _os.write(iFps, 6);
        _os.write(iLastHeartElapseTime, 7);
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Tag numbers here mirror writeTo exactly; for example, iFps must stay on tag 6 on both
        // sides or it would be read into another field.
        setTId((UserId) _is.read(cache_tId, 0, false));
        // Each numeric read passes the current value as the fallback for a missing tag; a freshly
        // created object therefore yields 0 or false.
        setLTid(_is.read(lTid, 1, false));
        setLSid(_is.read(lSid, 2, false));
        setLPid(_is.read(lPid, 3, false));
        setBWatchVideo(_is.read(bWatchVideo, 4, false));
        setELineType(_is.read(eLineType, 5, false));
        setIFps(_is.read(iFps, 6, false));
        setILastHeartElapseTime(_is.read(iLastHeartElapseTime, 7, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
        _ds.display(lPid, "lPid");
        _ds.display(bWatchVideo, "bWatchVideo");
        _ds.display(eLineType, "eLineType");
        _ds.display(iFps, "iFps");
        _ds.display(iLastHeartElapseTime, "iLastHeartElapseTime");
    }

    public static final Parcelable.Creator<UserHeartBeatReq> CREATOR = new Parcelable.Creator<UserHeartBeatReq>() {
        public UserHeartBeatReq createFromParcel(Parcel _is) {
            // A new default instance gives readFrom the zero fallbacks for missing tags.
            UserHeartBeatReq _jceStruct = new UserHeartBeatReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserHeartBeatReq[] newArray(int size) {
            return new UserHeartBeatReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Reuses writeTo so the Parcel bytes are identical to the network encoding; the flags
        // argument is ignored.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.UserHeartBeatReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserHeartBeatReq";
    }
}
