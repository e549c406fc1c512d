/*
 * Carries a request whose only field is a list of longs at Jce tag 0. The list is written only
 * when it is not null, and it is read back as optional with a shared prototype that marks Long
 * elements. Parcelling wraps the Jce bytes in one byte array, and CREATOR rebuilds the object
 * through readFrom. equals and hashCode compare and hash this list through JceUtil.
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

public class GetNFTVSubscribeOfflineListReq extends JceStruct implements Cloneable,Parcelable {

    /**
     * Prototype shared by all instances and created on the first read; its contents are never
     * returned to callers.
     */
    static ArrayList<Long> cache_vOffLineUids;

    /**
     * Decodes the single byte array from writeToParcel with readFrom.
     */
    public static final Creator<GetNFTVSubscribeOfflineListReq> CREATOR = new Creator<GetNFTVSubscribeOfflineListReq>() {
        @Override
        public GetNFTVSubscribeOfflineListReq createFromParcel(Parcel in) {
            byte[] src = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(src);
            GetNFTVSubscribeOfflineListReq _ret = new GetNFTVSubscribeOfflineListReq();
            _ret.readFrom(_is);
            return _ret;
        }              
        @Override
        public GetNFTVSubscribeOfflineListReq[] newArray(int size) {
            return new GetNFTVSubscribeOfflineListReq[size];
        }
    };
    
    public GetNFTVSubscribeOfflineListReq() {
        this.vOffLineUids = null;
    }

    public GetNFTVSubscribeOfflineListReq(ArrayList<Long> vOffLineUids) {
        this.vOffLineUids = vOffLineUids;
    }

    public ArrayList<Long> vOffLineUids = null;
    public ArrayList<Long> getVOffLineUids() {
        return vOffLineUids;
    }
    public void setVOffLineUids(ArrayList<Long> value) {
        this.vOffLineUids = value;
    }

    /**
     * Objects of any other class, subclasses included, are unequal; otherwise the lists are
     * compared element by element through JceUtil.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (this.getClass() != other.getClass())
            return false;
        GetNFTVSubscribeOfflineListReq t = (GetNFTVSubscribeOfflineListReq) other;
        return (JceUtil.equals(this.vOffLineUids, t.vOffLineUids));
    }
        
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vOffLineUids)});
    }

    /**
     * A shallow copy: the clone and the original share one vOffLineUids list.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not expected
        }
        return o;
    }

    /**
     * A null list writes nothing, so the receiver sees tag 0 as absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.vOffLineUids) {
            _os.write(this.vOffLineUids, 0);
        }
        
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The 0L element only tells the stream to decode Longs, and the shared list is built once.
        if (null == cache_vOffLineUids) {
            cache_vOffLineUids = new ArrayList<Long>();
            cache_vOffLineUids.add(0L);
        }
        this.vOffLineUids = (ArrayList<Long>) _is.read(cache_vOffLineUids, 0, false);
        
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vOffLineUids, "vOffLineUids");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo; flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] body = _os.toByteArray();
        out.writeByteArray(body);
    }

    public String className() {
        return "HUYA.GetNFTVSubscribeOfflineListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVSubscribeOfflineListReq";
    }

}
