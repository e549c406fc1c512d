/*
 * Holds a response with a message string under tag 0 and a list of NFTVVideoWatermarkCoord under
 * tag 1, encoded to and from a JCE stream by writeTo and readFrom. The Parcel support reuses that
 * codec: writeToParcel stores the encoded bytes as one byte array, and CREATOR decodes such an
 * array into a freshly constructed instance. readFrom fills the class-wide defaultVCoord on first
 * use and shares it across all later decodes.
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

public class GetNFTVVideoWatermarkRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Starts with an empty message; vCoord is handed its own initial null, so the list stays
     * absent until it is set or decoded.
     */
    public GetNFTVVideoWatermarkRsp() {
        setSMessage("");
        setVCoord(vCoord);
    }

    public GetNFTVVideoWatermarkRsp(String sMessage, ArrayList<NFTVVideoWatermarkCoord> vCoord) {
        setSMessage(sMessage);
        setVCoord(vCoord);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String sMessage = "";

    public void setVCoord(ArrayList<NFTVVideoWatermarkCoord> vCoord) {
        this.vCoord = vCoord;
    }

    public ArrayList<NFTVVideoWatermarkCoord> getVCoord() {
        return vCoord;
    }

    public ArrayList<NFTVVideoWatermarkCoord> vCoord = null;

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(sMessage, "sMessage");
        jd.display(vCoord, "vCoord");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (GetNFTVVideoWatermarkRsp.class != o.getClass()) {
            return false;
        }
        GetNFTVVideoWatermarkRsp t = (GetNFTVVideoWatermarkRsp) o;
        // The chain stops at the first field that differs, message first, then the coordinate
        // list.
        return JceUtil.equals(sMessage, t.sMessage) && JceUtil.equals(vCoord, t.vCoord);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the two field hashes as 31 * (31 + h0) + h1; for h0 = 0 and h1 = 5
        // that gives 966.
        final int[] hashes = new int[]{JceUtil.hashCode(sMessage),
                JceUtil.hashCode(vCoord),
        };
        return Arrays.hashCode(hashes);
    }

    /**
     * Lazily built one-element list that belongs to the class, not to any instance, and is passed
     * to the stream when decoding tag 1.
     */
    public static ArrayList<NFTVVideoWatermarkCoord> defaultVCoord;

    @Override
    public void readFrom(JceInputStream jis) {
        setSMessage(jis.readString(0, false));
        if (null == defaultVCoord) {
            defaultVCoord = new ArrayList<>();
            // The single placeholder element is what the stream is given to decode each entry of
            // tag 1 against.
            defaultVCoord.add(new NFTVVideoWatermarkCoord());
        }
        setVCoord((ArrayList<NFTVVideoWatermarkCoord>) jis.read(defaultVCoord, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Null fields are left out of the stream rather than written, so on decode the matching
        // tag is simply absent; both tags are read as optional.
        if (null != sMessage) {
            jos.write(sMessage, 0);
        }
        if (null != vCoord) {
            jos.write(vCoord, 1);
        }
    }

    public int describeContents() {
        return (0);
    }

    public static final Creator<GetNFTVVideoWatermarkRsp> CREATOR = new Creator<GetNFTVVideoWatermarkRsp>() {
        @Override
        public GetNFTVVideoWatermarkRsp createFromParcel(Parcel source) {
            byte[] readBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readBytes);
            GetNFTVVideoWatermarkRsp result = new GetNFTVVideoWatermarkRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetNFTVVideoWatermarkRsp[] newArray(int size) {
            return new GetNFTVVideoWatermarkRsp[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

}
