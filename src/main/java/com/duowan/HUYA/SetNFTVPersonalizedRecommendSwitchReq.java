/*
 * Holds a request made of a UserId and an int flag, and encodes it in the Jce tagged format with
 * tId at tag 0 and iFlag at tag 1. writeTo and readFrom are the two halves of that encoding.
 * writeToParcel and CREATOR reuse them, so a Parcel carries exactly the same bytes as a single
 * byte array. equals, hashCode and display all cover both fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SetNFTVPersonalizedRecommendSwitchReq extends JceStruct implements Cloneable, Parcelable {

    public static final Creator<SetNFTVPersonalizedRecommendSwitchReq> CREATOR = new Creator<SetNFTVPersonalizedRecommendSwitchReq>() {

        @Override
        public SetNFTVPersonalizedRecommendSwitchReq createFromParcel(Parcel source) {
            // Takes back the byte array stored by writeToParcel and decodes it through readFrom,
            // so both directions depend on the same tag layout.
            byte[] bytes = source.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            SetNFTVPersonalizedRecommendSwitchReq anSetNFTVPersonalizedRecommendSwitchReq = new SetNFTVPersonalizedRecommendSwitchReq();
            anSetNFTVPersonalizedRecommendSwitchReq.readFrom(stream);
            return anSetNFTVPersonalizedRecommendSwitchReq;
        }

        @Override
        public SetNFTVPersonalizedRecommendSwitchReq[] newArray(int size) {
            return new SetNFTVPersonalizedRecommendSwitchReq[size];
        }
    };
    /**
     * Shared prototype that readFrom hands to the stream so it knows which struct type to decode
     * at tag 0. It is created on the first read and then reused by every instance.
     */
    public static UserId tIdTemplate;
    @Nullable
    public UserId tId = null;

    public SetNFTVPersonalizedRecommendSwitchReq() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(this.tId, "tId");
        _out.display(this.iFlag, "iFlag");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || SetNFTVPersonalizedRecommendSwitchReq.class != o.getClass()) {
            return false;
        }
        SetNFTVPersonalizedRecommendSwitchReq that = (SetNFTVPersonalizedRecommendSwitchReq) o;
        return JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.iFlag, that.iFlag);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.iFlag)
        });
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (null == tIdTemplate) {
            tIdTemplate = new UserId();
        }
        // Both reads pass false as the required flag, so a stream that lacks tag 0 or tag 1 does
        // not fail the decode.
        this.tId = (UserId) jceInputStream.read(tIdTemplate, 0, false);
        this.iFlag = jceInputStream.read(this.iFlag, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is left out of the output, while iFlag is always written.
        if (null != this.tId) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iFlag, 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The whole struct travels as one length-prefixed byte array, which matches
        // createByteArray in CREATOR.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encoded at tag 1. It stays 0 unless it is assigned directly or set through the two-argument
     * constructor.
     */
    public int iFlag = 0;

    public SetNFTVPersonalizedRecommendSwitchReq(UserId tId, int iFlag) {
        this.tId = tId;
        this.iFlag = iFlag;
    }
}
