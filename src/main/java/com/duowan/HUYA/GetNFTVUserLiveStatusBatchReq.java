/*
 * Holds a request pairing a UserId (JCE tag 0) with a list of Long values (tag 1). Both fields are
 * optional when written and when read. writeToParcel stores the writeTo bytes in a Parcel and
 * CREATOR decodes them with readFrom, so the two directions must keep the same tags. Decoding
 * relies on two static prototypes, shared by all instances, that tell the stream what types to
 * build.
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

public class GetNFTVUserLiveStatusBatchReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Turns the Parcel's byte array back into an object by wrapping it in a JceInputStream and
     * calling readFrom on a new instance.
     */
    public static final Parcelable.Creator<GetNFTVUserLiveStatusBatchReq> CREATOR = new Parcelable.Creator<GetNFTVUserLiveStatusBatchReq>() {
        @Override
        public GetNFTVUserLiveStatusBatchReq createFromParcel(Parcel _aParcel) {
            byte[] _data = _aParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GetNFTVUserLiveStatusBatchReq _result = new GetNFTVUserLiveStatusBatchReq();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public GetNFTVUserLiveStatusBatchReq[] newArray(int _aSize) {
            return new GetNFTVUserLiveStatusBatchReq[_aSize];
        }
    };
    static UserId cache_tId;
    /**
     * List holding a single 0L, so the stream knows each element of tag 1 is a long. It is built
     * once on first decode and shared by all instances.
     */
    static ArrayList<Long> cache_vUids;

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GetNFTVUserLiveStatusBatchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVUserLiveStatusBatchReq";
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        GetNFTVUserLiveStatusBatchReq _t = (GetNFTVUserLiveStatusBatchReq) _o;
        if (!JceUtil.equals(this.tId, _t.tId) || !JceUtil.equals(this.vUids, _t.vUids)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vUids)});
    }

    /**
     * Shallow copy: the clone keeps references to the same UserId and the same vUids list as the
     * original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Each field is emitted only when non-null, so an instance with both fields null encodes to no
     * fields at all.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.vUids != null) {
            _os.write(this.vUids, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tags 0 and 1 are both read as optional, matching writeTo's choice to skip null fields.
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (cache_vUids == null) {
            cache_vUids = new ArrayList<>();
            cache_vUids.add(0L);
        }
        setVUids((ArrayList) _is.read(cache_vUids, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vUids, "vUids");
    }

    public void writeToParcel(Parcel _aParcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _aParcel.writeByteArray(_os.toByteArray());
    }

    public UserId tId = null;
    public ArrayList<Long> vUids = null;

    /**
     * Both fields start as null, so writeTo on a freshly built instance writes nothing until a
     * setter is called.
     */
    public GetNFTVUserLiveStatusBatchReq() {
        setTId(this.tId);
        setVUids(this.vUids);
    }

    public GetNFTVUserLiveStatusBatchReq(UserId tId, ArrayList<Long> vUids) {
        setTId(tId);
        setVUids(vUids);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<Long> getVUids() {
        return this.vUids;
    }

    public void setVUids(ArrayList<Long> vUids) {
        this.vUids = vUids;
    }
}
