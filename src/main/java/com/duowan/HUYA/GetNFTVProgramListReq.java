/*
 * Carries a UserId and a long lPid, encoding them as JCE tags 0 and 1 and passing them through
 * Android parcels as one JCE byte array. CREATOR and writeToParcel wrap readFrom and writeTo, so
 * the tag numbers in those two methods also define the parcel format.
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

/**
 * 获取节目列表信息请求结构体
 */
public class GetNFTVProgramListReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVProgramListReq> CREATOR = new Parcelable.Creator<GetNFTVProgramListReq>() {
        
        // Wraps the parcel's byte array in a fresh JceInputStream and fills a default-constructed
        // instance through readFrom.
        public GetNFTVProgramListReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVProgramListReq getNFTVProgramListReq = new GetNFTVProgramListReq();
            getNFTVProgramListReq.readFrom(jceInputStream);
            return getNFTVProgramListReq;
        }

        
        public GetNFTVProgramListReq[] newArray(int size) {
            return new GetNFTVProgramListReq[size];
        }
    };
    /**
     * Prototype UserId that readFrom hands to the stream so it knows which struct type to decode
     * under tag 0. It is created once and shared by all instances.
     */
    static UserId cache_tId;
    public long lPid = 0;
    public UserId tId = null;
    
    /**
     * The setters get the field defaults, so the new request has a null tId and an lPid of 0.
     */
    public GetNFTVProgramListReq() {
        setTId(this.tId);
        setLPid(this.lPid);
    }
    
    public GetNFTVProgramListReq(UserId tId, long lPid) {
        setTId(tId);
        setLPid(lPid);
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
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVProgramListReq getNFTVProgramListReq = (GetNFTVProgramListReq) obj;
        // Compares tId and lPid through JceUtil.equals, the same two values that hashCode
        // combines.
        return JceUtil.equals(this.tId, getNFTVProgramListReq.tId) && JceUtil.equals(this.lPid, getNFTVProgramListReq.lPid);
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVProgramListReq";
    }
    
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }
    
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The result is cast back to UserId because the stream returns a struct typed by the
        // cache_tId prototype.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setLPid(jceInputStream.read(this.lPid, 1, false));
    }
    
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId writes nothing under tag 0, but lPid is always written. A request built as
        // (null, 5) therefore encodes only tag 1 with value 5.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
    }
    
    public Object clone() {
        try {
            // Shallow copy: the clone points at the same UserId object.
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
    
    public String className() {
        return "HUYA.GetNFTVProgramListReq";
    }
    
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
