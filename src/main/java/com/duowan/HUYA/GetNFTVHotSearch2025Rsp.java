/*
 * Response struct holding a message string at JCE tag 0 and a list of NFTVHotSearchItem2025 at tag
 * 1. writeTo emits only the non-null fields in tag order, and readFrom reads the same tags back as
 * optional. The Parcelable path wraps that JCE encoding in a single Parcel byte array. equals and
 * hashCode cover both fields, so two responses match only when the message and the list contents
 * agree under JceUtil.equals.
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

public class GetNFTVHotSearch2025Rsp extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * Shallow copy: the clone shares the same vItem list, so changing the list through one object
     * shows in the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public GetNFTVHotSearch2025Rsp() {
        this.sMessage = "";
        this.vItem = null;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the whole struct goes out as one JCE byte array.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _oos = new JceOutputStream();
        writeTo(_oos);
        _os.writeByteArray(_oos.toByteArray());
    }

    public static final Creator<GetNFTVHotSearch2025Rsp> CREATOR = new Creator<GetNFTVHotSearch2025Rsp>() {
        public GetNFTVHotSearch2025Rsp createFromParcel(Parcel _is) {
            GetNFTVHotSearch2025Rsp _jceT = new GetNFTVHotSearch2025Rsp();
            JceInputStream _ois = new JceInputStream();
            _ois.warp(_is.createByteArray());
            _jceT.readFrom(_ois);
            return _jceT;
        }

        public GetNFTVHotSearch2025Rsp[] newArray(int size) {
            return new GetNFTVHotSearch2025Rsp[size];
        }
    };

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vItem, "vItem");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null != _o) {
        } else {
            return false;
        }
        if (GetNFTVHotSearch2025Rsp.class != _o.getClass()) {
            return false;
        }
        GetNFTVHotSearch2025Rsp t = (GetNFTVHotSearch2025Rsp) _o;
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vItem, t.vItem);
    }

    public int hashCode() {
        int[] _h = new int[2];
        _h[0] = JceUtil.hashCode(this.sMessage);
        _h[1] = JceUtil.hashCode(this.vItem);
        // Arrays.hashCode folds the two field hashes as 31*(31+h0)+h1, e.g. h0=1 and h1=2 gives
        // 31*32+2 = 994.
        return Arrays.hashCode(_h);
    }

    @Nullable
    public String sMessage = "";

    @Nullable
    public ArrayList<NFTVHotSearchItem2025> vItem = null;

    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream rather than written as empty, so a reader finds
        // that tag missing.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.vItem) {
            _os.write(this.vItem, 1);
        }
    }

    public static ArrayList<NFTVHotSearchItem2025> vItemProto;


    public void readFrom(JceInputStream _is) {
        
        // The false argument marks tag 0 as not required.
        this.sMessage = _is.readString(0, false);
        
        // The template list holds one default item so read knows which element type to build; it
        // is made once and shared by every instance.
        if (null == vItemProto) {
            vItemProto = new ArrayList<NFTVHotSearchItem2025>();
            NFTVHotSearchItem2025 tmp_v = new NFTVHotSearchItem2025();
            vItemProto.add(tmp_v);
        }
        this.vItem = (ArrayList<NFTVHotSearchItem2025>) _is.read(vItemProto, 1, false);
    }

    public GetNFTVHotSearch2025Rsp(String sMessage, ArrayList<NFTVHotSearchItem2025> vItem) {
        this.sMessage = sMessage;
        this.vItem = vItem;
    }

}
