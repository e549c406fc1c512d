/*
 * Describes a paged query as a JCE struct: a UserId under tag 0, a page index under tag 1 and a
 * page size under tag 2. writeTo encodes these fields and readFrom decodes the same tags. The
 * Parcelable methods move the object between processes by carrying that encoding as a single byte
 * array. The two int fields are always encoded, while tId is encoded only when it is set.
 * cache_tId is a shared template that readFrom creates once and uses only to name the struct type
 * for tag 0.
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

public class GetNFTVLiveInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Class-wide UserId template for decoding tag 0; made on the first readFrom and shared by all
     * instances.
     */
    static UserId cache_tId;
    /**
     * Turns the parcel's byte array back into a request by feeding it through readFrom; it depends
     * on writeToParcel having written exactly one array.
     */
    public static final Creator<GetNFTVLiveInfoReq> CREATOR = new Creator<GetNFTVLiveInfoReq>() {
        public GetNFTVLiveInfoReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVLiveInfoReq getNFTVLiveInfoReq = new GetNFTVLiveInfoReq();
            getNFTVLiveInfoReq.readFrom(jceInputStream);
            return getNFTVLiveInfoReq;
        }

        public GetNFTVLiveInfoReq[] newArray(int size) {
            return new GetNFTVLiveInfoReq[size];
        }
    };
    public int iPageIndex = 0;
    public int iPageSize = 0;
    public UserId tId = null;

    public int describeContents() {
        return 0;
    }

    /**
     * Runs the setters with the initialisers' values, so a new request has a null tId and zero
     * paging values.
     */
    public GetNFTVLiveInfoReq() {
        setTId(this.tId);
        setIPageIndex(this.iPageIndex);
        setIPageSize(this.iPageSize);
    }

    public GetNFTVLiveInfoReq(UserId tId, int iPageIndex, int iPageSize) {
        setTId(tId);
        setIPageIndex(iPageIndex);
        setIPageSize(iPageSize);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageIndex() {
        return this.iPageIndex;
    }

    public void setIPageIndex(int iPageIndex) {
        this.iPageIndex = iPageIndex;
    }

    public int getIPageSize() {
        return this.iPageSize;
    }

    public void setIPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVLiveInfoReq getNFTVLiveInfoReq = (GetNFTVLiveInfoReq) obj;
        // Equality requires the same class, an equal tId (a null matches only a null) and
        // identical page index and size.
        if (!JceUtil.equals(this.tId, getNFTVLiveInfoReq.tId) || !JceUtil.equals(this.iPageIndex, getNFTVLiveInfoReq.iPageIndex) || !JceUtil.equals(this.iPageSize, getNFTVLiveInfoReq.iPageSize)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For hashes a, b and c the value is 31*(31*(31+a)+b)+c; for example, 0, 1 and 20 give
        // 29842.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tId), JceUtil.hashCode(this.iPageIndex), JceUtil.hashCode(this.iPageSize)});
    }

    public String className() {
        return "HUYA.GetNFTVLiveInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveInfoReq";
    }

    /**
     * Shallow copy; both objects keep referring to one UserId, while the int paging fields are
     * copied by value.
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
     * Tag 0 is omitted when tId is null, but tags 1 and 2 are always written, even when they hold
     * zero.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
        jceOutputStream.write(this.iPageIndex, 1);
        jceOutputStream.write(this.iPageSize, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        // The current field value is passed as the fallback for an absent tag, so a missing page
        // index leaves the existing value in place.
        setIPageIndex(jceInputStream.read(this.iPageIndex, 1, false));
        setIPageSize(jceInputStream.read(this.iPageSize, 2, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.iPageIndex, "iPageIndex");
        jceDisplayer.display(this.iPageSize, "iPageSize");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
