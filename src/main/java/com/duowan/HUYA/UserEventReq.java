/*
 * Describes one user event request: a nested UserId, three long ids, an operation code, a channel
 * string, a source code, two flags and a trace string. writeTo emits these under tags 0 to 9 in
 * declaration order, and readFrom reads the same tags back, decoding tag 0 through a shared UserId
 * template. The two methods must keep identical numbering. Parcel transport reuses this JCE
 * encoding as one byte array, and display prints every field for debugging.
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

public class UserEventReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts null, so a default request carries no UserId until setTId is called; until then,
     * writeTo leaves out tag 0.
     */
    public UserId tId = null;
    public long lTid = 0;
    public long lSid = 0;
    public long lPid = 0;
    /**
     * eOp and eSource are plain ints; any value is accepted and sent unchanged, with no range
     * check here.
     */
    public int eOp = 0;
    public String sChan = "";
    public int eSource = 0;
    public boolean bWatchVideo = false;
    public boolean bAnonymous = false;
    public String sTraceSource = "";

    /**
     * Template used only to tell the stream to decode tag 0 as a UserId. It is built on the first
     * readFrom call and shared across all instances.
     */
    static UserId cache_tId;

    /**
     * Applies the initializers again through the setters, giving a null tId, zero ids and codes,
     * empty strings and false flags.
     */
    public UserEventReq() {
        setTId(tId);
        setLTid(lTid);
        setLSid(lSid);
        setLPid(lPid);
        setEOp(eOp);
        setSChan(sChan);
        setESource(eSource);
        setBWatchVideo(bWatchVideo);
        setBAnonymous(bAnonymous);
        setSTraceSource(sTraceSource);
    }

    public UserEventReq(UserId tId, long lTid, long lSid, long lPid, int eOp, String sChan, int eSource, boolean bWatchVideo, boolean bAnonymous, String sTraceSource) {
        setTId(tId);
        setLTid(lTid);
        setLSid(lSid);
        setLPid(lPid);
        setEOp(eOp);
        setSChan(sChan);
        setESource(eSource);
        setBWatchVideo(bWatchVideo);
        setBAnonymous(bAnonymous);
        setSTraceSource(sTraceSource);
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

    public int getEOp() {
        return eOp;
    }

    public void setEOp(int eOp) {
        this.eOp = eOp;
    }

    public String getSChan() {
        return sChan;
    }

    public void setSChan(String sChan) {
        this.sChan = sChan;
    }

    public int getESource() {
        return eSource;
    }

    public void setESource(int eSource) {
        this.eSource = eSource;
    }

    public boolean getBWatchVideo() {
        return bWatchVideo;
    }

    public void setBWatchVideo(boolean bWatchVideo) {
        this.bWatchVideo = bWatchVideo;
    }

    public boolean getBAnonymous() {
        return bAnonymous;
    }

    public void setBAnonymous(boolean bAnonymous) {
        this.bAnonymous = bAnonymous;
    }

    public String getSTraceSource() {
        return sTraceSource;
    }

    public void setSTraceSource(String sTraceSource) {
        this.sTraceSource = sTraceSource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserEventReq that = (UserEventReq) o;

        // Compares all ten fields, with the nested UserId going through JceUtil.equals; hashCode
        // covers the same ten, so equal requests hash alike.
        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(lTid, that.lTid))
                && (JceUtil.equals(lSid, that.lSid))
                && (JceUtil.equals(lPid, that.lPid))
                && (JceUtil.equals(eOp, that.eOp))
                && (JceUtil.equals(sChan, that.sChan))
                && (JceUtil.equals(eSource, that.eSource))
                && (JceUtil.equals(bWatchVideo, that.bWatchVideo))
                && (JceUtil.equals(bAnonymous, that.bAnonymous))
                && (JceUtil.equals(sTraceSource, that.sTraceSource));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(lTid)
                , JceUtil.hashCode(lSid)
                , JceUtil.hashCode(lPid)
                , JceUtil.hashCode(eOp)
                , JceUtil.hashCode(sChan)
                , JceUtil.hashCode(eSource)
                , JceUtil.hashCode(bWatchVideo)
                , JceUtil.hashCode(bAnonymous)
                , JceUtil.hashCode(sTraceSource)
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
        // Only tId, sChan and sTraceSource are guarded against null. The longs, ints and booleans
        // are always written, even when they are zero or false.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lTid, 1);
        _os.write(lSid, 2);
        _os.write(lPid, 3);
        _os.write(eOp, 4);
        if (null != sChan) {
            _os.write(sChan, 5);
        }
        _os.write(eSource, 6);
        // The two booleans travel under tags 7 and 8; readFrom reads them back under those same
        // tags.
        _os.write(bWatchVideo, 7);
        _os.write(bAnonymous, 8);
        if (null != sTraceSource) {
            _os.write(sTraceSource, 9);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Tag order follows writeTo: 0 for tId, then 1 to 9 for the other fields in declaration
        // order. A mismatch would load values into the wrong fields.
        setTId((UserId) _is.read(cache_tId, 0, false));
        // Passing lTid as the fallback keeps its current value if tag 1 is missing; on a
        // CREATOR-built object, that value is 0.
        setLTid(_is.read(lTid, 1, false));
        setLSid(_is.read(lSid, 2, false));
        setLPid(_is.read(lPid, 3, false));
        setEOp(_is.read(eOp, 4, false));
        // Strings are read with readString, which takes no fallback value, unlike the numeric
        // reads around it.
        setSChan(_is.readString(5, false));
        setESource(_is.read(eSource, 6, false));
        setBWatchVideo(_is.read(bWatchVideo, 7, false));
        setBAnonymous(_is.read(bAnonymous, 8, false));
        setSTraceSource(_is.readString(9, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
        _ds.display(lPid, "lPid");
        _ds.display(eOp, "eOp");
        _ds.display(sChan, "sChan");
        _ds.display(eSource, "eSource");
        _ds.display(bWatchVideo, "bWatchVideo");
        _ds.display(bAnonymous, "bAnonymous");
        _ds.display(sTraceSource, "sTraceSource");
    }

    public static final Parcelable.Creator<UserEventReq> CREATOR = new Parcelable.Creator<UserEventReq>() {
        public UserEventReq createFromParcel(Parcel _is) {
            // Decoding starts from default values, so any tag missing from the bytes leaves the
            // matching numeric field or flag at its default.
            UserEventReq _jceStruct = new UserEventReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserEventReq[] newArray(int size) {
            return new UserEventReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        // The entire request, including the nested UserId, is stored as one byte array in the
        // Parcel.
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.UserEventReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserEventReq";
    }
}
