/*
 * Request carrying a UserId, a tab id string and an int index as JCE tags 0, 1 and 2. writeTo and
 * readFrom define the wire layout. writeToParcel and CREATOR pass the JCE-encoded bytes through a
 * Parcel, so a parcelled copy decodes with the same readFrom. equals, hashCode and display all
 * cover the three fields in tag order.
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
 * * 获取NFTV视频的Theme
 */
public class GetNFTVVideoTabThemeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes in one pass: the whole byte array from writeToParcel is wrapped and read into a new
     * instance.
     */
    public static final Parcelable.Creator<GetNFTVVideoTabThemeReq> CREATOR = new Parcelable.Creator<GetNFTVVideoTabThemeReq>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoTabThemeReq createFromParcel(Parcel in) {
            byte[] readByteArray = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVVideoTabThemeReq jceStruct = new GetNFTVVideoTabThemeReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoTabThemeReq[] newArray(int size) {
            return new GetNFTVVideoTabThemeReq[size];
        }
    };
    /**
     * Shared template for decoding tag 0, created on the first readFrom and reused by every
     * instance afterwards.
     */
    public static UserId defaultTId;
    /**
     * Primitive, so it is always written as tag 2, even when left at 0.
     */
    public int iIndex = 0;
    public String sTabId = "";
    public UserId tId = null;

    /**
     * The setter calls reassign the field initializers, leaving tId null, sTabId empty and iIndex
     * 0.
     */
    public GetNFTVVideoTabThemeReq() {
        setTId(this.tId);
        setSTabId(this.sTabId);
        setIIndex(this.iIndex);
    }

    public GetNFTVVideoTabThemeReq(UserId tId, String sTabId, int iIndex) {
        setTId(tId);
        setSTabId(sTabId);
        setIIndex(iIndex);
    }

    public void setIIndex(int iIndex) {
        this.iIndex = iIndex;
    }

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same UserId object. The catch
     * is not expected to run because the class implements Cloneable.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sTabId, "sTabId");
        jceDisplayer.display(this.iIndex, "iIndex");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoTabThemeReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoTabThemeReq getNFTVVideoTabThemeReq = (GetNFTVVideoTabThemeReq) obj;
        return JceUtil.equals(this.tId, getNFTVVideoTabThemeReq.tId) && JceUtil.equals(this.sTabId, getNFTVVideoTabThemeReq.sTabId) && JceUtil.equals(this.iIndex, getNFTVVideoTabThemeReq.iIndex);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Wraps each field hash in an int array so that Arrays.hashCode mixes them in tag order.
        // iIndex goes through JceUtil like the object fields.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.iIndex)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        setTId((UserId) jceInputStream.read(defaultTId, 0, false));
        setSTabId(jceInputStream.readString(1, false));
        // Passing the current iIndex gives the value to keep if tag 2 is absent; for example, a
        // fresh object decoded without tag 2 keeps 0.
        setIIndex(jceInputStream.read(this.iIndex, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Fields are written in ascending tag order, matching readFrom, so a null tId simply
        // leaves tag 0 out.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String sTabId = this.sTabId;
        if (sTabId != null) {
            jceOutputStream.write(sTabId, 1);
        }
        jceOutputStream.write(this.iIndex, 2);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
