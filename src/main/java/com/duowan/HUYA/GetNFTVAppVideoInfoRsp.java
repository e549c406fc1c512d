/*
 * Holds the reply to a video info request: a nested VideoInfo plus three int fields, encoded as a
 * Jce struct with tags 0 to 3. writeTo and readFrom fix the tag layout. The Parcelable path wraps
 * that same encoding in a single byte array, so the parcel form and the stream form match. equals
 * and hashCode compare the same four fields, so equal instances also hash equal.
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

public class GetNFTVAppVideoInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype VideoInfo handed to the stream for tag 0. Because it is static, one instance is
     * created on the first readFrom and shared by all later reads of any instance.
     */
    public static VideoInfo defaultTInfo;
    public VideoInfo tInfo = null;
    public int iCanBeSubscribed = 0;
    public int iSubscribeStatus = 0;
    public int iShareRank = 0;

    public GetNFTVAppVideoInfoRsp() {
        setTInfo(tInfo);
        setICanBeSubscribed(iCanBeSubscribed);
        setISubscribeStatus(iSubscribeStatus);
        setIShareRank(iShareRank);
    }

    public void setICanBeSubscribed(int iCanBeSubscribed) {
        this.iCanBeSubscribed = iCanBeSubscribed;
    }

    public void setIShareRank(int iShareRank) {
        this.iShareRank = iShareRank;
    }

    public void setISubscribeStatus(int iSubscribeStatus) {
        this.iSubscribeStatus = iSubscribeStatus;
    }

    /**
     * Returns null instead of throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void setTInfo(VideoInfo tInfo) {
        this.tInfo = tInfo;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        // The cast selects the JceStruct overload of display for the nested info.
        displayer.display((JceStruct) this.tInfo, "tInfo");
        displayer.display(this.iCanBeSubscribed, "iCanBeSubscribed");
        displayer.display(this.iSubscribeStatus, "iSubscribeStatus");
        displayer.display(this.iShareRank, "iShareRank");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || GetNFTVAppVideoInfoRsp.class != o.getClass()) {
            return false;
        }
        GetNFTVAppVideoInfoRsp t = (GetNFTVAppVideoInfoRsp) o;
        return JceUtil.equals(this.tInfo, t.tInfo) && JceUtil.equals(this.iCanBeSubscribed, t.iCanBeSubscribed) && JceUtil.equals(this.iSubscribeStatus, t.iSubscribeStatus) && JceUtil.equals(this.iShareRank, t.iShareRank);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tInfo), JceUtil.hashCode(this.iCanBeSubscribed), JceUtil.hashCode(this.iSubscribeStatus), JceUtil.hashCode(this.iShareRank)});
    }

    /**
     * Reads tags 0 to 3 in order, and none is required. For the ints, the current field value is
     * the fallback when a tag is missing, so a fresh instance keeps 0 for any absent int.
     */
    public void readFrom(JceInputStream _is) {
        if (defaultTInfo == null) {
            defaultTInfo = new VideoInfo();
        }
        setTInfo((VideoInfo) _is.read(defaultTInfo, 0, false));
        setICanBeSubscribed(_is.read(this.iCanBeSubscribed, 1, false));
        setISubscribeStatus(_is.read(this.iSubscribeStatus, 2, false));
        setIShareRank(_is.read(this.iShareRank, 3, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Tag 0 is written only when tInfo is non-null. The three ints are always written, so a
        // reply with null tInfo and all zeros still carries tags 1, 2 and 3.
        if (this.tInfo != null) {
            _os.write((JceStruct) this.tInfo, 0);
        }
        _os.write(this.iCanBeSubscribed, 1);
        _os.write(this.iSubscribeStatus, 2);
        _os.write(this.iShareRank, 3);
    }

    public static final Creator<GetNFTVAppVideoInfoRsp> CREATOR = new Creator() {
        // Expects the byte array written by writeToParcel. The new instance starts with default
        // fields, and readFrom then overwrites each one whose tag is present.
        public GetNFTVAppVideoInfoRsp createFromParcel(Parcel p) {
            byte[] bytes = p.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            GetNFTVAppVideoInfoRsp result = new GetNFTVAppVideoInfoRsp();
            result.readFrom(is);
            return result;
        }

        public GetNFTVAppVideoInfoRsp[] newArray(int size) {
            return new GetNFTVAppVideoInfoRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; only the encoded byte array goes into the parcel, matching the
     * describeContents value of 0.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

    public GetNFTVAppVideoInfoRsp(VideoInfo tInfo, int iCanBeSubscribed, int iSubscribeStatus, int iShareRank) {
        setTInfo(tInfo);
        setICanBeSubscribed(iCanBeSubscribed);
        setISubscribeStatus(iSubscribeStatus);
        setIShareRank(iShareRank);
    }
}
