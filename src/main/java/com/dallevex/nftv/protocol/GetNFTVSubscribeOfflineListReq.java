/*
 * Carries one list of long ids as a JCE struct under tag 0, and is Parcelable by writing its JCE
 * encoding into the Parcel as a single byte array. writeTo and readFrom must agree on tag 0.
 * readFrom relies on a static sample list to tell the decoder the element type. The Parcel methods
 * simply run writeTo into a byte array and run readFrom back over it.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVSubscribeOfflineListReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Null by default. A null list is left out of the encoding entirely rather than written as
     * empty.
     */
    public ArrayList<Long> vOffLineUids = null;

    public GetNFTVSubscribeOfflineListReq() {
        // Passes the field's own initializer value through the setter, so a no-arg instance starts
        // with a null list.
        this.setVOffLineUids(vOffLineUids);
    }

    public GetNFTVSubscribeOfflineListReq(ArrayList<Long> vOffLineUids) {
        this.setVOffLineUids(vOffLineUids);
    }

    public ArrayList<Long> getVOffLineUids() {
        return vOffLineUids;
    }

    public void setVOffLineUids(ArrayList<Long> vOffLineUids) {
        this.vOffLineUids = vOffLineUids;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVSubscribeOfflineListReq t = (GetNFTVSubscribeOfflineListReq) o;
        return JceUtil.equals(this.vOffLineUids, t.vOffLineUids);
    }

    public int hashCode() {
        // With one field this is 31 plus the list hash, so a list hash of 5 gives 36.
        int[] buffer = {JceUtil.hashCode(this.vOffLineUids)};
        return Arrays.hashCode(buffer);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws, the exception is swallowed and clone returns null.
            ;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Skipping the write keeps tag 0 absent from the output, and readFrom treats that tag as
        // optional.
        if (null != this.vOffLineUids) {
            os.write(this.vOffLineUids, 0);
        }

    }

    /**
     * Shared by every instance. It holds one Long 0 only as a type sample for the decoder, and its
     * values never reach a result.
     */
    static ArrayList<Long> cacheVOffLineUids;

    public void readFrom(JceInputStream is) {
        // Built lazily on the first readFrom, then reused by all later reads.
        if (null == cacheVOffLineUids) {
            cacheVOffLineUids = new ArrayList<>();
            Long value = Long.valueOf(0l);
            cacheVOffLineUids.add(value);
        }
        this.setVOffLineUids((ArrayList) is.read(cacheVOffLineUids, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.vOffLineUids, "vOffLineUids");
    }

    public static final Parcelable.Creator<GetNFTVSubscribeOfflineListReq> CREATOR = new Parcelable.Creator<GetNFTVSubscribeOfflineListReq>() {
        @Override
        public GetNFTVSubscribeOfflineListReq createFromParcel(Parcel in) {
            // These must be exactly the bytes writeToParcel wrote, because readFrom decodes them
            // by tag.
            byte[] bytes = in.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(bytes);
            GetNFTVSubscribeOfflineListReq r = new GetNFTVSubscribeOfflineListReq();
            r.readFrom(js);
            return r;
        }

        @Override
        public GetNFTVSubscribeOfflineListReq[] newArray(int size) {
            return new GetNFTVSubscribeOfflineListReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public String className() {
        return "HUYA.GetNFTVSubscribeOfflineListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVSubscribeOfflineListReq";
    }
}
