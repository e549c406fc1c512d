/*
 * Holds the request fields for a CDN token call (a stream URL, a CDN type, a stream type, a user
 * identity and a line index) and moves them between objects, JCE byte streams and Android parcels.
 * writeTo and readFrom handle tags 0 to 4 in the same ascending order, so a tag number changed on
 * one side must change on the other. writeToParcel and CREATOR wrap that same JCE encoding in a
 * single byte array, so a parcel round trip always passes through writeTo and readFrom.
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

public class GetCdnTokenExReq extends JceStruct implements Cloneable, Parcelable {
    public String sFlvUrl = "";
    public String sCdnType = "";
    public int iStreamType = 0;
    public UserId tId = null;
    public int iLineIndex = 0;

    /**
     * Static, so one instance is shared by every GetCdnTokenExReq; it is created on the first
     * readFrom and is passed to the stream as the type to decode for tag 3.
     */
    static UserId cache_tId;

    /**
     * Each setter receives the field's own initializer, so a new object holds empty strings, zero
     * ints and a null tId.
     */
    public GetCdnTokenExReq() {
        setSFlvUrl(sFlvUrl);
        setSCdnType(sCdnType);
        setIStreamType(iStreamType);
        setTId(tId);
        setILineIndex(iLineIndex);
    }

    public GetCdnTokenExReq(String sFlvUrl, String sCdnType, int iStreamType, UserId tId, int iLineIndex) {
        setSFlvUrl(sFlvUrl);
        setSCdnType(sCdnType);
        setIStreamType(iStreamType);
        setTId(tId);
        setILineIndex(iLineIndex);
    }

    public String getSFlvUrl() {
        return sFlvUrl;
    }

    public void setSFlvUrl(String sFlvUrl) {
        this.sFlvUrl = sFlvUrl;
    }

    public String getSCdnType() {
        return sCdnType;
    }

    public void setSCdnType(String sCdnType) {
        this.sCdnType = sCdnType;
    }

    public int getIStreamType() {
        return iStreamType;
    }

    public void setIStreamType(int iStreamType) {
        this.iStreamType = iStreamType;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getILineIndex() {
        return iLineIndex;
    }

    public void setILineIndex(int iLineIndex) {
        this.iLineIndex = iLineIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        GetCdnTokenExReq that = (GetCdnTokenExReq) o;

        return (JceUtil.equals(sFlvUrl, that.sFlvUrl))
                && (JceUtil.equals(sCdnType, that.sCdnType))
                && (JceUtil.equals(iStreamType, that.iStreamType))
                && (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(iLineIndex, that.iLineIndex));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each field hash in as 31 times the running result
        // plus the next hash, so the order of the five entries affects the result.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sFlvUrl)
                , JceUtil.hashCode(sCdnType)
                , JceUtil.hashCode(iStreamType)
                , JceUtil.hashCode(tId)
                , JceUtil.hashCode(iLineIndex)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is dropped and the
            // method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null string or tId is left out of the stream, so the reader finds that tag absent; the
        // two ints are always written, zero included.
        if (null != sFlvUrl) {
            _os.write(sFlvUrl, 0);
        }
        if (null != sCdnType) {
            _os.write(sCdnType, 1);
        }
        _os.write(iStreamType, 2);
        if (null != tId) {
            _os.write(tId, 3);
        }
        _os.write(iLineIndex, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Every read passes false, marking the tag as optional, so a stream that lacks a tag does
        // not fail here.
        setSFlvUrl(_is.readString(0, false));
        setSCdnType(_is.readString(1, false));
        setIStreamType(_is.read(iStreamType, 2, false));
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 3, false));
        setILineIndex(_is.read(iLineIndex, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sFlvUrl, "sFlvUrl");
        _ds.display(sCdnType, "sCdnType");
        _ds.display(iStreamType, "iStreamType");
        _ds.display(tId, "tId");
        _ds.display(iLineIndex, "iLineIndex");
    }

    public static final Parcelable.Creator<GetCdnTokenExReq> CREATOR = new Parcelable.Creator<GetCdnTokenExReq>() {
        public GetCdnTokenExReq createFromParcel(Parcel _is) {
            GetCdnTokenExReq _jceStruct = new GetCdnTokenExReq();
            // createByteArray reads back the one array that writeToParcel wrote, so both sides
            // must keep this single-array layout.
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetCdnTokenExReq[] newArray(int size) {
            return new GetCdnTokenExReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // The struct is encoded in full with writeTo before anything reaches the parcel; the flags
        // argument plays no part.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.GetCdnTokenExReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetCdnTokenExReq";
    }
}
