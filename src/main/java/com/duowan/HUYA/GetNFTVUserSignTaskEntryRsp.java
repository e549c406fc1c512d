/*
 * Response struct holding a message string, an integer status and a description string, encoded
 * with JCE at tags 0, 1 and 2. When parcelled, it travels as the JCE byte array produced by
 * writeTo. CREATOR turns that array back into an object through readFrom. The tag per field must
 * stay identical in writeTo and readFrom. Strings start as empty text, but null is accepted and is
 * then simply omitted from the encoding.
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

public class GetNFTVUserSignTaskEntryRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the single byte array stored by writeToParcel into a fresh instance, whose field
     * defaults are what readFrom starts from.
     */
    public static final Parcelable.Creator<GetNFTVUserSignTaskEntryRsp> CREATOR = new Parcelable.Creator<GetNFTVUserSignTaskEntryRsp>() {
        @Override
        public GetNFTVUserSignTaskEntryRsp[] newArray(int size) {
            return new GetNFTVUserSignTaskEntryRsp[size];
        }

        @Override
        public GetNFTVUserSignTaskEntryRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVUserSignTaskEntryRsp getNFTVUserSignTaskEntryRsp = new GetNFTVUserSignTaskEntryRsp();
            getNFTVUserSignTaskEntryRsp.readFrom(jceInputStream);
            return getNFTVUserSignTaskEntryRsp;
        }
    };
    @Nullable
    public String sMessage = "";
    public int iStatus = 0;
    @Nullable
    public String sDesc = "";

    public GetNFTVUserSignTaskEntryRsp() {
    }

    /**
     * Stores the arguments as given; null strings are accepted and only matter in writeTo, where
     * they are skipped.
     */
    public GetNFTVUserSignTaskEntryRsp(String sMessage, int iStatus, String sDesc) {
        this.sMessage = sMessage;
        this.iStatus = iStatus;
        this.sDesc = sDesc;
    }

    @Override
    public Object clone() {
        try {
            // The clone shares the same String objects, which is harmless because strings are
            // immutable.
            return (GetNFTVUserSignTaskEntryRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.sDesc, "sDesc");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVUserSignTaskEntryRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVUserSignTaskEntryRsp getNFTVUserSignTaskEntryRsp = (GetNFTVUserSignTaskEntryRsp) obj;
        // Fields are compared in declaration order, and && stops at the first mismatch.
        return JceUtil.equals(this.sMessage, getNFTVUserSignTaskEntryRsp.sMessage) && JceUtil.equals(this.iStatus, getNFTVUserSignTaskEntryRsp.iStatus) && JceUtil.equals(this.sDesc, getNFTVUserSignTaskEntryRsp.sDesc);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the three field hashes a, b, c as ((31 + a) * 31 + b) * 31 + c.
        // For example, a = 1, b = 2, c = 3 gives (32 * 31 + 2) * 31 + 3 = 994 * 31 + 3 = 30817.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.sDesc)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Passing the current iStatus as the default keeps its value when tag 1 is absent from the
        // stream.
        this.iStatus = jceInputStream.read(this.iStatus, 1, false);
        this.sDesc = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        // iStatus is a primitive, so it is written on every call, even when it is 0.
        jceOutputStream.write(this.iStatus, 1);
        if (this.sDesc != null) {
            jceOutputStream.write(this.sDesc, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
