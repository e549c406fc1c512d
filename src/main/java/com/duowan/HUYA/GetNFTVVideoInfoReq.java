/*
 * Paged request made of a UserId plus a page index and page size, encoded as JCE tags 0, 1 and 2.
 * It is passed through Android parcels as one JCE byte array built by writeTo and read back by
 * readFrom. No range check is applied, so any int, including zero or a negative value, is stored
 * and encoded unchanged.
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

public class GetNFTVVideoInfoReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVVideoInfoReq> CREATOR = new Parcelable.Creator<GetNFTVVideoInfoReq>() {
        
        // Fills a default instance from the JCE bytes that writeToParcel stored.
        public GetNFTVVideoInfoReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVVideoInfoReq getNFTVVideoInfoReq = new GetNFTVVideoInfoReq();
            getNFTVVideoInfoReq.readFrom(jceInputStream);
            return getNFTVVideoInfoReq;
        }

        
        public GetNFTVVideoInfoReq[] newArray(int size) {
            return new GetNFTVVideoInfoReq[size];
        }
    };
    /**
     * Shared prototype UserId for decoding tag 0, built on the first readFrom call.
     */
    static UserId cache_tId;
    public int iPageIndex = 0;
    public int iPageSize = 0;
    public UserId tId = null;
    
    /**
     * Starts with a null tId and both page values at 0.
     */
    public GetNFTVVideoInfoReq() {
        setTId(this.tId);
        setIPageIndex(this.iPageIndex);
        setIPageSize(this.iPageSize);
    }
    
    /**
     * Arguments are stored as given: (u, 3, 20) gives iPageIndex 3 and iPageSize 20, encoded under
     * tags 1 and 2.
     */
    public GetNFTVVideoInfoReq(UserId tId, int iPageIndex, int iPageSize) {
        setTId(tId);
        setIPageIndex(iPageIndex);
        setIPageSize(iPageSize);
    }

    public int getIPageIndex() {
        return this.iPageIndex;
    }

    public int getIPageSize() {
        return this.iPageSize;
    }

    public UserId getTId() {
        return this.tId;
    }
    
    public void setIPageIndex(int iPageIndex) {
        this.iPageIndex = iPageIndex;
    }
    
    public void setIPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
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
        GetNFTVVideoInfoReq getNFTVVideoInfoReq = (GetNFTVVideoInfoReq) obj;
        // Compares tId, iPageIndex and iPageSize, the same three values that hashCode folds
        // together.
        return JceUtil.equals(this.tId, getNFTVVideoInfoReq.tId) && JceUtil.equals(this.iPageIndex, getNFTVVideoInfoReq.iPageIndex) && JceUtil.equals(this.iPageSize, getNFTVVideoInfoReq.iPageSize);
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVVideoInfoReq";
    }
    
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPageIndex), JceUtil.hashCode(this.iPageSize)});
    }
    
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tags 0, 1 and 2 are read in the order writeTo emits them, and each is optional. A
        // missing page tag keeps the current int.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setIPageIndex(jceInputStream.read(this.iPageIndex, 1, false));
        setIPageSize(jceInputStream.read(this.iPageSize, 2, false));
    }
    
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId leaves tag 0 out; both page ints are always written, even when they are 0.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iPageIndex, 1);
        jceOutputStream.write(this.iPageSize, 2);
    }
    
    public Object clone() {
        try {
            // Shallow copy that shares the tId object with the original.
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
        jceDisplayer.display(this.iPageIndex, "iPageIndex");
        jceDisplayer.display(this.iPageSize, "iPageSize");
    }
    
    public String className() {
        return "HUYA.GetNFTVVideoInfoReq";
    }
    
    /**
     * The parcel holds only the JCE byte array, so CREATOR has to decode it through readFrom.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
