/*
 * Carries a category's game id, logo URL and name as a three-tag JCE struct, and makes it
 * Parcelable by using the JCE encoding as the parcel payload. writeToParcel encodes through
 * writeTo and stores the bytes as one byte array. CREATOR reads that array back, wraps it in a
 * stream and decodes it with readFrom into a fresh instance. Both sides therefore depend on
 * writeTo and readFrom agreeing on tags 0 to 2.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVCategoryInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Must read exactly the single byte array that writeToParcel writes, or the parcel position
     * would go out of step with other data in the same parcel.
     */
    public static final Parcelable.Creator<NFTVCategoryInfo> CREATOR = new Parcelable.Creator<NFTVCategoryInfo>() {

        @Override // android.os.Parcelable.Creator
        public NFTVCategoryInfo createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            NFTVCategoryInfo info = new NFTVCategoryInfo();
            info.readFrom(jceInputStream);
            return info;
        }

        @Override // android.os.Parcelable.Creator
        public NFTVCategoryInfo[] newArray(int size) {
            return new NFTVCategoryInfo[size];
        }
    };
    public String sLogoUrl = "";
    public String sName = "";
    public int iGameId = 0;

    /**
     * Re-applies the initializer values, leaving iGameId at 0 and both strings empty.
     */
    public NFTVCategoryInfo() {
        setIGameId(this.iGameId);
        setSLogoUrl(this.sLogoUrl);
        setSName(this.sName);
    }

    public NFTVCategoryInfo(int iGameId, String sLogoUrl, String sName) {
        setIGameId(iGameId);
        setSLogoUrl(sLogoUrl);
        setSName(sName);
    }

    public String className() {
        return "HUYA.NFTVCategoryInfo";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.sLogoUrl, "sLogoUrl");
        jceDisplayer.display(this.sName, "sName");
    }

    /**
     * Matches only exact-class instances whose game id, logo URL and name all match; hashCode uses
     * the same three fields.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NFTVCategoryInfo info = (NFTVCategoryInfo) obj;
        return JceUtil.equals(this.iGameId, info.iGameId) && JceUtil.equals(this.sLogoUrl, info.sLogoUrl) && JceUtil.equals(this.sName, info.sName);
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVCategoryInfo";
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public String getSLogoUrl() {
        return this.sLogoUrl;
    }

    public String getSName() {
        return this.sName;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sLogoUrl), JceUtil.hashCode(this.sName)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setIGameId(jceInputStream.read(this.iGameId, 0, false));
        setSLogoUrl(jceInputStream.readString(1, false));
        setSName(jceInputStream.readString(2, false));
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public void setSLogoUrl(String sLogoUrl) {
        this.sLogoUrl = sLogoUrl;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iGameId, 0);
        String logoUrl = this.sLogoUrl;
        if (logoUrl != null) {
            jceOutputStream.write(logoUrl, 1);
        }
        String name = this.sName;
        if (name != null) {
            jceOutputStream.write(name, 2);
        }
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
