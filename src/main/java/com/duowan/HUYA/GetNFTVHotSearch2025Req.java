/*
 * Carries one optional UserId as a JCE struct under tag 0, and lets it cross Android Parcels by
 * nesting the JCE bytes inside the parcel. writeToParcel encodes the struct through writeTo and
 * stores the bytes as one byte array. CREATOR reads that array back, feeds it to a JceInputStream
 * and fills a fresh instance through readFrom. equals, hashCode and display all look only at tId.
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

import java.util.Arrays;

public class GetNFTVHotSearch2025Req extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * Returns a shallow copy from Object.clone, so the copy shares the same tId object; if
     * super.clone throws, null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public GetNFTVHotSearch2025Req() {
        this.tId = null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _oos = new JceOutputStream();
        writeTo(_oos);
        _os.writeByteArray(_oos.toByteArray());
    }

    public static final Creator<GetNFTVHotSearch2025Req> CREATOR = new Creator<GetNFTVHotSearch2025Req>() {
        public GetNFTVHotSearch2025Req createFromParcel(Parcel _is) {
            GetNFTVHotSearch2025Req _jceT = new GetNFTVHotSearch2025Req();
            JceInputStream _ois = new JceInputStream();
            // The array must be read with createByteArray to match the writeByteArray call in
            // writeToParcel, or the parcel data falls out of step.
            _ois.warp(_is.createByteArray());
            _jceT.readFrom(_ois);
            return _jceT;
        }

        public GetNFTVHotSearch2025Req[] newArray(int size) {
            return new GetNFTVHotSearch2025Req[size];
        }
    };

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null != _o) {
        } else {
            return false;
        }
        // This is an exact class match, so an instance of a subclass never equals this type.
        if (GetNFTVHotSearch2025Req.class != _o.getClass()) {
            return false;
        }
        GetNFTVHotSearch2025Req t = (GetNFTVHotSearch2025Req) _o;
        return JceUtil.equals(this.tId, t.tId);
    }

    public int hashCode() {
        int[] _h = new int[1];
        _h[0] = JceUtil.hashCode(this.tId);
        // With one element the result is 31 plus the tId hash, e.g. a tId hash of 5 gives 36.
        return Arrays.hashCode(_h);
    }

    @Nullable
    public UserId tId = null;

    public void writeTo(JceOutputStream _os) {
        // A null tId writes nothing, so tag 0 is simply absent from the output.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    /**
     * Shared template handed to read for tag 0; it is made on the first readFrom and reused by all
     * later instances.
     */
    public static UserId tIdProto;


    public void readFrom(JceInputStream _is) {
        
        if (null == tIdProto) {
            tIdProto = new UserId();
        }
        this.tId = (UserId) _is.read(tIdProto, 0, false);
    }

    public GetNFTVHotSearch2025Req(UserId tId) {
        this.tId = tId;
    }

}
