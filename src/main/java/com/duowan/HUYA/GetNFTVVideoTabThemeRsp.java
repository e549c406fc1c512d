/*
 * Response holding sMessage, the int iHasMore and a list of NFTVListThemeV2 entries as JCE tags 0,
 * 1 and 2. writeTo emits the fields in tag order, and readFrom reads them back in the same order.
 * The Parcelable side stores the encoded bytes as one byte array, and CREATOR decodes them through
 * readFrom on a new instance. equals, hashCode and display all cover the three fields.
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

/**
 * 获取NFTV视频的Theme Rsp
 */
public class GetNFTVVideoTabThemeRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Any change to the tags in writeTo must be mirrored in readFrom, or parcelled copies will
     * decode into the wrong fields.
     */
    public static final Parcelable.Creator<GetNFTVVideoTabThemeRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoTabThemeRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoTabThemeRsp createFromParcel(Parcel in) {
            byte[] readByteArray = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVVideoTabThemeRsp jceStruct = new GetNFTVVideoTabThemeRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoTabThemeRsp[] newArray(int size) {
            return new GetNFTVVideoTabThemeRsp[size];
        }
    };
    /**
     * Static and filled on the first readFrom. The single default element acts as the element type
     * template for decoding tag 2.
     */
    public static ArrayList<NFTVListThemeV2> defaultThemes;
    public int iHasMore = 0;
    public String sMessage = "";
    public ArrayList<NFTVListThemeV2> vTheme = null;

    /**
     * Reassigns the initial values, so a new response has sMessage empty, iHasMore 0 and vTheme
     * null.
     */
    public GetNFTVVideoTabThemeRsp() {
        setSMessage(this.sMessage);
        setIHasMore(this.iHasMore);
        setVTheme(this.vTheme);
    }

    public GetNFTVVideoTabThemeRsp(String sMessage, int iHasMore, ArrayList<NFTVListThemeV2> vTheme) {
        setSMessage(sMessage);
        setIHasMore(iHasMore);
        setVTheme(vTheme);
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setVTheme(ArrayList<NFTVListThemeV2> vTheme) {
        this.vTheme = vTheme;
    }

    /**
     * Makes a shallow copy, so the clone and the original share one vTheme list, and changing the
     * list through one shows in the other.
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
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.iHasMore, "iHasMore");
        jceDisplayer.display(this.vTheme, "vTheme");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoTabThemeRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoTabThemeRsp getNFTVVideoTabThemeRsp = (GetNFTVVideoTabThemeRsp) obj;
        // Compares all three fields through JceUtil, which also handles the int iHasMore. Two
        // responses with the same message and flag but different theme lists are unequal.
        return JceUtil.equals(this.sMessage, getNFTVVideoTabThemeRsp.sMessage) && JceUtil.equals(this.iHasMore, getNFTVVideoTabThemeRsp.iHasMore) && JceUtil.equals(this.vTheme, getNFTVVideoTabThemeRsp.vTheme);
    }

    public ArrayList<NFTVListThemeV2> getVTheme() {
        return this.vTheme;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.vTheme)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        // The current iHasMore is passed as the fallback for a missing tag 1, so decoding into a
        // fresh instance without tag 1 yields 0.
        setIHasMore(jceInputStream.read(this.iHasMore, 1, false));
        if (defaultThemes == null) {
            defaultThemes = new ArrayList<>();
            defaultThemes.add(new NFTVListThemeV2());
        }
        // Tag 2 is decoded against the template list and cast from the raw type the stream
        // returns.
        setVTheme((ArrayList) jceInputStream.read(defaultThemes, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        // iHasMore is a primitive and is always written, while sMessage and vTheme are skipped
        // when null.
        jceOutputStream.write(this.iHasMore, 1);
        ArrayList<NFTVListThemeV2> vTheme = this.vTheme;
        if (vTheme != null) {
            jceOutputStream.write(vTheme, 2);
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
