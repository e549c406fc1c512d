/*
 * Reply for NFTV home page data that carries a message string at tag 0 and a list of NFTVListTheme
 * themes at tag 1. It converts to and from the JCE tagged format and travels through Android
 * Parcels as one JCE byte array. writeToParcel encodes with writeTo, and CREATOR decodes with
 * readFrom into a new instance. equals and hashCode both cover both fields.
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

public class GetNFTVHomePageDataRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Written at tag 0 only when it is not null. A null passed to the constructor or setter
     * removes it from the wire form.
     */
    public String sMessage;
    public ArrayList<NFTVListTheme> vTheme;

    public GetNFTVHomePageDataRsp() {
        this.sMessage = "";
        this.vTheme = null;
    }

    /**
     * Assigns the caller's string and list directly. The list is not copied, so outside changes
     * show through.
     */
    public GetNFTVHomePageDataRsp(String sMessage, ArrayList<NFTVListTheme> vTheme) {
        this.sMessage = "";
        this.vTheme = null;
        this.sMessage = sMessage;
        this.vTheme = vTheme;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVListTheme> getVTheme() {
        return this.vTheme;
    }

    public void setVTheme(ArrayList<NFTVListTheme> vTheme) {
        this.vTheme = vTheme;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVHomePageDataRsp n = (GetNFTVHomePageDataRsp) o;
        // Both the message and the theme list must match through JceUtil for two replies to be
        // equal.
        return JceUtil.equals(this.sMessage, n.sMessage) &&
                JceUtil.equals(this.vTheme, n.vTheme);
    }

    /**
     * Combines the message hash and the list hash in tag order. Because equals uses the same two
     * fields, equal replies always hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.sMessage),
                JceUtil.hashCode(this.vTheme)});
    }

    /**
     * Shallow copy: the clone and the original share the vTheme list.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (GetNFTVHomePageDataRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vTheme != null) {
            jceOutputStream.write(this.vTheme, 1);
        }
    }

    /**
     * The one blank NFTVListTheme only marks the element type for decoding tag 1. It is built on
     * the first read and shared by all instances.
     */
    static ArrayList<NFTVListTheme> cache_vTheme;

    public void readFrom(JceInputStream jceInputStream) {
        // readString needs no template. The false flag makes the message optional.
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vTheme == null) {
            cache_vTheme = new ArrayList<>();
            cache_vTheme.add(new NFTVListTheme());
        }
        // The raw cast is needed because read returns the template's erased type.
        setVTheme((ArrayList) jceInputStream.read(cache_vTheme, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vTheme, "vTheme");
    }

    public String className() {
        return "HUYA.GetNFTVHomePageDataRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVHomePageDataRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a reply from a parcel by decoding the byte array that writeToParcel stored. Both
     * tags go through readFrom.
     */
    public static final Parcelable.Creator<GetNFTVHomePageDataRsp> CREATOR =
            new Parcelable.Creator<GetNFTVHomePageDataRsp>() {
        @Override
        public GetNFTVHomePageDataRsp createFromParcel(Parcel in) {
            // Must be the first read, matching the single writeByteArray call in writeToParcel.
            byte[] b = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(b);
            GetNFTVHomePageDataRsp typeThis = new GetNFTVHomePageDataRsp();
            typeThis.readFrom(jceInputStream);
            return typeThis;
        }

        @Override
        public GetNFTVHomePageDataRsp[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires.
            return new GetNFTVHomePageDataRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes both fields with writeTo into a fresh stream, then stores the result as one byte
        // array that CREATOR reads back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
