/*
 * Holds a user identity and a list of long uids as a JCE struct, with tId under tag 0 and vUids
 * under tag 1. writeTo and readFrom mirror each other over those tags. The Parcelable path reuses
 * them: writeToParcel stores the whole JCE encoding as one byte array, and CREATOR unwraps that
 * array and hands it to readFrom. readFrom depends on class-wide cache fields that are built on
 * first use and shared by every instance, and these only tell the stream what shapes to decode.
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

public class GetNFTVLiveInfoByUidReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type template passed to the stream so tag 0 is decoded as a UserId; created lazily by the
     * first readFrom.
     */
    static UserId cache_tId;
    /**
     * Element-type template for tag 1; its single Long placeholder tells the reader what each list
     * element is.
     */
    static ArrayList<Long> cache_vUids;
    /**
     * Reverses writeToParcel, so both sides must agree that the parcel holds exactly one byte
     * array of JCE data.
     */
    public static final Creator<GetNFTVLiveInfoByUidReq> CREATOR = new Creator<GetNFTVLiveInfoByUidReq>() {
        public GetNFTVLiveInfoByUidReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVLiveInfoByUidReq getNFTVLiveInfoByUidReq = new GetNFTVLiveInfoByUidReq();
            getNFTVLiveInfoByUidReq.readFrom(jceInputStream);
            return getNFTVLiveInfoByUidReq;
        }

        public GetNFTVLiveInfoByUidReq[] newArray(int size) {
            return new GetNFTVLiveInfoByUidReq[size];
        }
    };
    public UserId tId = null;
    public ArrayList<Long> vUids = null;

    public int describeContents() {
        return 0;
    }

    /**
     * Calls each setter with the field's own initial value, so a new instance keeps tId and vUids
     * null until they are set.
     */
    public GetNFTVLiveInfoByUidReq() {
        setTId(this.tId);
        setVUids(this.vUids);
    }

    public GetNFTVLiveInfoByUidReq(UserId tId, ArrayList<Long> vUids) {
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

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVLiveInfoByUidReq getNFTVLiveInfoByUidReq = (GetNFTVLiveInfoByUidReq) obj;
        if (!JceUtil.equals(this.tId, getNFTVLiveInfoByUidReq.tId) || !JceUtil.equals(this.vUids, getNFTVLiveInfoByUidReq.vUids)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For field hashes a and b, Arrays.hashCode yields 31*(31+a)+b; for example, a=2 and b=5
        // give 1028.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tId), JceUtil.hashCode((Object) this.vUids)});
    }

    public String className() {
        return "HUYA.GetNFTVLiveInfoByUidReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveInfoByUidReq";
    }

    /**
     * Object.clone copies field references only, so the clone shares the same UserId and list;
     * adding a uid through one copy shows in the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // not reached, the class implements Cloneable
        }
        return o;
    }

    /**
     * Null fields are skipped rather than written, so the reader finds those tags absent. The tags
     * here must match readFrom's, or bytes written with the old numbering decode into the wrong
     * fields.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
        if (this.vUids != null) {
            jceOutputStream.write(this.vUids, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional (false), so a missing tId does not fail the read.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        if (cache_vUids == null) {
            cache_vUids = new ArrayList();
            cache_vUids.add(Long.valueOf(0));
        }
        setVUids((ArrayList) jceInputStream.read(cache_vUids, 1, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.vUids, "vUids");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
