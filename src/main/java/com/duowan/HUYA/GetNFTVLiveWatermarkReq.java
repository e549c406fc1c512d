/*
 * Request struct with an optional UserId at tag 0, a long at tag 1 and an int at tag 2, with every
 * field write routed through the set methods. writeTo skips a null tId but always writes lPid and
 * iGid. readFrom reads the three tags back in the same order through the setters. The Parcelable
 * side wraps this JCE encoding in one Parcel byte array.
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

public class GetNFTVLiveWatermarkReq extends JceStruct
        implements Cloneable, Parcelable {

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public GetNFTVLiveWatermarkReq() {
        // setLPid(this.lPid) and setIGid(this.iGid) pass the field initializers back in, so a new
        // request holds null, 0L and 0.
        setTId(null);
        setLPid(this.lPid);
        setIGid(this.iGid);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _oos = new JceOutputStream();
        writeTo(_oos);
        _os.writeByteArray(_oos.toByteArray());
    }

    public static final Creator<GetNFTVLiveWatermarkReq> CREATOR = new Creator<GetNFTVLiveWatermarkReq>() {
        public GetNFTVLiveWatermarkReq createFromParcel(Parcel _is) {
            GetNFTVLiveWatermarkReq _jceT = new GetNFTVLiveWatermarkReq();
            JceInputStream _ois = new JceInputStream();
            _ois.warp(_is.createByteArray());
            _jceT.readFrom(_ois);
            return _jceT;
        }

        public GetNFTVLiveWatermarkReq[] newArray(int size) {
            return new GetNFTVLiveWatermarkReq[size];
        }
    };

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iGid, "iGid");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null != _o) {
        } else {
            return false;
        }
        if (GetNFTVLiveWatermarkReq.class != _o.getClass()) {
            return false;
        }
        GetNFTVLiveWatermarkReq t = (GetNFTVLiveWatermarkReq) _o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lPid, t.lPid) && JceUtil.equals(this.iGid, t.iGid);
    }

    public int hashCode() {
        int[] _h = new int[3];
        _h[0] = JceUtil.hashCode(this.tId);
        _h[1] = JceUtil.hashCode(this.lPid);
        _h[2] = JceUtil.hashCode(this.iGid);
        return Arrays.hashCode(_h);
    }

    /**
     * There is no Nullable mark here, but tId may still be null, and writeTo allows for it.
     */
    public UserId tId = null;

    public long lPid = 0L;

    public int iGid = 0;

    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        // Both primitives are written on every call, 0 included, so tags 1 and 2 are always
        // present.
        _os.write(this.lPid, 1);

        _os.write(this.iGid, 2);
    }

    /**
     * Shared template for tag 0, made on the first readFrom and then reused by every instance.
     */
    public static UserId tIdProto;


    public void readFrom(JceInputStream _is) {
        
        if (null == tIdProto) {
            tIdProto = new UserId();
        }
        setTId((UserId) _is.read(tIdProto, 0, false));
        // The current lPid and iGid are passed in to give read each type and the value to keep
        // when a tag is missing.
        setLPid(_is.read(this.lPid, 1, false));
        setIGid(_is.read(this.iGid, 2, false));
    }

    /**
     * Goes through the setters like readFrom does; tId is stored by reference.
     */
    public GetNFTVLiveWatermarkReq(UserId tId, long lPid, int iGid) {
        setTId(tId);
        setLPid(lPid);
        setIGid(iGid);
    }


    /**
     * Plain assignment with no checks; readFrom and both constructors go through these setters.
     */
    public void setIGid(int iGid) {
        this.iGid = iGid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

}
