/*
 * Holds a response with a single string message and encodes it in the Jce tagged format at tag 0.
 * readFrom and writeTo form the codec. writeToParcel and CREATOR wrap the encoded bytes in a
 * Parcel byte array so the object can travel through a Parcel. equals, hashCode and display each
 * look only at sMessage.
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

public class SetNFTVPersonalizedRecommendSwitchRsp extends JceStruct implements Cloneable, Parcelable {

    public static final Creator<SetNFTVPersonalizedRecommendSwitchRsp> CREATOR = new Creator<SetNFTVPersonalizedRecommendSwitchRsp>() {

        @Override
        public SetNFTVPersonalizedRecommendSwitchRsp createFromParcel(Parcel source) {
            // Decodes the bytes that writeToParcel stored. A missing tag 0 is tolerated because
            // readFrom reads it as optional.
            byte[] bytes = source.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            SetNFTVPersonalizedRecommendSwitchRsp anSetNFTVPersonalizedRecommendSwitchRsp = new SetNFTVPersonalizedRecommendSwitchRsp();
            anSetNFTVPersonalizedRecommendSwitchRsp.readFrom(stream);
            return anSetNFTVPersonalizedRecommendSwitchRsp;
        }

        @Override
        public SetNFTVPersonalizedRecommendSwitchRsp[] newArray(int size) {
            return new SetNFTVPersonalizedRecommendSwitchRsp[size];
        }
    };
    /**
     * Defaults to the empty string. The field is public and the one-argument constructor accepts
     * null, and writeTo handles null by omitting tag 0.
     */
    @Nullable
    public String sMessage = "";

    public SetNFTVPersonalizedRecommendSwitchRsp() {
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
        _out.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || SetNFTVPersonalizedRecommendSwitchRsp.class != o.getClass()) {
            return false;
        }
        SetNFTVPersonalizedRecommendSwitchRsp that = (SetNFTVPersonalizedRecommendSwitchRsp) o;
        // Equality rests on the message alone, so two responses with the same text compare equal.
        return JceUtil.equals(this.sMessage, that.sMessage);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over a one-element array gives 31 plus the element's hash. For example,
        // a message hash of 5 yields 36.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.sMessage)
        });
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Marked not required, so a stream with no tag 0 still decodes.
        this.sMessage = jceInputStream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null message is skipped rather than written, which leaves the encoding with no fields
        // at all.
        if (null != this.sMessage) {
            jceOutputStream.write(this.sMessage, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SetNFTVPersonalizedRecommendSwitchRsp(String sMessage) {
        this.sMessage = sMessage;
    }
}
