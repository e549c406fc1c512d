/*
 * Carries a response of a message string and a list of NFTVVideoWatermarkCoord entries, converted
 * to and from Jce tags 0 and 1. writeTo skips either field when it is null, and readFrom reads
 * both tags as optional, decoding the list through a static prototype list that is seeded with one
 * sample element on first use. Parceling wraps the same Jce bytes in a byte array, so a parcel
 * round trip matches an encode followed by a decode.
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

public class GetNFTVVideoWatermarkRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";
    public ArrayList<NFTVVideoWatermarkCoord> vCoord = null;

    /**
     * Leaves a new instance with an empty message and a null coordinate list.
     */
    public GetNFTVVideoWatermarkRsp() {
        setSMessage(this.sMessage);
        setVCoord(this.vCoord);
    }

    /**
     * vCoord is kept by reference, so changes made to the caller's list stay visible here.
     */
    public GetNFTVVideoWatermarkRsp(String sMessage, ArrayList<NFTVVideoWatermarkCoord> vCoord) {
        setSMessage(sMessage);
        setVCoord(vCoord);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVVideoWatermarkCoord> getVCoord() {
        return this.vCoord;
    }

    public void setVCoord(ArrayList<NFTVVideoWatermarkCoord> vCoord) {
        this.vCoord = vCoord;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVVideoWatermarkRsp other = (GetNFTVVideoWatermarkRsp) o;
        // Both fields must match under JceUtil.equals for the two responses to be equal.
        if (JceUtil.equals(this.sMessage, other.sMessage) && JceUtil.equals(this.vCoord, other.vCoord)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the hashes of the fields that equals compares, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vCoord)});
    }

    @Override
    public Object clone() {
        // Gives null rather than throwing when cloning is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null message or list is left out of the stream entirely, so a reader sees it as a
        // missing tag.
        String message = this.sMessage;
        if (message != null) {
            _os.write(message, 0);
        }
        ArrayList<NFTVVideoWatermarkCoord> coords = this.vCoord;
        if (coords != null) {
            _os.write(coords, 1);
        }
    }

    // Element prototype used by the stream to decode the list
    static ArrayList<NFTVVideoWatermarkCoord> cache_vCoord;

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setSMessage(_is.readString(0, false));
        // Seeded on the first decode and reused by every later decode of this class.
        if (cache_vCoord == null) {
            ArrayList<NFTVVideoWatermarkCoord> coords = new ArrayList<>();
            cache_vCoord = coords;
            coords.add(new NFTVVideoWatermarkCoord());
        }
        // A missing tag 1 is not an error; the stream's result replaces whatever vCoord held
        // before.
        setVCoord((ArrayList) _is.read(cache_vCoord, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(this.sMessage, "sMessage");
        jd.display(this.vCoord, "vCoord");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // Encodes through writeTo so that parceling and the Jce wire form stay identical.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVVideoWatermarkRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoWatermarkRsp>() {
        @Override
        public GetNFTVVideoWatermarkRsp createFromParcel(Parcel in) {
            // Reads the byte array that writeToParcel wrote, then decodes it into a new default
            // instance.
            byte[] data = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            GetNFTVVideoWatermarkRsp result = new GetNFTVVideoWatermarkRsp();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVVideoWatermarkRsp[] newArray(int size) {
            return new GetNFTVVideoWatermarkRsp[size];
        }
    };

    /**
     * Struct name used on the Jce protocol side, distinct from the Java name returned by
     * fullClassName.
     */
    public String className() {
        return "HUYA.GetNFTVVideoWatermarkRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoWatermarkRsp";
    }
}
