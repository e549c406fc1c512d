/*
 * Response message with two integer flags and an optional notice struct, encoded in the JCE tagged
 * format: bIsLiving at tag 0, tNotice at tag 1 and bIsSelfLiving at tag 2. The same encoding is
 * wrapped in a byte array for Android parcels. equals, hashCode and display cover the same three
 * fields, so any new field needs a new tag and an entry in each.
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

public class GetLivingStreamInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes a response from the byte array that writeToParcel stored, so both sides must stay in
     * step.
     */
    public static final Parcelable.Creator<GetLivingStreamInfoRsp> CREATOR = new Parcelable.Creator<GetLivingStreamInfoRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetLivingStreamInfoRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetLivingStreamInfoRsp getLivingStreamInfoRsp = new GetLivingStreamInfoRsp();
            getLivingStreamInfoRsp.readFrom(jceInputStream);
            return getLivingStreamInfoRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetLivingStreamInfoRsp[] newArray(int size) {
            return new GetLivingStreamInfoRsp[size];
        }
    };
    /**
     * Created once on the first readFrom and shared by all instances; it only tells the stream
     * which struct type to decode at tag 1.
     */
    static LivingStreamInfoNotice cache_tNotice;
    public int bIsLiving = 0;
    public int bIsSelfLiving = 0;
    public LivingStreamInfoNotice tNotice = null;

    public GetLivingStreamInfoRsp() {
        setBIsLiving(this.bIsLiving);
        setTNotice(this.tNotice);
        setBIsSelfLiving(this.bIsSelfLiving);
    }

    /**
     * Arguments follow the tag order, not the field declaration order: live flag, notice, then
     * self-live flag.
     */
    public GetLivingStreamInfoRsp(int bIsLiving, LivingStreamInfoNotice livingStreamInfoNotice, int bIsSelfLiving) {
        setBIsLiving(bIsLiving);
        setTNotice(livingStreamInfoNotice);
        setBIsSelfLiving(bIsSelfLiving);
    }

    public int getBIsLiving() {
        return this.bIsLiving;
    }

    public void setBIsLiving(int bIsLiving) {
        this.bIsLiving = bIsLiving;
    }

    public LivingStreamInfoNotice getTNotice() {
        return this.tNotice;
    }

    public void setTNotice(LivingStreamInfoNotice livingStreamInfoNotice) {
        this.tNotice = livingStreamInfoNotice;
    }

    public int getBIsSelfLiving() {
        return this.bIsSelfLiving;
    }

    public void setBIsSelfLiving(int bIsSelfLiving) {
        this.bIsSelfLiving = bIsSelfLiving;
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

    public String className() {
        return "HUYA.GetLivingStreamInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingStreamInfoRsp";
    }

    /**
     * Equal only for the same class with matching flags and notices, the notice compared through
     * JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetLivingStreamInfoRsp getLivingStreamInfoRsp = (GetLivingStreamInfoRsp) obj;
        return JceUtil.equals(this.bIsLiving, getLivingStreamInfoRsp.bIsLiving) && JceUtil.equals(this.tNotice, getLivingStreamInfoRsp.tNotice) && JceUtil.equals(this.bIsSelfLiving, getLivingStreamInfoRsp.bIsSelfLiving);
    }

    /**
     * Uses the same three fields as equals, so equal responses hash the same.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.bIsLiving), JceUtil.hashCode(this.tNotice), JceUtil.hashCode(this.bIsSelfLiving)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (GetLivingStreamInfoRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.bIsLiving, 0);
        // The notice is omitted when null, while both flags are written even when zero.
        if (this.tNotice != null) {
            jceOutputStream.write((JceStruct) this.tNotice, 1);
        }
        jceOutputStream.write(this.bIsSelfLiving, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Every read is optional, so a response missing a tag still decodes; the flags fall back
        // to the value passed in, which is the current field value.
        setBIsLiving(jceInputStream.read(this.bIsLiving, 0, false));
        if (cache_tNotice == null) {
            cache_tNotice = new LivingStreamInfoNotice();
        }
        setTNotice((LivingStreamInfoNotice) jceInputStream.read((JceStruct) cache_tNotice, 1, false));
        setBIsSelfLiving(jceInputStream.read(this.bIsSelfLiving, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.bIsLiving, "bIsLiving");
        jceDisplayer.display(this.tNotice, "tNotice");
        jceDisplayer.display(this.bIsSelfLiving, "bIsSelfLiving");
    }
}
