/*
 * Request struct with four JCE fields: an optional UserId at tag 0, two optional lists of long ids
 * at tags 1 and 2, and an int at tag 3. writeTo and readFrom must agree on these tag numbers,
 * which is what lets the Parcel round trip through writeToParcel and CREATOR rebuild an equal
 * object. Static prototype objects, filled lazily in readFrom, tell the JCE reader which types to
 * build for the object and list tags.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVListItemReq extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * Shallow copy: the clone shares the tId object and both id lists with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Sets the same values as the field initializers: no user, no id lists and a from-type of 0.
     */
    public GetNFTVListItemReq() {
        this.tId = null;
        this.vPid = null;
        this.vVid = null;
        this.iFromType = 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _oos = new JceOutputStream();
        writeTo(_oos);
        _os.writeByteArray(_oos.toByteArray());
    }

    public static final Creator<GetNFTVListItemReq> CREATOR = new Creator<GetNFTVListItemReq>() {
        public GetNFTVListItemReq createFromParcel(Parcel _is) {
            GetNFTVListItemReq _jceT = new GetNFTVListItemReq();
            JceInputStream _ois = new JceInputStream();
            _ois.warp(_is.createByteArray());
            _jceT.readFrom(_ois);
            return _jceT;
        }

        public GetNFTVListItemReq[] newArray(int size) {
            return new GetNFTVListItemReq[size];
        }
    };

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vPid, "vPid");
        _ds.display(this.vVid, "vVid");
        _ds.display(this.iFromType, "iFromType");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null != _o) {
        } else {
            return false;
        }
        if (GetNFTVListItemReq.class != _o.getClass()) {
            return false;
        }
        GetNFTVListItemReq t = (GetNFTVListItemReq) _o;
        // All four fields must match for equality.
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.vPid, t.vPid) && JceUtil.equals(this.vVid, t.vVid) && JceUtil.equals(this.iFromType, t.iFromType);
    }

    public int hashCode() {
        int[] _h = new int[4];
        _h[0] = JceUtil.hashCode(this.tId);
        _h[1] = JceUtil.hashCode(this.vPid);
        _h[2] = JceUtil.hashCode(this.vVid);
        _h[3] = JceUtil.hashCode(this.iFromType);
        // Each slot is folded as 31*previous+next, so the field order changes the result even for
        // equal hashes.
        return Arrays.hashCode(_h);
    }

    @Nullable
    public UserId tId = null;

    @Nullable
    public ArrayList<Long> vPid = null;

    @Nullable
    public ArrayList<Long> vVid = null;

    public int iFromType = 0;

    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.vPid) {
            _os.write(this.vPid, 1);
        }
        if (null != this.vVid) {
            _os.write(this.vVid, 2);
        }

        // iFromType is a primitive, so it is written on every call, 0 included, unlike the three
        // nullable fields above.
        _os.write(this.iFromType, 3);
    }

    public static UserId tIdProto;

    public static ArrayList<Long> vPidProto;

    public static ArrayList<Long> vVidProto;


    public void readFrom(JceInputStream _is) {
        
        if (null == tIdProto) {
            tIdProto = new UserId();
        }
        this.tId = (UserId) _is.read(tIdProto, 0, false);
        
        // Each template is built once on the first readFrom and then reused by all instances.
        if (null == vPidProto) {
            vPidProto = new ArrayList<Long>();
            // A single 0L element marks the list element type as long for read.
            long tmp_v = 0L;
            vPidProto.add(tmp_v);
        }
        this.vPid = (ArrayList<Long>) _is.read(vPidProto, 1, false);
        
        if (null == vVidProto) {
            vVidProto = new ArrayList<Long>();
            long tmp_v = 0L;
            vVidProto.add(tmp_v);
        }
        this.vVid = (ArrayList<Long>) _is.read(vVidProto, 2, false);
        // The current iFromType is passed in to give read the type and the value to keep when tag
        // 3 is missing.
        this.iFromType = _is.read(this.iFromType, 3, false);
    }

    /**
     * Both lists are stored by reference, so later changes by the caller show in this request.
     */
    public GetNFTVListItemReq(UserId tId, ArrayList<Long> vPid, ArrayList<Long> vVid, int iFromType) {
        this.tId = tId;
        this.vPid = vPid;
        this.vVid = vVid;
        this.iFromType = iFromType;
    }

}
