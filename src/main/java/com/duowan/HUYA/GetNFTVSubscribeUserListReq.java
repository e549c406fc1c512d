/*
 * Describes a request with a UserId struct, a single long and a list of longs, and serializes it
 * as JCE tags 0, 1 and 2. readFrom and writeTo must keep the same tag numbers in step, and
 * writeToParcel and CREATOR wrap that encoding in one byte array so the request can cross an
 * Android Parcel. Equality and hashing use those same three fields, so two requests with equal
 * tId, lUid and vUid are interchangeable as map keys. The static caches are created on the first
 * decode and then shared by every instance as decoding templates.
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

public class GetNFTVSubscribeUserListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A blank UserId that tells the stream which struct type to decode at tag 0. It is never
     * returned to callers as data.
     */
    static UserId cache_tId;
    /**
     * Holds one Long so the stream knows that the list at tag 2 contains longs.
     */
    static ArrayList<Long> cache_vUid;
    public static final Parcelable.Creator<GetNFTVSubscribeUserListReq> CREATOR = new Parcelable.Creator<GetNFTVSubscribeUserListReq>() {
        @Override
        public GetNFTVSubscribeUserListReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVSubscribeUserListReq getNFTVSubscribeUserListReq = new GetNFTVSubscribeUserListReq();
            getNFTVSubscribeUserListReq.readFrom(jceInputStream);
            return getNFTVSubscribeUserListReq;
        }

        @Override
        public GetNFTVSubscribeUserListReq[] newArray(int size) {
            return new GetNFTVSubscribeUserListReq[size];
        }
    };
    public UserId tId = null;
    public long lUid = 0L;
    public ArrayList<Long> vUid = null;

    /**
     * Sends the initializers through the setters, so a new request has a null tId, lUid 0 and a
     * null vUid.
     */
    public GetNFTVSubscribeUserListReq() {
        this.setTId(this.tId);
        this.setLUid(this.lUid);
        this.setVUid(this.vUid);
    }

    public GetNFTVSubscribeUserListReq(UserId tId, long lUid, ArrayList<Long> vUid) {
        this.setTId(tId);
        this.setLUid(lUid);
        this.setVUid(vUid);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        boolean match = true;
        boolean identical = true;
        if (this == o) {
            return identical;
        }
        if (o != null && this.getClass() == o.getClass()) {
            GetNFTVSubscribeUserListReq getNFTVSubscribeUserListReq = (GetNFTVSubscribeUserListReq)o;
            // All three fields must match. lUid is compared as a primitive long, and the two
            // references are compared with JceUtil.equals.
            if (JceUtil.equals(this.tId, getNFTVSubscribeUserListReq.tId) && JceUtil.equals(this.lUid, getNFTVSubscribeUserListReq.lUid) && JceUtil.equals(this.vUid, getNFTVSubscribeUserListReq.vUid)) {
                equal = match;
            }
            return equal;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVSubscribeUserListReq";
    }

    public long getLUid() {
        return this.lUid;
    }

    public UserId getTId() {
        return this.tId;
    }

    public ArrayList<Long> getVUid() {
        return this.vUid;
    }

    @Override
    public int hashCode() {
        // With field hashes a, b and c, Arrays.hashCode gives ((31 + a) * 31 + b) * 31 + c.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.vUid)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The decoded struct is a new object built from the cached template, not the template
        // itself.
        this.setTId((UserId)jceInputStream.read(cache_tId, 0, false));
        // The current lUid, which is 0 on a fresh instance, is passed as the value to keep when
        // tag 1 is absent.
        this.setLUid(jceInputStream.read(this.lUid, 1, false));
        if (cache_vUid == null) {
            cache_vUid = new ArrayList();
            // The boxed 0 serves only as a type sample for list decoding.
            Long uid = 0L;
            cache_vUid.add(uid);
        }
        this.setVUid((ArrayList)jceInputStream.read(cache_vUid, 2, false));
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVUid(ArrayList<Long> vUid) {
        this.vUid = vUid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        // lUid is always written, even when it is 0, because a primitive has no null to skip. tId
        // and vUid are left out when they are null.
        jceOutputStream.write(this.lUid, 1);
        if (this.vUid != null) {
            jceOutputStream.write(this.vUid, 2);
        }
    }

    public Object clone() {
        Object o = null;
        try {
             // Uses the superclass clone and returns null if that clone refuses with
             // CloneNotSupportedException.
             o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // Writes each field under its name at the given indentation level, in tag order.
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.vUid, "vUid");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // Encodes with writeTo first, then stores the bytes as a single array, which
        // createFromParcel reads back and decodes.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the short name without the Java package prefix.
        return "HUYA.GetNFTVSubscribeUserListReq";
    }
}
