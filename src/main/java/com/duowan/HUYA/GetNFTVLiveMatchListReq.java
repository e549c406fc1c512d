/*
 * Models a paged request: a UserId under JCE tag 0 and an int page index under tag 1. Encoding
 * goes through writeTo and decoding through readFrom. The Parcelable methods reuse them by storing
 * the JCE bytes as one byte array, so the tag layout must match in both methods and in any peer
 * that reads these bytes.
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

public class GetNFTVLiveMatchListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reverses writeToParcel: the byte array read from the Parcel is wrapped in a fresh input
     * stream and decoded into a new instance with readFrom.
     */
    public static final Parcelable.Creator<GetNFTVLiveMatchListReq> CREATOR = new Parcelable.Creator<GetNFTVLiveMatchListReq>() {
        @Override
        public GetNFTVLiveMatchListReq createFromParcel(Parcel _aParcel) {
            byte[] _data = _aParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GetNFTVLiveMatchListReq _result = new GetNFTVLiveMatchListReq();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public GetNFTVLiveMatchListReq[] newArray(int _aSize) {
            return new GetNFTVLiveMatchListReq[_aSize];
        }
    };
    /**
     * Static prototype consulted by the stream when reading tag 0. One instance is made lazily on
     * the first decode and then reused by all later decodes.
     */
    static UserId cache_tId;

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GetNFTVLiveMatchListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveMatchListReq";
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        GetNFTVLiveMatchListReq _t = (GetNFTVLiveMatchListReq) _o;
        if (!JceUtil.equals(this.tId, _t.tId) || !JceUtil.equals(this.iPageIndex, _t.iPageIndex)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPageIndex)});
    }

    /**
     * Because Object.clone is shallow, the returned copy points to the same UserId as this object.
     * Replace tId through the setter, rather than mutating it, if copies must stay apart.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Omitting a null tId keeps the encoding readable, since readFrom reads tag 0 as optional.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iPageIndex, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // Passing the current iPageIndex as the default means a stream without tag 1 leaves the
        // value unchanged. For example, it stays 0 after the no-argument constructor.
        setIPageIndex(_is.read(this.iPageIndex, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iPageIndex, "iPageIndex");
    }

    public void writeToParcel(Parcel _aParcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _aParcel.writeByteArray(_os.toByteArray());
    }

    public UserId tId = null;
    public int iPageIndex = 0;

    public GetNFTVLiveMatchListReq() {
        setTId(this.tId);
        setIPageIndex(this.iPageIndex);
    }

    public GetNFTVLiveMatchListReq(UserId tId, int iPageIndex) {
        setTId(tId);
        setIPageIndex(iPageIndex);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageIndex() {
        return this.iPageIndex;
    }

    public void setIPageIndex(int iPageIndex) {
        this.iPageIndex = iPageIndex;
    }
}
