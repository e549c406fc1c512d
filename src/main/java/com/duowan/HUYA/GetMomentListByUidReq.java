/*
 * Carries a request keyed by a UserId and a long uid, with a seed, several int selectors, an SDK
 * info string and a byte array context, and converts it between Jce bytes, a Parcel and debug
 * text. writeTo and readFrom share tags 0 to 9 in the same order, writeToParcel wraps the writeTo
 * bytes as one byte array, and CREATOR decodes them into a default instance through readFrom. Two
 * static templates, cache_tId and cache_vContext, are created lazily by readFrom and shared by
 * every instance.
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

public class GetMomentListByUidReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static templates handed to the Jce reader for tags 0 and 7 so it knows to decode a UserId
     * struct and a byte array; both start null and are filled on the first readFrom.
     */
    static UserId cache_tId;
    static byte[] cache_vContext;
    /**
     * Parcel side of the round trip: takes the single byte array written by writeToParcel, wraps
     * it in a JceInputStream and runs readFrom on a new default instance.
     */
    public static final Parcelable.Creator<GetMomentListByUidReq> CREATOR = new Parcelable.Creator<GetMomentListByUidReq>() {
        @Override
        public GetMomentListByUidReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetMomentListByUidReq getMomentListByUidReq = new GetMomentListByUidReq();
            getMomentListByUidReq.readFrom(jceInputStream);
            return getMomentListByUidReq;
        }

        @Override
        public GetMomentListByUidReq[] newArray(int size) {
            return new GetMomentListByUidReq[size];
        }
    };
    /**
     * Defaults are tId and vContext null, sSdkInfo empty, and the two longs and five ints 0; only
     * the three reference fields can be left out of an encoding.
     */
    public UserId tId = null;
    public long lUid = 0;
    public long lSeed = 0;
    public int iOrderType = 0;
    public int iFromTable = 0;
    public int iFreeFlag = 0;
    public String sSdkInfo = "";
    public byte[] vContext = null;
    public int iReqType = 0;
    public int iNoUserTop = 0;

    /**
     * Setters receive each field's own initial value, so a new instance holds null for tId and
     * vContext, an empty sSdkInfo and 0 everywhere else.
     */
    public GetMomentListByUidReq() {
        setTId(this.tId);
        setLUid(this.lUid);
        setLSeed(this.lSeed);
        setIOrderType(this.iOrderType);
        setIFromTable(this.iFromTable);
        setIFreeFlag(this.iFreeFlag);
        setSSdkInfo(this.sSdkInfo);
        setVContext(this.vContext);
        setIReqType(this.iReqType);
        setINoUserTop(this.iNoUserTop);
    }

    /**
     * vContext is stored by reference, not copied.
     */
    public GetMomentListByUidReq(UserId tId, long lUid, long lSeed, int iOrderType, int iFromTable, int iFreeFlag, String sSdkInfo, byte[] vContext, int iReqType, int iNoUserTop) {
        setTId(tId);
        setLUid(lUid);
        setLSeed(lSeed);
        setIOrderType(iOrderType);
        setIFromTable(iFromTable);
        setIFreeFlag(iFreeFlag);
        setSSdkInfo(sSdkInfo);
        setVContext(vContext);
        setIReqType(iReqType);
        setINoUserTop(iNoUserTop);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLSeed() {
        return this.lSeed;
    }

    public void setLSeed(long lSeed) {
        this.lSeed = lSeed;
    }

    public int getIOrderType() {
        return this.iOrderType;
    }

    public void setIOrderType(int iOrderType) {
        this.iOrderType = iOrderType;
    }

    public int getIFromTable() {
        return this.iFromTable;
    }

    public void setIFromTable(int iFromTable) {
        this.iFromTable = iFromTable;
    }

    public int getIFreeFlag() {
        return this.iFreeFlag;
    }

    public void setIFreeFlag(int iFreeFlag) {
        this.iFreeFlag = iFreeFlag;
    }

    public String getSSdkInfo() {
        return this.sSdkInfo;
    }

    public void setSSdkInfo(String sSdkInfo) {
        this.sSdkInfo = sSdkInfo;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its bytes alter this request
     * and its next encoding.
     */
    public byte[] getVContext() {
        return this.vContext;
    }

    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }

    public int getIReqType() {
        return this.iReqType;
    }

    public void setIReqType(int iReqType) {
        this.iReqType = iReqType;
    }

    public int getINoUserTop() {
        return this.iNoUserTop;
    }

    public void setINoUserTop(int iNoUserTop) {
        this.iNoUserTop = iNoUserTop;
    }

    /**
     * Checks all ten fields with JceUtil.equals, vContext included, and returns false at the first
     * difference; objects of any other runtime class, subclasses too, are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            GetMomentListByUidReq getMomentListByUidReq = (GetMomentListByUidReq) obj;
            return !(!JceUtil.equals(this.tId, getMomentListByUidReq.tId) || !JceUtil.equals(this.lUid, getMomentListByUidReq.lUid) || !JceUtil.equals(this.lSeed, getMomentListByUidReq.lSeed) || !JceUtil.equals(this.iOrderType, getMomentListByUidReq.iOrderType) || !JceUtil.equals(this.iFromTable, getMomentListByUidReq.iFromTable) || !JceUtil.equals(this.iFreeFlag, getMomentListByUidReq.iFreeFlag) || !JceUtil.equals(this.sSdkInfo, getMomentListByUidReq.sSdkInfo) || !JceUtil.equals(this.vContext, getMomentListByUidReq.vContext) || !JceUtil.equals(this.iReqType, getMomentListByUidReq.iReqType) || !JceUtil.equals(this.iNoUserTop, getMomentListByUidReq.iNoUserTop));
        }
        return false;
    }

    /**
     * Hashes the same ten fields equals compares, in the same order, so requests that compare
     * equal share a hash code.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lSeed), JceUtil.hashCode(this.iOrderType), JceUtil.hashCode(this.iFromTable), JceUtil.hashCode(this.iFreeFlag), JceUtil.hashCode(this.sSdkInfo), JceUtil.hashCode(this.vContext), JceUtil.hashCode(this.iReqType), JceUtil.hashCode(this.iNoUserTop)});
    }

    /**
     * Returns super.clone cast to this type, or null if CloneNotSupportedException is thrown;
     * callers must handle the null.
     */
    @Override
    public Object clone() {
        try {
            return (GetMomentListByUidReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Emits tags 0 to 9 in order: tId at 0, sSdkInfo at 6 and vContext at 7 are skipped when null,
     * while lUid and lSeed at 1 and 2 and the five ints are always written. For example, a default
     * instance encodes tags 1 through 6, 8 and 9, but neither 0 nor 7.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        jceOutputStream.write(this.lUid, 1);
        jceOutputStream.write(this.lSeed, 2);
        jceOutputStream.write(this.iOrderType, 3);
        jceOutputStream.write(this.iFromTable, 4);
        jceOutputStream.write(this.iFreeFlag, 5);
        String sSdkInfo = this.sSdkInfo;
        if (sSdkInfo != null) {
            jceOutputStream.write(sSdkInfo, 6);
        }
        byte[] vContext = this.vContext;
        if (vContext != null) {
            jceOutputStream.write(vContext, 7);
        }
        jceOutputStream.write(this.iReqType, 8);
        jceOutputStream.write(this.iNoUserTop, 9);
    }

    /**
     * Reads the same tags as optional, passing the current field values as fallbacks for the
     * numeric fields and storing each result through its setter; tag 6 is read with readString.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        setLUid(jceInputStream.read(this.lUid, 1, false));
        setLSeed(jceInputStream.read(this.lSeed, 2, false));
        setIOrderType(jceInputStream.read(this.iOrderType, 3, false));
        setIFromTable(jceInputStream.read(this.iFromTable, 4, false));
        setIFreeFlag(jceInputStream.read(this.iFreeFlag, 5, false));
        setSSdkInfo(jceInputStream.readString(6, false));
        // The one-byte array is the type template the reader is given for tag 7, created once and
        // shared by all instances.
        if (cache_vContext == null) {
            cache_vContext = new byte[]{0};
        }
        setVContext(jceInputStream.read(cache_vContext, 7, false));
        setIReqType(jceInputStream.read(this.iReqType, 8, false));
        setINoUserTop(jceInputStream.read(this.iNoUserTop, 9, false));
    }

    /**
     * Prints each of the ten fields with its name through a JceDisplayer at the given indent
     * level, vContext included.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lSeed, "lSeed");
        jceDisplayer.display(this.iOrderType, "iOrderType");
        jceDisplayer.display(this.iFromTable, "iFromTable");
        jceDisplayer.display(this.iFreeFlag, "iFreeFlag");
        jceDisplayer.display(this.sSdkInfo, "sSdkInfo");
        jceDisplayer.display(this.vContext, "vContext");
        jceDisplayer.display(this.iReqType, "iReqType");
        jceDisplayer.display(this.iNoUserTop, "iNoUserTop");
    }

    /**
     * Returns 0 because the parcel carries a single byte array and no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Struct name without the package; fullClassName gives the qualified Java name.
     */
    public String className() {
        return "HUYA.GetMomentListByUidReq";
    }

    /**
     * Serializes through writeTo and stores the bytes as one byte array that CREATOR reads back;
     * flags is not used.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMomentListByUidReq";
    }
}
