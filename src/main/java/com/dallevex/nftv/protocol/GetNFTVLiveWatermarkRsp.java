/*
 * Holds a reply made of a message string and a list of NFTVLiveWatermarkCoord entries, and
 * converts it to and from the JCE tagged binary form, with tag 0 for the message and tag 1 for the
 * list. Unlike the other replies in this package it has no isMore field, so writeTo ends after tag
 * 1. The Parcelable half stores the JCE bytes as one byte array, and CREATOR decodes them back
 * through readFrom.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVLiveWatermarkRsp extends JceStruct
        implements Cloneable, Parcelable {
    public static final Creator<GetNFTVLiveWatermarkRsp> CREATOR = new
            Creator<GetNFTVLiveWatermarkRsp>() {
                // Wraps the parcel's byte array in a JceInputStream and fills a new instance from
                // it with readFrom.
                public GetNFTVLiveWatermarkRsp createFromParcel(Parcel parcel) {
                    byte[] bs = parcel.createByteArray();
                    JceInputStream stream = new JceInputStream();
                    stream.warp(bs);
                    GetNFTVLiveWatermarkRsp rsp = new GetNFTVLiveWatermarkRsp();
                    rsp.readFrom(stream);
                    return rsp;
                }

                public GetNFTVLiveWatermarkRsp[] newArray(int size) {
                    return new GetNFTVLiveWatermarkRsp[size];
                }
            };
    public String sMessage;
    public ArrayList<NFTVLiveWatermarkCoord> vCoord;
    /**
     * Shared template list, built once in readFrom with a single coord so that the stream knows
     * the element type for tag 1.
     */
    static ArrayList<NFTVLiveWatermarkCoord> cache_vCoord;

    public GetNFTVLiveWatermarkRsp() {
        this.sMessage = "";
        this.vCoord = null;
    }

    /**
     * The setters store the arguments without checks, so passing null for either one leaves that
     * field null.
     */
    public GetNFTVLiveWatermarkRsp(String sMessage, ArrayList<NFTVLiveWatermarkCoord> vCoord) {
        this.sMessage = "";
        this.vCoord = null;
        this.setSMessage(sMessage);
        this.setVCoord(vCoord);
    }

    public String className() {
        return "HUYA.GetNFTVLiveWatermarkRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLiveWatermarkRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVLiveWatermarkCoord> getVCoord() {
        return this.vCoord;
    }

    public void setVCoord(ArrayList<NFTVLiveWatermarkCoord> vCoord) {
        this.vCoord = vCoord;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GetNFTVLiveWatermarkRsp other = (GetNFTVLiveWatermarkRsp) o;
            // sMessage is compared first, and vCoord only when the messages match.
            return !JceUtil.equals(this.sMessage, other.sMessage) ? false : JceUtil.equals(this.vCoord, other.vCoord);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] value = new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vCoord)};
        return Arrays.hashCode(value);
    }

    /**
     * Returns null instead of throwing if super.clone refuses.
     */
    public Object clone() {
        try {
            return (GetNFTVLiveWatermarkRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Each field is written only when it is non-null, so an instance with both fields null
     * produces an empty stream.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != this.sMessage) {
            stream.write(this.sMessage, 0);
        }

        if (null != this.vCoord) {
            stream.write(this.vCoord, 1);
        }

    }

    public void readFrom(JceInputStream stream) {
        this.setSMessage(stream.readString(0, false));
        // The template is made on the first decode and kept for later ones.
        if (cache_vCoord == null) {
            cache_vCoord = new ArrayList();
            NFTVLiveWatermarkCoord coord = new NFTVLiveWatermarkCoord();
            cache_vCoord.add(coord);
        }

        // Tag 1 is read as optional, so a stream without the list still decodes.
        ArrayList coords = (ArrayList) stream.read(cache_vCoord, 1, false);
        this.setVCoord(coords);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vCoord, "vCoord");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; the parcel gets the struct as one JCE byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
