/*
 * Request holding a UserId and a long lPid, serialized as JCE tags 0 and 1 and sent through
 * Android parcels as a single JCE byte array. The parcel path calls writeTo and readFrom, so
 * changing a tag number there changes the parcel encoding too. Its fields match
 * GetNFTVProgramListReq one for one, but equals checks getClass, so instances of the two classes
 * never compare equal even when they hold the same values.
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

public class GetNFTVRecommendLiveListReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVRecommendLiveListReq> CREATOR = new Parcelable.Creator<GetNFTVRecommendLiveListReq>() {
        
        // Decodes exactly the bytes that writeToParcel produced, through readFrom into a default
        // instance.
        public GetNFTVRecommendLiveListReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVRecommendLiveListReq getNFTVRecommendLiveListReq = new GetNFTVRecommendLiveListReq();
            getNFTVRecommendLiveListReq.readFrom(jceInputStream);
            return getNFTVRecommendLiveListReq;
        }

        
        public GetNFTVRecommendLiveListReq[] newArray(int size) {
            return new GetNFTVRecommendLiveListReq[size];
        }
    };
    /**
     * Struct prototype for tag 0 in readFrom, created on first use and shared across instances.
     */
    static UserId cache_tId;
    public long lPid = 0;
    public UserId tId = null;
    
    /**
     * Applies the defaults, leaving tId null and lPid 0.
     */
    public GetNFTVRecommendLiveListReq() {
        setTId(this.tId);
        setLPid(this.lPid);
    }
    
    public GetNFTVRecommendLiveListReq(UserId tId, long lPid) {
        setTId(tId);
        setLPid(lPid);
    }
    
    /**
     * Short name with the "HUYA." prefix; fullClassName gives the Java package path instead.
     */
    public String className() {
        return "HUYA.GetNFTVRecommendLiveListReq";
    }
    
    public long getLPid() {
        return this.lPid;
    }
    
    public UserId getTId() {
        return this.tId;
    }
    
    public void setLPid(long lPid) {
        this.lPid = lPid;
    }
    
    public void setTId(UserId tId) {
        this.tId = tId;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses a getClass comparison, so an instance of any subclass is never equal to an instance
        // of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVRecommendLiveListReq getNFTVRecommendLiveListReq = (GetNFTVRecommendLiveListReq) obj;
        return JceUtil.equals(this.tId, getNFTVRecommendLiveListReq.tId) && JceUtil.equals(this.lPid, getNFTVRecommendLiveListReq.lPid);
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVRecommendLiveListReq";
    }
    
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }
    
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Reads tag 0 and then tag 1, the same order writeTo emits them. The current lPid is the
        // value kept when tag 1 is missing.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setLPid(jceInputStream.read(this.lPid, 1, false));
    }
    
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Tag 0 is omitted when tId is null, while lPid is always written, even when it is 0.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
    }
    
    public Object clone() {
        try {
            // Returns a shallow copy that shares the tId object; the result is null only if
            // cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPid, "lPid");
    }
    
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
