/*
 * Request made of a UserId, two longs lVid and lPid, and an int iEntryType, encoded as JCE tags 0
 * to 3 and carried through Android parcels as one JCE byte array. The constructors, readFrom,
 * writeTo, equals, hashCode and display all handle the fields in the order tId, lVid, lPid,
 * iEntryType, which is also the tag order. The parcel methods only wrap writeTo and readFrom, so
 * those two define the stored format.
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

public class GetNFTVRecommendVideoListReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVRecommendVideoListReq> CREATOR = new Parcelable.Creator<GetNFTVRecommendVideoListReq>() {
        
        // Decodes the byte array from writeToParcel through readFrom into a default instance.
        public GetNFTVRecommendVideoListReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVRecommendVideoListReq getNFTVRecommendVideoListReq = new GetNFTVRecommendVideoListReq();
            getNFTVRecommendVideoListReq.readFrom(jceInputStream);
            return getNFTVRecommendVideoListReq;
        }

        
        public GetNFTVRecommendVideoListReq[] newArray(int size) {
            return new GetNFTVRecommendVideoListReq[size];
        }
    };
    /**
     * Prototype UserId that tells the stream which struct to decode under tag 0. It is created
     * lazily and shared by all instances.
     */
    static UserId cache_tId;
    public int iEntryType = 0;
    public long lPid = 0;
    public long lVid = 0;
    public UserId tId = null;
    
    /**
     * Reapplies the defaults: a null tId and zeros for lVid, lPid and iEntryType.
     */
    public GetNFTVRecommendVideoListReq() {
        setTId(this.tId);
        setLVid(this.lVid);
        setLPid(this.lPid);
        setIEntryType(this.iEntryType);
    }
    
    /**
     * lVid comes before lPid, matching tags 1 and 2, so swapping the two arguments swaps what is
     * stored under each tag.
     */
    public GetNFTVRecommendVideoListReq(UserId tId, long lVid, long lPid, int iEntryType) {
        setTId(tId);
        setLVid(lVid);
        setLPid(lPid);
        setIEntryType(iEntryType);
    }

    public int getIEntryType() {
        return this.iEntryType;
    }
    
    public long getLPid() {
        return this.lPid;
    }
    
    public long getLVid() {
        return this.lVid;
    }
    
    public UserId getTId() {
        return this.tId;
    }
    
    public void setIEntryType(int iEntryType) {
        this.iEntryType = iEntryType;
    }
    
    public void setLPid(long lPid) {
        this.lPid = lPid;
    }
    
    public void setLVid(long lVid) {
        this.lVid = lVid;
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
        GetNFTVRecommendVideoListReq getNFTVRecommendVideoListReq = (GetNFTVRecommendVideoListReq) obj;
        // Checks all four fields; hashCode combines the same four, so equal objects keep equal
        // hashes.
        return JceUtil.equals(this.tId, getNFTVRecommendVideoListReq.tId) && JceUtil.equals(this.lVid, getNFTVRecommendVideoListReq.lVid) && JceUtil.equals(this.lPid, getNFTVRecommendVideoListReq.lPid) && JceUtil.equals(this.iEntryType, getNFTVRecommendVideoListReq.iEntryType);
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVRecommendVideoListReq";
    }
    
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iEntryType)});
    }
    
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // All reads are optional and go in tag order 0 to 3. Each primitive read passes the
        // current value, which the stream keeps when that tag is missing.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setLVid(jceInputStream.read(this.lVid, 1, false));
        setLPid(jceInputStream.read(this.lPid, 2, false));
        setIEntryType(jceInputStream.read(this.iEntryType, 3, false));
    }
    
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Only tId can be null. When it is, tag 0 is skipped but tags 1 to 3 are still written, so
        // (null, 7, 9, 1) encodes just tags 1, 2 and 3.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lVid, 1);
        jceOutputStream.write(this.lPid, 2);
        jceOutputStream.write(this.iEntryType, 3);
    }
    
    public Object clone() {
        try {
            // Shallow copy: the primitives are copied, but the UserId reference is shared.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    /**
     * Appends the four fields by name at the nesting level passed in.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lVid, "lVid");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iEntryType, "iEntryType");
    }
    
    public String className() {
        return "HUYA.GetNFTVRecommendVideoListReq";
    }
    
    /**
     * The whole struct goes into the parcel as one JCE-encoded byte array, which CREATOR reads
     * back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
